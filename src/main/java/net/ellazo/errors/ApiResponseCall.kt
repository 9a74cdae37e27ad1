/*
 * Wraps a Retrofit call so that the caller's callback gets only successful bodies through
 * onResponse, while transport failures and non-2xx responses arrive through onFailure as
 * SNSException values. enqueue hands the delegate an inner callback that maps each result and
 * reports this wrapper, not the delegate, as the call. A failed response's error body goes through
 * the injected converter, and its message is looked up in StringResolver by errorName, then by
 * errorCode, and otherwise falls back to the server's own description. Only enqueue works; execute
 * always throws.
 */
package net.ellazo.errors

import app.sns.util.StringResolver
import com.sumsub.sns.core.data.model.SNSException
import com.sumsub.sns.core.data.model.remote.response.ApiErrorResponse
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import java.io.IOException

internal class ApiResponseCall<S, E>(
    private val delegate: Call<S>,
    private val errorConverter: Converter<ResponseBody, E>,
    private val errors: StringResolver
) : Call<S> {

    override fun request(): Request = delegate.request()

    override fun cancel() = delegate.cancel()

    override fun isCanceled(): Boolean = delegate.isCanceled

    override fun timeout(): Timeout = delegate.timeout()

    /**
     * Clones the delegate so the copy can be enqueued again with the same converter and resolver.
     */
    override fun clone(): ApiResponseCall<S, E> = ApiResponseCall(delegate.clone(), errorConverter, errors)

    override fun isExecuted(): Boolean = delegate.isExecuted

    override fun execute(): Response<S>  =
        throw UnsupportedOperationException("ApiResponseCall doesn't support execute")

    override fun enqueue(callback: Callback<S>) = delegate.enqueue(ErrorMappingCallback(callback))


    private inner class ErrorMappingCallback(private val callback: Callback<S>) :
        Callback<S> {
        override fun onFailure(call: Call<S>, t: Throwable) {
            // IOException becomes a network error and any other throwable an unknown error.
            callback.onFailure(this@ApiResponseCall, if (t is IOException) SNSException.Network(t) else SNSException.Unknown(t))
        }

        override fun onResponse(call: Call<S>, response: Response<S>) {
            val successBody = response.body()
            val errorBody = response.errorBody()
            if (response.isSuccessful) {
                // Response.success builds a fresh 200 response, so the original status code and
                // headers are not passed on.
                callback.onResponse(this@ApiResponseCall, Response.success(successBody))
            } else {
                var apiErrorResponse: ApiErrorResponse? = null
                // A length of zero skips parsing, but an unknown length (-1) is still parsed.
                if (errorBody != null && errorBody.contentLength() != 0L) {
                    try {
                        // A parse failure or a failed cast leaves apiErrorResponse null.
                        apiErrorResponse = errorConverter.convert(errorBody) as ApiErrorResponse
                    } catch (ex: Exception) {
                        // Unable to parse body
                    }
                }

                val exception = apiErrorResponse?.run {
                    val description = run {
                        // For example, if errorName has no string, errorCode 404 is looked up as
                        // "404"; if that fails too, the server description is used.
                        errorName?.let { errors.resolveString(it) }?.toString() ?: run {
                            errors.resolveString(errorCode.toString())?.toString() ?: description
                        }
                    }

                    SNSException.Api(description, code, correlationId, errorCode, errorName)
                } ?: SNSException.Unknown()

                callback.onFailure(this@ApiResponseCall, exception)
            }
        }
    }
}
