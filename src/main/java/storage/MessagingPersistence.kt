package storage

import zendesk.messaging.android.internal.conversationscreen.cache.StoredForm

/**
 * What the user left unsent in a conversation: c() the composer text, e() the forms begun, by form id.
 */
data class MessagingPersistence(
    val conversationId: String,
    val composerText: String = "",
    val storedForms: MutableMap<String, StoredForm> = mutableMapOf()
) {
    fun c(): String = composerText

    fun e(): MutableMap<String, StoredForm> = storedForms
}
