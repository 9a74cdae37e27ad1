/*
 * Wraps a form response state in a view model. Its builder can start from an existing model and
 * applies state transforms before build.
 */
package ui.form

internal class FormViewModel(builder: FormViewModelBuilder) {

  /**
   * Read once at construction, so later builder updates do not change a model that is already
   * built.
   */
  internal val state: FormResponseState = builder.state

  constructor() : this(FormViewModelBuilder())

  internal class FormViewModelBuilder() {
    internal var state: FormResponseState = FormResponseState()

    constructor(rendering: FormViewModel = FormViewModel()) : this() {
      this.state = rendering.state
    }

    internal fun build(): FormViewModel = FormViewModel(this)
    internal fun updateState(update: (FormResponseState) -> FormResponseState) =
      apply { state = update(state) }
  }
}
