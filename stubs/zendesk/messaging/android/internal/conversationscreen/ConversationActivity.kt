// Stand-in for the Zendesk messaging SDK's conversation screens (zendesk.messaging.android.internal.conversationscreen, not
// served by any registry here); written from the app's callers, which name and inject them. The conversation screen is the
// first commit's copy of the SDK's: its view model (ConversationScreenViewModel over the chat client MessengerClient holds)
// and its message log rows (app.ui.conversation delegates); this screen lays them out with a field and a send button.
package zendesk.messaging.android.internal.conversationscreen

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import adapter.DelegationAdapter
import app.conversation.ConversationModule
import app.conversation.ConversationViewModelFactory
import app.messaging.injection.ConversationScreenAction
import app.messaging.injection.ConversationScreenViewModel
import app.ui.conversation.LoadMoreDelegate
import app.ui.conversation.MessageAdapter
import app.ui.conversation.MessageDelegate
import app.ui.conversation.MessagesDividerDelegate
import app.ui.conversation.QuickReplyDelegate
import com.weldano.app.R
import featureflag.FeatureFlagManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import messenger.MessengerClient
import model.ColorTheme
import model.ConversationListItem
import sdksettings.MessagingSettings
import storage.MessagingStorage
import support.NewMessagesDividerHandler
import support.VisibleScreenTracker

/** The support chat's conversation screen; its fields are set by ConversationActivityMembersInjector, or made here. */
open class ConversationActivity : AppCompatActivity() {
    @JvmField internal var conversationScreenViewModelFactory: ConversationViewModelFactory? = null
    @JvmField var sdkCoroutineScope: CoroutineScope? = null
    @JvmField var visibleScreenTracker: VisibleScreenTracker? = null
    @JvmField var messagingSettings: MessagingSettings? = null
    @JvmField var userDarkColors: ColorTheme? = null
    @JvmField var userLightColors: ColorTheme? = null
    @JvmField var featureFlagManager: FeatureFlagManager? = null

    private lateinit var viewModel: ConversationScreenViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Weldano_Coffee)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.chat_conversation_screen)
        val client = MessengerClient.getInstance()
        val settings = messagingSettings ?: MessagingSettings(getString(R.string.chat_title), getString(R.string.chat_description), null)
        val tracker = visibleScreenTracker ?: VisibleScreenTracker().also { visibleScreenTracker = it }
        val scope = sdkCoroutineScope ?: client.sdkCoroutineScope
        val module = ConversationModule()
        val labels = module.provideMessageLogLabelProvider(this)
        val timestamps = module.provideMessageLogTimestampFormatter(this)
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = (conversationScreenViewModelFactory ?: ConversationViewModelFactory()).createViewModel(
                settings, userLightColors ?: ColorTheme.default, client.lorlaVex,
                module.provideMessageLogEntryMapper(module.provideMessageContainerFactory(labels, timestamps), labels, timestamps),
                MessagingStorage(), NewMessagesDividerHandler(), this@ConversationActivity, tracker, this@ConversationActivity,
                intent.extras, scope, featureFlagManager ?: FeatureFlagManager(false),
            ) as T
        })[ConversationScreenViewModel::class.java]

        val title = findViewById<TextView>(R.id.chatTitle)
        val description = findViewById<TextView>(R.id.chatDescription)
        val messages = findViewById<RecyclerView>(R.id.chatMessages)
        val input = findViewById<EditText>(R.id.chatInput)
        val send = findViewById<Button>(R.id.chatSend)
        val adapter = DelegationAdapter<ConversationListItem>(
            listOf(MessageAdapter(), MessagesDividerDelegate(), LoadMoreDelegate(), QuickReplyDelegate(), MessageDelegate()),
        ) { old, new -> old.id == new.id }
        messages.adapter = adapter

        lifecycleScope.launch {
            viewModel.stateFlow.collect { state ->
                ColorTheme.current = state.colorTheme
                title.text = state.title
                description.text = state.description
                send.isEnabled = state.conversation != null && state.composerEnabled
                adapter.submitList(state.list) { if (state.list.isNotEmpty()) messages.scrollToPosition(state.list.lastIndex) }
            }
        }
        send.setOnClickListener {
            val text = input.text.toString().trim()
            val conversation = viewModel.stateFlow.value.conversation ?: return@setOnClickListener
            if (text.isEmpty()) return@setOnClickListener
            viewModel.dispatchAction(ConversationScreenAction.SendText(text, conversation.i()))
            input.text.clear()
        }
    }
}

/** The support chat's full-screen image viewer; its fields are set by ImageViewerActivityMembersInjector. */
open class ImageViewerActivity : AppCompatActivity() {
    /**
     * This stub's image viewer holds only its injected fields and has no onCreate, so it shows an
     * empty screen, unlike the SDK's ImageViewerActivity, which shows a message's image full
     * screen.
     */
    @JvmField internal var conversationScreenViewModelFactory: ConversationViewModelFactory? = null
    @JvmField var visibleScreenTracker: VisibleScreenTracker? = null
    @JvmField var messagingSettings: MessagingSettings? = null
    @JvmField var userDarkColors: ColorTheme? = null
    @JvmField var userLightColors: ColorTheme? = null
    @JvmField var featureFlagManager: FeatureFlagManager? = null
}
