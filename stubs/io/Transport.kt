// Stand-in for the support-chat SDK's realtime transport: the socket the realtime connection talks through,
// by default an OkHttp WebSocket.
package io

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

interface Transport {

    /** Opens a socket to [url], sending [headers]; [listener] hears what arrives on it. */
    fun open(url: String, headers: Map<String, String>, listener: Listener): Socket

    interface Listener {
        fun onOpen()
        fun onMessage(text: String)

        /** The socket is closed; [error] is why, or null when either side closed it normally. */
        fun onClosed(error: Throwable?)
    }

    interface Socket {
        /** Queues [text] to be sent; false when the socket is closing or closed. */
        fun send(text: String): Boolean
        fun close()
    }
}

class DefaultTransport(private val client: OkHttpClient = OkHttpClient()) : Transport {

    override fun open(url: String, headers: Map<String, String>, listener: Transport.Listener): Transport.Socket {
        val request = Request.Builder().url(url).apply {
            headers.forEach { (name, value) -> header(name, value) }
        }.build()
        val webSocket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) = listener.onOpen()

            override fun onMessage(webSocket: WebSocket, text: String) = listener.onMessage(text)

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(NORMAL_CLOSURE, null)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = listener.onClosed(null)

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = listener.onClosed(t)
        })
        return object : Transport.Socket {
            override fun send(text: String): Boolean = webSocket.send(text)

            override fun close() {
                webSocket.close(NORMAL_CLOSURE, null)
            }
        }
    }

    private companion object {
        const val NORMAL_CLOSURE = 1000
    }
}
