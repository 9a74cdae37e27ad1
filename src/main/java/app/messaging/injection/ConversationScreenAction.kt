/*
 * Each request that the conversation screen's view model handles is one subclass here, so a when
 * over the sealed type can cover every case. Every data class carries the conversationId it acts
 * on. The object actions carry no data, and each exists once.
 */
package app.messaging.injection

import activity.TypingAction
import app.messaging.model.Upload
import model.ConversationListItem
import zendesk.conversationkit.android.model.Field

/**
 * What the user or the screen asks the conversation screen's view model to do.
 */
sealed class ConversationScreenAction {

    /**
     * metadata and authenticationToken default to null, so a plain text message needs only its
     * text and its conversation.
     */
    data class SendText(
        val messageText: String,
        val conversationId: String,
        val metadata: Map<String, Any>? = null,
        val authenticationToken: String? = null
    ) : ConversationScreenAction()

    data class ResendFailedMessage(
        val messageContainer: ConversationListItem.ConversationItem,
        val conversationId: String
    ) : ConversationScreenAction()

    /**
     * It carries the form's fields together with the message they answer.
     */
    data class FormResponse(
        val fields: List<Field>,
        val messageContainer: ConversationListItem.ConversationItem,
        val conversationId: String
    ) : ConversationScreenAction()

    data class FileUploads(val uploads: List<Upload>, val conversationId: String) : ConversationScreenAction()

    data class SendActivityData(val activityData: TypingAction, val conversationId: String) : ConversationScreenAction()

    data class PersistComposerText(val conversationId: String, val composerText: String) : ConversationScreenAction()

    data class LoadMoreAction(val conversationId: String, val beforeTimestamp: Double) : ConversationScreenAction()

    object ResumeConnection : ConversationScreenAction()

    object Loading : ConversationScreenAction()

    object ClearError : ConversationScreenAction()

    object Reset : ConversationScreenAction()

    object ShowError : ConversationScreenAction()

    object Other : ConversationScreenAction()
}
