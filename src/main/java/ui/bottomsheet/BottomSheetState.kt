/*
 * Describes what the sheet shows. Null colors fall back to theme attributes, and duration is
 * milliseconds before auto-cancel.
 */
package ui.bottomsheet

import androidx.annotation.ColorInt

data class BottomSheetState(
    val messageText: String = "",
    val actionText: String = "",
    val duration: Long = 5_000,
    val showBottomSheet: Boolean = false,
    @ColorInt val backgroundColor: Int? = null,
    @ColorInt val messageTextColor: Int? = null,
    @ColorInt val actionTextColor: Int? = null,
)
