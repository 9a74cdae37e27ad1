package app.currency

import androidx.annotation.StringRes

/**
 * title is a string resource id. Default: no divider, copy button shown.
 */
data class RequisiteData(
    @StringRes val title: Int,
    val name: String,
    val isDividerVisible: Boolean = false,
    val showCopyButton: Boolean = true,
    // Long values (names, addresses) the row may show folded to one line.
    val collapse: Boolean = false
)
