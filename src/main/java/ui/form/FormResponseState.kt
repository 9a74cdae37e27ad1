/*
 * Holds a form's field responses. Its builder can start empty or from an existing state, and each
 * setter replaces the state by copy.
 */
package ui.form

internal data class FormResponseState(
  val fieldResponses: List<FieldResponse> = emptyList(),
) {
  internal class FormResponseStateBuilder() {

    private var state: FormResponseState = FormResponseState()

    internal constructor(state: FormResponseState) : this() {
      this.state = state
    }

    internal fun build() = state

    internal fun setFieldResponses(fieldResponses: List<FieldResponse>) =
      apply { state = state.copy(fieldResponses = fieldResponses) }
  }
}
