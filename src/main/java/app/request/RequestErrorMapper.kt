package app.request

import io.ktor.client.features.ConnectTimeoutException
import io.ktor.client.features.SocketTimeoutException
import io.ktor.client.request.HttpRequestData
import java.io.IOException

/**
 * Turns an OkHttp failure into what the HTTP client reports: a read timeout becomes a socket
 * timeout and a timeout while connecting a connect timeout, both naming the request; any other
 * failure passes through unchanged.
 */
internal object RequestErrorMapper {

    fun map(requestData: HttpRequestData, origin: IOException): Throwable = when {
        origin !is java.net.SocketTimeoutException -> origin
        origin.message?.contains("connect", ignoreCase = true) == true ->
            ConnectTimeoutException(requestData, origin)
        else -> SocketTimeoutException(requestData, origin)
    }
}
