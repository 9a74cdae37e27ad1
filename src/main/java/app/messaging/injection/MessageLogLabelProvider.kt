/*
 * Each label is read from the app's string resources through the given context, so it follows that
 * context's current locale.
 */
package app.messaging.injection

import android.content.Context
import com.weldano.app.R

/**
 * The texts of the message log.
 */
class MessageLogLabelProvider(private val context: Context) {

    fun newMessagesDivider(): String = context.getString(R.string.chat_new_messages_divider)

    fun loadMoreRetry(): String = context.getString(R.string.chat_load_more_retry)

    /**
     * time fills the string's format argument; MessageContainerFactory passes in
     * MessageLogTimestampFormatter.time.
     */
    fun sentAt(time: String): String = context.getString(R.string.chat_message_sent_at, time)
}
