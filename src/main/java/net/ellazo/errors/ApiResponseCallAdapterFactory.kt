/*
 * Claims every Call<T> return type and builds an ApiResponseCallAdapter whose body type is T and
 * whose error converter is the next registered converter able to read ApiErrorResponse.
 */
package net.ellazo.errors

import app.sns.util.StringResolver
import com.google.gson.reflect.TypeToken
import com.sumsub.sns.core.data.model.remote.response.ApiErrorResponse
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ApiResponseCallAdapterFactory(private val errors: StringResolver) : CallAdapter.Factory() {

    /**
     * The subclass keeps the generic type, so .type yields ApiErrorResponse for converter lookup.
     */
    private class ApiErrorResponseTypeToken : TypeToken<ApiErrorResponse>() {}

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {

        // Returning null lets Retrofit try the next adapter factory.
        if (Call::class.java != getRawType(returnType)) return null
        // A raw Call with no type argument fails here with IllegalStateException.
        check(returnType is ParameterizedType) { "return type must be parameterized as " + "Call<NetworkResponse<<Foo>> or Call<NetworkResponse<out Foo>>" }

        // For Call<out Foo>, this gives Foo.
        val successType = getParameterUpperBound(0, returnType)
        val errorBodyType: Type = ApiErrorResponseTypeToken().type
        // A null skipPast starts the search at the first converter factory.
        val errorBodyConverter = retrofit.nextResponseBodyConverter<Any>(null, errorBodyType, annotations)

        return ApiResponseCallAdapter<Any, Any>(successType, errorBodyConverter, errors)
    }

}
