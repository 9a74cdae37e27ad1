/*
 * Models form inputs as immutable values that carry their input config, event callbacks and a
 * normalized value of type T. Each subclass passes normalize(state) to the sealed parent's
 * constructor, so normalizedState is computed whenever an instance is created, including through
 * copy. The nested builders start from a default config and replace their held field on each
 * update.
 */
package ui.form

sealed class FormField<T>(state: InputConfig, normalizedState: T) {

    /**
     * Subclasses override this with their narrower config type, so reads always return the
     * subclass's value.
     */
    open val state: InputConfig = state
    val normalizedState: T = normalizedState

    data class Text<T>(
        override val state: InputConfig.TextInput = InputConfig.TextInput(),
        val onStateChanged: (InputConfig.TextInput) -> Unit = {},
        val onTextChanged: (String) -> Unit = {},
        val normalize: (InputConfig.TextInput) -> T,
        val onFieldFocusChanged: (hasFocus: Boolean) -> Unit = {},
    ) : FormField<T>(state, normalize(state)) {

        class TextFieldBuilder<T> constructor(normalize: (InputConfig.TextInput) -> T) {

            /**
             * Starts from the default TextInput config and no-op callbacks; update changes only
             * state, so fields built this way keep no-op callbacks.
             */
            var field: Text<T> = Text(normalize = normalize)
                private set

            @Suppress("unused")
            fun update(block: InputConfig.TextInput.() -> InputConfig.TextInput): TextFieldBuilder<T> {
                // copy runs the primary constructor again, so normalize is re-applied to the new
                // state and normalizedState stays in step with it.
                field = field.copy(state = field.state.block())
                return this
            }
        }
    }

    data class Email<T>(
        override val state: InputConfig.EmailInput = InputConfig.EmailInput(),
        val onStateChanged: (InputConfig.EmailInput) -> Unit = {},
        val onEmailChanged: (String) -> Unit = {},
        val normalize: (InputConfig.EmailInput) -> T,
        val onFieldFocusChanged: (hasFocus: Boolean) -> Unit = {},
    ) : FormField<T>(state, normalize(state)) {

        class EmailFieldBuilder<T> constructor(normalize: (InputConfig.EmailInput) -> T) {

            var field: Email<T> = Email(normalize = normalize)
                private set

            @Suppress("unused")
            fun update(block: InputConfig.EmailInput.() -> InputConfig.EmailInput): EmailFieldBuilder<T> {
                // Same copy-and-renormalize step as the text builder.
                field = field.copy(state = field.state.block())
                return this
            }
        }
    }

    data class Select<T>(
        override val state: InputConfig.SelectInput = InputConfig.SelectInput(),
        val onStateChanged: (InputConfig.SelectInput) -> Unit = {},
        val onSelected: (List<SelectOption>) -> Unit = {},
        val normalize: (InputConfig.SelectInput) -> T,
        val onFieldFocusChanged: (hasFocus: Boolean) -> Unit = {},
        val onCheckMarkPressed: () -> Unit = {},
    ) : FormField<T>(state, normalize(state)) {

        class SelectFieldBuilder<T> constructor(normalize: (InputConfig.SelectInput) -> T) {

            var field: Select<T> = Select(normalize = normalize)
                private set

            @Suppress("unused")
            fun update(block: InputConfig.SelectInput.() -> InputConfig.SelectInput): SelectFieldBuilder<T> {
                // Re-normalizes the selection config through copy, as in the other builders.
                field = field.copy(state = field.state.block())
                return this
            }
        }
    }
}
