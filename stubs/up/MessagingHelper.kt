// Stand-in for the Zendesk messaging SDK's push notification helper (not served by any registry here), under the names its
// caller uses; written from that caller. Without a remote agent no push comes from the support chat.
package up

import android.content.Context

enum class MessageType { MESSAGING_SHOULD_DISPLAY, MESSAGING_SHOULD_NOT_DISPLAY, NOT_FROM_MESSAGING }

object MessagingHelper {

    /** The push token the support chat would send its pushes to. */
    @Volatile
    var pushToken: String? = null
        private set

    /** Support chat pushes carry their own keys; there are none without a remote agent. */
    @JvmStatic
    fun getMessageType(data: Map<String, String>): MessageType = MessageType.NOT_FROM_MESSAGING

    /** Only support chat pushes are shown here, and none arrive. */
    @JvmStatic
    fun displayMessage(context: Context, data: Map<String, String>) = Unit

    @JvmStatic
    fun updateToken(token: String) {
        pushToken = token
    }
}
