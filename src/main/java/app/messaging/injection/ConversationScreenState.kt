package app.messaging.injection

import lorlavex.impl.ConnectionStatus
import model.ButtonState
import model.ColorTheme
import model.ConversationListItem
import model.TypingState
import zendesk.conversationkit.android.model.Conversation

/**
 * What the conversation screen shows: its header, the message log (list), the composer and the
 * state of the last load (status).
 */
data class ConversationScreenState(
    val colorTheme: ColorTheme,
    val title: String,
    val description: String,
    val logoUrl: String?,
    val list: List<ConversationListItem> = emptyList(),
    val conversation: Conversation? = null,
    val hasForm: Boolean = false,
    val errorCount: Int = 0,
    val connectionStatus: ConnectionStatus? = null,
    val composerText: String = "",
    val typingState: TypingState = TypingState.Idle,
    val showError: Boolean = false,
    val buttonState: ButtonState? = null,
    val composerEnabled: Boolean = true,
    val isFromNotification: Boolean = false,
    val status: ApiError? = null
)
