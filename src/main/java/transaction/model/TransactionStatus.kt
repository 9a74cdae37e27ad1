/*
 * Maps each transaction status to text color, label and icon resource ids, null when absent.
 * COMPLETED has no icon, and the other three named states share the default color and incomplete
 * icon. UNKNOWN sets none, so callers must handle nulls.
 */
package transaction.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import transactionresources.ColorIds
import transactionresources.DrawableIds
import transactionresources.ResStrings

enum class TransactionStatus(
	@ColorRes val textColorId: Int? = null,
	@StringRes val textValue: Int? = null,
	@DrawableRes val drawableId: Int? = null
) {
	COMPLETED(ColorIds.statusCompletedText, ResStrings.statusCompleted),
	CANCELLED(ColorIds.statusDefaultText, ResStrings.statusCancelled, DrawableIds.incompleteStatusIcon),
	NEED_VERIFY(ColorIds.statusDefaultText, ResStrings.statusNeedVerify, DrawableIds.incompleteStatusIcon),
	PENDING(ColorIds.statusDefaultText, ResStrings.statusPending, DrawableIds.incompleteStatusIcon),
	UNKNOWN
}
