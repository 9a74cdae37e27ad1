// Stand-in for the Zendesk messaging SDK's client (initialize, login, logout, showing the conversation screen; not served by
// any registry here), under the name its callers use; written from those callers. It is the chat client the first commit's
// copy drives (lorlavex.impl.DefaultLorlaVex over the chat store io.LorlaVexStore): logging in with the backend's token
// makes the chat's user, and the conversation screen shows that user's conversation. There is no remote agent.
package messenger

import android.content.Context
import android.content.Intent
import io.ConversationService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import lorlavex.config.LorlaVexConfig
import lorlavex.impl.DefaultLorlaVex
import lorlavex.impl.LorlaVex
import lorlavex.impl.LorlaVexResult
import lorlavex.impl.LorlaVexSettings
import metadata.ConversationMetadataService
import zendesk.conversationkit.android.model.User
import zendesk.messaging.android.internal.conversationscreen.ConversationActivity

class MessengerClient private constructor() {

    private var client: LorlaVex? = null

    /** The chat client; the app's start makes it ([initialize]). */
    val lorlaVex: LorlaVex
        get() = checkNotNull(client) { "The chat client is not initialized" }

    /** Where the chat's actions run, past the screen that started them. */
    val sdkCoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The logged-in user, or null. */
    val user: User?
        get() = client?.getCurrentUser()

    /** Makes the chat client of this app's integration; its store keeps the chat user's id on the device. */
    @Synchronized
    fun initialize(context: Context) {
        val service = ConversationService.create(
            context.applicationContext,
            LorlaVexConfig(INTEGRATION_ID, ""),
            LorlaVexSettings.builder(INTEGRATION_ID).build(),
        )
        client = DefaultLorlaVex(service.store, ConversationMetadataService())
    }

    /** Logs in with the token the app gets from its backend. */
    fun login(jwt: String): User = runBlocking {
        when (val result = lorlaVex.loginUser(jwt)) {
            is LorlaVexResult.Success -> result.value
            is LorlaVexResult.Failure -> throw result.cause
        }
    }

    fun logout() {
        runBlocking { client?.logoutUser() }
    }

    /** Opens the conversation screen. */
    fun showMessaging(context: Context) {
        context.startActivity(Intent(context, ConversationActivity::class.java))
    }

    companion object {
        private const val INTEGRATION_ID = "weldano"

        private val sharedClient by lazy { MessengerClient() }

        @JvmStatic
        fun getInstance(): MessengerClient = sharedClient
    }
}
