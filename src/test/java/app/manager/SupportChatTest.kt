/*
 * Robolectric test of the support chat, run through the app against a BackendRule backend. The
 * account tab's action button starts ConversationActivity. Robolectric records that start rather
 * than running it, so the test builds the activity itself from the recorded intent. It checks that
 * the chat client's user jwt is derived from the backend user's id. Then it sends a message and
 * expects it in the conversation with the input cleared.
 */
package app.manager

import android.widget.Button
import android.widget.EditText
import app.mainflow.MainFlowFragment
import app.start.AppTestRunner
import app.start.BackendRule
import app.start.ReturningUser
import app.start.Screens
import app.start.Screens.texts
import app.start.Screens.top
import app.start.Screens.waitUntil
import com.weldano.app.R
import com.weldano.core.databinding.FragmentAccountBinding
import com.weldano.core.databinding.FragmentMainFlowBinding
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import messenger.MessengerClient
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import zendesk.messaging.android.internal.conversationscreen.ConversationActivity

/** The support chat: opened from the account's chat button, a message the user sends shows in the conversation. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SupportChatTest {

    @get:Rule
    val standIn = BackendRule()
    private val backend get() = standIn.backend

    @Test
    fun theAccountsChatButtonOpensTheConversationWhereASentMessageShows() {
        ReturningUser.create(backend, "ann@example.com")
        val activity = ReturningUser.launchAndUnlock()
        // single fails unless exactly one MainFlowFragment is attached.
        val mainFlow = activity.supportFragmentManager.fragments.single { it is MainFlowFragment }
        FragmentMainFlowBinding.bind(mainFlow.requireView()).bottomNavigation.selectedItemId = R.id.nav_item_account
        // Waits for the greeting so the account screen is in place before its button is bound.
        waitUntil("the account") { texts(top(activity)!!.requireView()).contains("Hello, Ann") }

        FragmentAccountBinding.bind(top(activity)!!.requireView()).actionButton.performClick()
        // peekNextStartedActivity leaves the intent queued, and nextStartedActivity below takes
        // it.
        waitUntil("the conversation screen") { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ConversationActivity::class.java.name, started.component!!.className)
        // setup runs the activity through its start-up lifecycle so its views exist before they
        // are looked up.
        val chat = Robolectric.buildActivity(ConversationActivity::class.java, started).setup().get()
        val send = chat.findViewById<Button>(R.id.chatSend)
        // The conversation is only used once its send button is enabled.
        waitUntil("the conversation") { send.isEnabled }
        // The chat's user is the one the backend's token logged in, not a stranger made for the screen.
        assertEquals("zendesk-" + backend.user("ann@example.com")!!.id, MessengerClient.getInstance().user!!.jwt)

        chat.findViewById<EditText>(R.id.chatInput).setText("Where is my BTC?")
        send.performClick()
        waitUntil("the message in the conversation") { texts(chat.window.decorView).contains("Where is my BTC?") }
        // After sending, the input field is empty.
        assertEquals("", chat.findViewById<EditText>(R.id.chatInput).text.toString())
        Screens.screenshot(chat, "support_chat")
    }
}
