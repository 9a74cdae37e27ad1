// Stand-in for the support-chat SDK's realtime connection: a socket to the chat instance, opened as the user, over
// which the backend sends the user's messages; a dropped socket is opened again a few times.
package realtime

import auth.AuthenticationType
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.Transport
import java.net.URLEncoder
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import locator.InstanceLocator
import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.MessageContent
import zendesk.conversationkit.android.model.MessageStatus
import zendesk.conversationkit.android.model.RealtimeSettings

class RealtimeConnectionImpl(
    private val instanceLocator: InstanceLocator,
    private val realtimeSettings: RealtimeSettings,
    private val authenticationType: AuthenticationType,
    private val transport: Transport,
    private val coroutineScope: CoroutineScope,
) : RealtimeConnection {

    private val lock = Any()
    private var socket: Transport.Socket? = null

    /** Counts the sockets opened, so that a closed socket's late news is told apart from the current one's. */
    private var generation = 0
    private var connectionWanted = false
    private var attempts = 0
    private var retryJob: Job? = null
    private val pendingFetches = ConcurrentHashMap<String, CompletableDeferred<Message?>>()

    override fun connect() {
        synchronized(lock) {
            connectionWanted = true
            if (socket == null) open()
        }
    }

    override fun disconnect() {
        synchronized(lock) {
            connectionWanted = false
            retryJob?.cancel()
            retryJob = null
            attempts = 0
            generation++
            socket?.close()
            socket = null
        }
        pendingFetches.values.forEach { it.complete(null) }
    }

    /** Asks the backend for the message over the socket; null when not connected or no answer comes in time. */
    override suspend fun fetchMessage(messageId: String): Message? {
        val deferred = pendingFetches.getOrPut(messageId) { CompletableDeferred() }
        val request = JsonObject().apply {
            addProperty("type", "message:fetch")
            addProperty("messageId", messageId)
        }
        val sent = synchronized(lock) { socket }?.send(request.toString()) ?: false
        return try {
            if (sent) withTimeoutOrNull(FETCH_TIMEOUT_MILLIS) { deferred.await() } else null
        } finally {
            pendingFetches.remove(messageId, deferred)
        }
    }

    /** Called with [lock] held. */
    private fun open() {
        attempts++
        val openedGeneration = ++generation
        val headers = authenticationType.authorizationHeader()?.let { mapOf("Authorization" to it) } ?: emptyMap()
        val url = instanceLocator.socketUrl +
            "?appId=" + URLEncoder.encode(realtimeSettings.appId, "UTF-8") +
            "&userId=" + URLEncoder.encode(realtimeSettings.userId, "UTF-8")
        socket = transport.open(url, headers, object : Transport.Listener {
            override fun onOpen() {
                synchronized(lock) {
                    if (openedGeneration == generation) attempts = 0
                }
            }

            override fun onMessage(text: String) = handleFrame(text)

            override fun onClosed(error: Throwable?) = onSocketClosed(openedGeneration, error)
        })
    }

    private fun onSocketClosed(closedGeneration: Int, error: Throwable?) {
        synchronized(lock) {
            if (closedGeneration != generation) return
            socket = null
            if (connectionWanted && error != null && attempts < realtimeSettings.maxConnectionAttempts) {
                retryJob = coroutineScope.launch {
                    delay(realtimeSettings.retryIntervalMillis)
                    synchronized(lock) {
                        if (connectionWanted && socket == null) open()
                    }
                }
            }
        }
        pendingFetches.values.forEach { it.complete(null) }
    }

    /** A frame of type "message" answers the fetch waiting for that message's id; other frames are not for us. */
    private fun handleFrame(text: String) {
        val frame = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull() ?: return
        if (frame.get("type")?.asString != "message") return
        val message = frame.getAsJsonObject("message")?.let { runCatching { toMessage(it) }.getOrNull() } ?: return
        pendingFetches[message.id]?.complete(message)
    }

    private fun toMessage(json: JsonObject): Message {
        val content = when (json.get("type")?.asString) {
            "text" -> MessageContent.Text(json.get("text").asString)
            "image" -> MessageContent.Image(
                url = json.get("mediaUrl").asString,
                mimeType = json.get("mediaType")?.asString ?: "image/*",
                size = json.get("mediaSize")?.asLong ?: 0,
                altText = json.get("altText")?.asString,
            )
            "file" -> MessageContent.File(json.get("mediaUrl").asString, json.get("mediaSize")?.asLong ?: 0)
            else -> MessageContent.Unsupported
        }
        val receivedSeconds = json.get("received")?.asDouble ?: (System.currentTimeMillis() / 1000.0)
        return Message(
            id = json.get("id").asString,
            authorId = json.get("authorId")?.asString.orEmpty(),
            status = MessageStatus.Sent,
            content = content,
            received = Date((receivedSeconds * 1000).toLong()),
        )
    }

    private companion object {
        const val FETCH_TIMEOUT_MILLIS = 10_000L
    }
}
