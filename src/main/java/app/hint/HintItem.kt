/*
 * Sealed base for hint rows: title and hint resource ids, value, flags.
 */
package app.hint

import androidx.annotation.StringRes

sealed class HintItem(
    @StringRes val titleRes: Int,
    val value: String,
    @StringRes val hint: Int,
    val isChangable: Boolean = false,
    val hasTitle: Boolean = true
)
