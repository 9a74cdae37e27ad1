package support

import zendesk.conversationkit.android.model.Conversation
import zendesk.conversationkit.android.model.MessageContent

/**
 * The composer is disabled while the conversation's last message is a form that blocks it.
 */
fun isComposerEnabled(conversation: Conversation): Boolean =
    (conversation.k().lastOrNull()?.e() as? MessageContent.Form)?.b() != true
