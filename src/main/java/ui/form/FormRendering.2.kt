/*
 * Holds an immutable form rendering: field renderings, visual state, callbacks, a displayed-form
 * map and a form id. Its builder keeps one rendering and replaces it through copy on each setter
 * call. Every setter returns the builder, so calls chain, and build returns whatever the last call
 * left. Values never set keep their defaults, such as no-op callbacks and an empty id.
 */
package ui.form

import zendesk.ui.android.conversation.form.DisplayedField

data class FormRendering2<T>(
  val state: FormState = FormState(),
  val fieldRenderings: List<FormField<T>> = listOf(),
  val onFormCompleted: (List<T>) -> Unit = {},
  val onFormChanged: (List<T>) -> Unit = {},
  val onFormFocusChanged: (Boolean) -> Unit = {},
  val onFormDisplayedFieldsChanged: (DisplayedField, String) -> Unit = { _, _ -> },
  val mapOfDisplayedForm: Map<String, DisplayedForm> = HashMap(),
  val formId: String = ""
) {

  class FormRenderingBuilder<T>() {
    private var rendering: FormRendering2<T> = FormRendering2()

    fun build(): FormRendering2<T> = rendering
    fun setFieldRenderings(fieldRenderings: List<FormField<T>>) = apply {
      // The list is copied into a new mutable list, so later changes to the caller's list do not
      // reach the rendering.
      rendering = rendering.copy(fieldRenderings = fieldRenderings.toMutableList())
    }

    fun setFormId(formId: String) = apply {
      rendering = rendering.copy(formId = formId)
    }

    fun setMapOfDisplayedForm(mapOfDisplayedForm: Map<String, DisplayedForm>) = apply {
      rendering = rendering.copy(mapOfDisplayedForm = mapOfDisplayedForm)
    }

    fun setOnFormCompleted(onFormCompleted: (List<T>) -> Unit) = apply {
      rendering = rendering.copy(onFormCompleted = onFormCompleted)
    }

    fun setOnFormDisplayedFieldsChanged(onFormDisplayedFieldsChanged: (DisplayedField, String) -> Unit) = apply {
      rendering = rendering.copy(onFormDisplayedFieldsChanged = onFormDisplayedFieldsChanged)
    }

    fun setOnFormFocusChanged(onFormFocusChanged: (Boolean) -> Unit) = apply {
      rendering = rendering.copy(onFormFocusChanged = onFormFocusChanged)
    }

    /**
     * The update receives the current state, so repeated calls build on each other rather than
     * start from the default.
     */
    fun updateState(update: (FormState) -> FormState) = apply { rendering = rendering.copy(state = update(rendering.state)) }
  }
}
