package app.formbutton

import androidx.annotation.ColorInt

/**
 * State of a form button: its text, loading flag and optional colors.
 */
data class ButtonState(
    val text: String = "",
    val isLoading: Boolean = false,
    @ColorInt val backgroundColor: Int? = null,
    @ColorInt val textColor: Int? = null,
    @ColorInt val loadingColor: Int? = null,
)
