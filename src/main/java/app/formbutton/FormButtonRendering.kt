/*
 * Immutable rendering of a form button that pairs a click callback with a ButtonState, created and
 * copied through the nested Builder. A rendering reads both fields from its builder once, at
 * construction. To change one, call toBuilder, apply setters, then call build for a new rendering;
 * the original stays as it was.
 */
package app.formbutton

import logging.Logger2

class FormButtonRendering(
    builder: Builder,
) {
    val onButtonClicked: () -> Unit = builder.onButtonClicked
    val buttonState: ButtonState = builder.buttonState

    /**
     * Goes through an empty Builder, so the rendering gets the logging callback and a default
     * ButtonState.
     */
    constructor() : this(Builder())

    fun toBuilder(): Builder {
        return Builder(
            rendering = this,
        )
    }

    class Builder() {
        /**
         * Default callback only logs, so a button built without setOnButtonClicked does nothing
         * visible when clicked.
         */
        var onButtonClicked: () -> Unit = {
            Logger2.log(
                "FormButtonRendering",
                "FormButtonRendering#onButtonClicked == null"
            )
        }
            private set
        var buttonState: ButtonState = ButtonState()
            private set

        constructor(
            rendering: FormButtonRendering = FormButtonRendering(),
        ) : this() {
            // Copies both values from the given rendering, which lets toBuilder edits produce a
            // new rendering instead of touching the old one.
            onButtonClicked = rendering.onButtonClicked
            buttonState = rendering.buttonState
        }

        fun build(): FormButtonRendering {
            return FormButtonRendering(this)
        }

        fun setOnButtonClicked(
            onButtonClicked: () -> Unit,
        ): Builder = apply {
            this.onButtonClicked = onButtonClicked
        }

        fun updateButtonState(
            update: ButtonState.() -> ButtonState,
        ): Builder = apply {
            // The lambda runs with the current state as receiver, so updateButtonState {
            // copy(isLoading = true) } keeps the text and colors and changes only the flag.
            buttonState = buttonState.update()
        }

        /** [setOnButtonClicked] under the name the form view calls. */
        fun onButtonClicked(onButtonClicked: () -> Unit): Builder = setOnButtonClicked(onButtonClicked)

        /** [updateButtonState] for an update that takes the current state as its argument. */
        fun buttonState(update: (ButtonState) -> ButtonState): Builder = updateButtonState { update(this) }
    }
}
