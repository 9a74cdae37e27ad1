package ui.form

import zendesk.ui.android.conversation.form.DisplayedField

/**
 * Displayed form model to facilitate rendering.
 */
data class DisplayedForm(
    /**
     * ID of the form.
     */
    val formId: String,
    /**
     * Field objects.
     */
    val fields: Map<Int, DisplayedField> = mutableMapOf()
)
