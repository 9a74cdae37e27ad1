// Stand-in for the Zendesk messaging SDK's StoredForm (zendesk.messaging.android.internal.conversationscreen.cache, not served
// by any registry here); written from the app's callers. a() holds the values typed so far, by field index.
package zendesk.messaging.android.internal.conversationscreen.cache

/** A form the user has started filling in, kept so the values survive a new screen. */
data class StoredForm(val formId: String, private val fields: MutableMap<Int, String?> = mutableMapOf()) {
    fun a(): MutableMap<Int, String?> = fields

    fun b(): String = formId
}
