/*
 * Keeps a read-only FieldResponseState that changes only through a builder: toBuilder seeds one
 * with the current form, updateFieldState replaces it, and build yields a new rendering.
 */
package ui.form

class FormRendering(
    builder: FormRenderingBuilder,
) {

    val form: FieldResponseState = builder.form

    constructor() : this(FormRenderingBuilder())

    fun toBuilder(): FormRenderingBuilder =
        FormRenderingBuilder(this)

    class FormRenderingBuilder() {

        var form: FieldResponseState = FieldResponseState()
            private set

        // Starts from the given rendering's form instead of a fresh FieldResponseState.
        constructor(rendering: FormRendering = FormRendering()) : this() {
            form = rendering.form
        }

        fun build(): FormRendering = FormRendering(this)

        fun updateFieldState(block: (FieldResponseState) -> FieldResponseState): FormRenderingBuilder {
            form = block(form)
            return this
        }
    }
}
