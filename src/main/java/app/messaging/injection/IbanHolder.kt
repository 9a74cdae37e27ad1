package app.messaging.injection

import zendesk.conversationkit.android.model.Conversation
import zendesk.conversationkit.android.model.Participant

/**
 * Finds who speaks for support in a conversation.
 */
object IbanHolder {

    /** The first participant other than the user, or null when the user is alone in it. */
    fun defaultSender(conversation: Conversation): Participant? {
        val myself = conversation.m()
        return conversation.l().firstOrNull { it.id != myself?.id }
    }
}
