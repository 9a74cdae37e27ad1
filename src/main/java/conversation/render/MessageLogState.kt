package conversation.render

import messagelog.MessageLogEntry
import ui.form.DisplayedForm

/**
 *  State of the message log.
 */
data class MessageLogState(
    val messageLogEntryList: List<MessageLogEntry> = emptyList(),
    val shouldScrollToBottom: Boolean = false,
    val mapOfDisplayedFields: Map<String, DisplayedForm> = mutableMapOf(),
    val shouldAnnounceMessage: Boolean = false
)
