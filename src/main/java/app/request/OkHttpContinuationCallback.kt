/*
 * Bridges an asynchronous OkHttp call to a suspended coroutine, resuming it with the response or
 * with an exception mapped from the request data.
 */
package app.request

import io.ktor.client.request.HttpRequestData as LogRequest
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class OkHttpContinuationCallback(private val requestData: LogRequest, private val continuation: CancellableContinuation<Response>) : Callback {

    /**
     * A cancelled continuation is left alone; otherwise RequestErrorMapper turns the IOException
     * into the exception the caller receives.
     */
    override fun onFailure(call: Call, e: IOException) {
        if (continuation.isCancelled) return

        val exception = RequestErrorMapper.map(requestData, e)
        continuation.resumeWithException(exception)
    }

    override fun onResponse(call: Call, response: Response) {
        // The response is handed on only while the call is not cancelled.
        if (call.isCanceled()) return

        continuation.resume(response)
    }
}
