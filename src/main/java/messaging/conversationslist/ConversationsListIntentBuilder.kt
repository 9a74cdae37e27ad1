/*
 * Builds the intent that opens ConversationsListActivity: the constructor writes the serialized
 * credentials and the notification flag as extras and also records the credentials in shared
 * file-level state, and withFlags does the same for the intent flags.
 */
package messaging.conversationslist

import android.content.Context
import android.content.Intent
import ln.Credentials
import zendesk.messaging.android.internal.conversationslistscreen.ConversationsListActivity

internal class ConversationsListIntentBuilder(
    context: Context,
    credentials: Credentials,
    isFromNotification: Boolean = false
) {

    private val intent: Intent = Intent(context, ConversationsListActivity::class.java)

    init {
        putCredentialsString(intent, Credentials.serialize(credentials))
        putFromNotification(intent, isFromNotification)
        setCredentials(credentials)
    }

    fun withFlags(flags: Int): ConversationsListIntentBuilder {
        // Assigning replaces any flags already on the intent instead of adding to them.
        intent.flags = flags
        setFlags(flags)
        return this
    }

    fun build(): Intent = intent
}
