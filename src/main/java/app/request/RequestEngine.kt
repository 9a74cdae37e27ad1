/*
 * Runs each Ktor request as an OkHttp call. The request data becomes an OkHttp Request with merged
 * headers and a body read fully into memory; the call is enqueued and awaited as a cancellable
 * coroutine. The response body is then read whole into bytes and handed back as Ktor's
 * HttpResponseData with its status, headers and protocol.
 */
package app.request

import io.ktor.client.engine.HttpClientEngineBase
import io.ktor.client.engine.callContext
import io.ktor.client.engine.mergeHeaders
import io.ktor.client.request.HttpRequestData
import io.ktor.client.request.HttpResponseData
import io.ktor.http.Headers
import io.ktor.http.HttpMethod
import io.ktor.http.HttpProtocolVersion
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.OutgoingContent
import io.ktor.util.InternalAPI
import io.ktor.util.date.GMTDate
import io.ktor.utils.io.ByteChannel
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.close
import io.ktor.utils.io.core.readBytes
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * The HTTP client engine RequestBuilderFactory builds: each request runs on OkHttp, on the client of
 * its RequestConfigBuilder (or a new one) with the builder's configurators applied.
 */
@OptIn(InternalAPI::class)
internal class RequestEngine(override val config: RequestConfigBuilder) : HttpClientEngineBase("ktor-request-engine") {

    /**
     * Blocking work such as reading the response body runs on the IO pool.
     */
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Built once per engine. newBuilder shares the given client's connection pool and dispatcher,
     * while the configurator's changes stay on this copy; with no client, a fresh builder is used.
     */
    private val client: OkHttpClient = (config.client?.newBuilder() ?: OkHttpClient.Builder())
        .apply(config.configurator)
        .build()

    override suspend fun execute(data: HttpRequestData): HttpResponseData {
        val callContext = callContext()
        // Taken before the call is sent, so it marks when the request started.
        val requestTime = GMTDate()
        val request = Request.Builder()
            .url(data.url.toString())
            .apply { mergeHeaders(data.headers, data.body) { key, value -> addHeader(key, value) } }
            .method(data.method.value, requestBody(data.method, data.body))
            .build()

        val response = suspendCancellableCoroutine<Response> { continuation ->
            val call = client.newCall(request)
            // Cancelling the awaiting coroutine cancels the OkHttp call too, so it stops holding
            // its connection.
            continuation.invokeOnCancellation { call.cancel() }
            // enqueue runs the call on OkHttp's own threads instead of blocking this coroutine.
            call.enqueue(OkHttpContinuationCallback(data, continuation))
        }

        // The body is read whole and the response closed before the client gets it.
        val body = response.use { withContext(dispatcher) { it.body?.bytes() ?: ByteArray(0) } }
        // Repeated header names are appended rather than replaced, so every value is kept.
        val headers = Headers.build { response.headers.forEach { (name, value) -> append(name, value) } }
        return HttpResponseData(
            HttpStatusCode(response.code, response.message),
            requestTime,
            headers,
            response.protocol.toVersion(),
            ByteReadChannel(body),
            callContext
        )
    }

    /** OkHttp takes no body for GET and HEAD, and needs one (maybe empty) for POST, PUT and PATCH. */
    private suspend fun requestBody(method: HttpMethod, content: OutgoingContent): RequestBody? {
        val type = content.contentType?.toString()?.toMediaTypeOrNull()
        // Every content kind is read fully into a byte array first; for example, a
        // WriteChannelContent that writes 3 bytes yields a 3-byte array.
        val bytes = when (content) {
            is OutgoingContent.NoContent -> null
            is OutgoingContent.ByteArrayContent -> content.bytes()
            is OutgoingContent.ReadChannelContent -> content.readFrom().readRemaining(Long.MAX_VALUE, 0).readBytes()
            is OutgoingContent.WriteChannelContent -> coroutineScope {
                // The writer runs in a child coroutine while this one reads; closing the channel
                // is what lets readRemaining finish.
                val channel = ByteChannel()
                launch { content.writeTo(channel); channel.close() }
                channel.readRemaining(Long.MAX_VALUE, 0).readBytes()
            }
            is OutgoingContent.ProtocolUpgrade -> throw IllegalArgumentException("Protocol upgrade is not supported: $content")
        }
        return when {
            // GET and HEAD drop any body, even when the content has bytes.
            method == HttpMethod.Get || method == HttpMethod.Head -> null
            bytes != null -> bytes.toRequestBody(type)
            // NoContent on POST, PUT or PATCH becomes an empty body, since OkHttp rejects these
            // methods without one; other methods with no content, such as DELETE, send none.
            method == HttpMethod.Post || method == HttpMethod.Put || method == HttpMethod.Patch -> ByteArray(0).toRequestBody(type)
            else -> null
        }
    }

    /**
     * Protocols not listed, such as HTTP_2 or H2_PRIOR_KNOWLEDGE, are reported as HTTP/2.0.
     */
    private fun Protocol.toVersion(): HttpProtocolVersion = when (this) {
        Protocol.HTTP_1_0 -> HttpProtocolVersion.HTTP_1_0
        Protocol.HTTP_1_1 -> HttpProtocolVersion.HTTP_1_1
        Protocol.SPDY_3 -> HttpProtocolVersion.SPDY_3
        Protocol.QUIC -> HttpProtocolVersion.QUIC
        else -> HttpProtocolVersion.HTTP_2_0
    }
}
