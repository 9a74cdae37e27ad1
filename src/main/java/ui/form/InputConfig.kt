/*
 * Describes input fields as a closed set of three configurations, text, email and select, which
 * share a placeholder, a label and two optional border colors. Each configuration is an immutable
 * data class with a default for every property, and each has a builder that starts from those
 * defaults. A builder setter replaces the held value with a copy that changes one property and
 * returns the builder, so calls can chain until build hands back the current value.
 */
package ui.form

import androidx.annotation.ColorInt

/**
 * The shared properties are open so each subclass can declare them in its own constructor and pass
 * the same values up here.
 */
sealed class InputConfig(
    open val placeholder: String?,
    open val label: String?,
    @ColorInt open val borderColor: Int?,
    @ColorInt open val focusedBorderColor: Int?,
) {
    /**
     * Length bounds default to 0 and Int.MAX_VALUE; only the builder clamps minLength, so direct
     * construction can hold any value.
     */
    data class TextInput(
        val text: String? = null,
        val minLength: Int = 0,
        val maxLength: Int = Int.MAX_VALUE,
        override val placeholder: String? = null,
        override val label: String? = null,
        @ColorInt override val borderColor: Int? = null,
        @ColorInt override val focusedBorderColor: Int? = null,
    ) : InputConfig(placeholder, label, borderColor, focusedBorderColor) {

        /**
         * The builders set no border colors, so the values they build keep both colors null.
         */
        class TextInputBuilder {
            private var config = TextInput()

            /**
             * Returns the held instance itself; later setter calls swap in a new copy, so an
             * instance already returned does not change.
             */
            fun build(): TextInput {
                return config
            }

            fun setLabel(label: String?): TextInputBuilder {
                this.config = config.copy(label = label)
                return this
            }

            fun setMaxLength(maxLength: Int): TextInputBuilder {
                this.config = config.copy(maxLength = maxLength)
                return this
            }

            fun setMinLength(minLength: Int): TextInputBuilder {
                // Negative values are raised to 0, so setMinLength(-5) stores 0 while
                // setMinLength(3) stores 3.
                this.config = config.copy(minLength = minLength.coerceAtLeast(0))
                return this
            }

            fun setPlaceholder(placeholder: String?): TextInputBuilder {
                this.config = config.copy(placeholder = placeholder)
                return this
            }

            fun setText(text: String?): TextInputBuilder {
                this.config = config.copy(text = text)
                return this
            }
        }
    }

    data class EmailInput(
        val email: String? = null,
        override val placeholder: String? = null,
        override val label: String? = null,
        @ColorInt override val borderColor: Int? = null,
        @ColorInt override val focusedBorderColor: Int? = null,
    ) : InputConfig(placeholder, label, borderColor, focusedBorderColor) {

        class EmailInputBuilder {
            private var config = EmailInput()

            fun build(): EmailInput {
                return config
            }

            fun setEmail(email: String?): EmailInputBuilder {
                this.config = config.copy(email = email)
                return this
            }

            fun setLabel(label: String?): EmailInputBuilder {
                this.config = config.copy(label = label)
                return this
            }

            fun setPlaceholder(placeholder: String?): EmailInputBuilder {
                this.config = config.copy(placeholder = placeholder)
                return this
            }
        }
    }

    data class SelectInput(
        val options: List<SelectOption> = emptyList(),
        val select: List<SelectOption> = emptyList(),
        override val placeholder: String? = null,
        override val label: String? = null,
        @ColorInt override val borderColor: Int? = null,
        @ColorInt override val focusedBorderColor: Int? = null,
    ) : InputConfig(placeholder, label, borderColor, focusedBorderColor) {

        class SelectInputBuilder {
            private var config = SelectInput()

            fun build(): SelectInput {
                return config
            }

            fun setLabel(label: String?): SelectInputBuilder {
                this.config = config.copy(label = label)
                return this
            }

            fun setOptions(options: List<SelectOption>): SelectInputBuilder {
                this.config = config.copy(options = options)
                return this
            }

            fun setPlaceholder(placeholder: String?): SelectInputBuilder {
                this.config = config.copy(placeholder = placeholder)
                return this
            }

            /**
             * The list is stored as given, with no check that its entries appear in options.
             */
            fun setSelect(select: List<SelectOption>): SelectInputBuilder {
                this.config = config.copy(select = select)
                return this
            }
        }
    }
}
