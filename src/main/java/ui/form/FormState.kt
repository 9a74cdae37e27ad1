package ui.form

import androidx.annotation.ColorInt

/**
 * Color values are ARGB ints; null leaves that color unset.
 */
data class FormState(
  @ColorInt val colorAccent: Int? = null,
  @ColorInt val focusedFieldBorderColor: Int? = null,
  @ColorInt val fieldBorderColor: Int? = null,
  @ColorInt val onActionColor: Int? = null,
  val pending: Boolean = false,
  val hasFailed: Boolean = false,
  /** A form shown anew: rows shown for it before are not restored. */
  val isFresh: Boolean = false,
)
