// Stand-in for the Zendesk messaging SDK's DisplayedField (zendesk.ui.android.conversation.form, not served by any registry
// here); written from the app's callers. a() is the field's index in its form, b() the value typed in it.
package zendesk.ui.android.conversation.form

/** A form field shown to the user, with what was typed in it so far. */
data class DisplayedField(val index: Int, val value: String? = null) {
    fun a(): Int = index
    fun b(): String? = value
}
