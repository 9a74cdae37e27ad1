/*
 * Gives each review status, plus NEED_EMAIL, a title string resource and a background color
 * resource; COMPLETED and NEED_EMAIL share one color.
 */
package verification.status

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import app.ids2.ColorIds
import app.ids2.PaymentTypeCodes

enum class ReviewStatusStyle(
    @StringRes private val titleRes: Int,
    @ColorRes private val bgColorRes: Int,
) {
    INCOMPLETE(PaymentTypeCodes.f, ColorIds.textRes),
    UNDER_REVIEW(PaymentTypeCodes.D, ColorIds.colorRes),
    COMPLETED(PaymentTypeCodes.d, ColorIds.titleRes),
    FAILED(PaymentTypeCodes.e, ColorIds.iconRes),
    NEED_EMAIL(PaymentTypeCodes.c, ColorIds.titleRes);
}
