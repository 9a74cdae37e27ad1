/*
 * Retrofit adapter that gives successType as the body type for normal conversion and wraps each
 * call in ApiResponseCall with the shared error converter and resolver.
 */
package net.ellazo.errors

import app.sns.util.StringResolver
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter
import java.lang.reflect.Type

class ApiResponseCallAdapter<S, E>(
    private val successType: Type,
    private val errorBodyConverter: Converter<ResponseBody, E>,
    private val errors: StringResolver
) : CallAdapter<S, Call<S>> {
    override fun responseType() = successType

    override fun adapt(call: Call<S>): Call<S> =
        ApiResponseCall(call, errorBodyConverter, errors)
}
