package conversation.render

import model.ConversationListItem
import ui.form.DisplayedForm

/**
 *  State of the message log.
 */
data class MessageLogState(
    val messageLogEntryList: List<ConversationListItem> = emptyList(),
    val shouldScrollToBottom: Boolean = false,
    val mapOfDisplayedFields: Map<String, DisplayedForm> = mutableMapOf(),
    val shouldAnnounceMessage: Boolean = false
)
