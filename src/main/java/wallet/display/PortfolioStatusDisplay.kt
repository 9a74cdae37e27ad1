/*
 * Decides the portfolio header's text, title, attention icon and purchase permission from the
 * balance, currency, verification status, country and purchase totals. Most checks go through
 * isCountryAllowed and isKycComplete. titleRes feeds isOffLimits, which in turn feeds
 * isKycPending, so changing the title mapping changes both flags. Resource IDs are returned as
 * nullable ints, and only getLimitsDescription and getAttentionIcon resolve them against a
 * Context.
 */
package wallet.display

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import app.exchange.VerificationStatus
import app.exchange.VerificationStatus.COMPLETE
import app.exchange.VerificationStatus.FAIL
import app.exchange.VerificationStatus.FAIL_NOT_FINAL
import app.exchange.VerificationStatus.INCOMPLETE
import app.exchange.VerificationStatus.NEED_EMAIL
import app.exchange.VerificationStatus.REVIEW
import com.weldano.app.R
import com.weldano.models.entity.Currency
import formatting.CurrencyFormatter
import java.math.BigDecimal

data class PortfolioStatusDisplay(
    val balance: BigDecimal = BigDecimal.ZERO,
    val currency: Currency = Currency.defaultCurrency(),
    val kycState: VerificationStatus = VerificationStatus.UNDEFINED,
    val country: String? = null,
    val transactionsCount: Int = 0,
    val purchaseAmount: BigDecimal = BigDecimal.ZERO,
    val totalAvailableAmount: BigDecimal = BigDecimal.ZERO
) {

    /**
     * Gives the remaining allowance, e.g. a total of 100 with 30 purchased formats 70 in the
     * portfolio currency.
     */
    private fun formatAvailable(): String =
        CurrencyFormatter.formatAmount(totalAvailableAmount - purchaseAmount, currency)

    private fun isLegacyFlow(): Boolean = false

    /**
     * Outside the legacy flow every country is allowed; inside it, only "US" is.
     */
    private fun isCountryAllowed(): Boolean =
        !isLegacyFlow() || country == "US"

    /**
     * True when less than one unit is left, e.g. 100 minus 99.5 leaves 0.5.
     */
    private fun isPurchaseNearLimit(): Boolean = totalAvailableAmount - purchaseAmount < BigDecimal.ONE

    private fun isKycComplete(): Boolean = kycState == VerificationStatus.COMPLETE

    /**
     * Pending means a known status that does not make the portfolio off limits.
     */
    val isKycPending: Boolean
        get() = !isOffLimits() && kycState != VerificationStatus.UNDEFINED

    /**
     * && binds before ||, so this reads as (allowed and complete) or not allowed.
     */
    fun canPurchase() = isCountryAllowed() && isKycComplete() || !isCountryAllowed()

    /**
     * The trailing space is part of the returned text.
     */
    val balanceText: String
        get() = "${CurrencyFormatter.formatAmount(balance, currency)} "

    /**
     * Returns text only for users outside the US who are not yet verified and are in the legacy
     * flow; everyone else gets null.
     */
    fun getLimitsDescription(context: Context): String? {
        if (isLegacyFlow() && country != "US" && kycState != VerificationStatus.COMPLETE) {
            return when {
                // Having no purchases yet is checked before the near-limit case.
                transactionsCount == 0 -> context.getString(R.string.portfolio_no_kyc_first_purchase_description)
                // Near the limit, the text depends on the status and is null for statuses such as
                // FAIL.
                isPurchaseNearLimit() -> offLimitsDescriptionRes?.let { resId ->
                    context.getString(resId)
                }
                else -> context.getString(R.string.portfolio_no_kyc_limits_description, formatAvailable())
            }
        }
        return null
    }

    fun hasLimitsDescription(context: Context): Boolean =
        getLimitsDescription(context) != null

    /**
     * Statuses not listed, including COMPLETE, FAIL and UNDEFINED, give null.
     */
    @get:StringRes
    val offLimitsDescriptionRes: Int?
        get() = when (kycState) {
            NEED_EMAIL, INCOMPLETE -> R.string.portfolio_no_kyc_off_limits_description
            REVIEW -> R.string.portfolio_no_kyc_off_limits_in_progress_description
            FAIL_NOT_FINAL -> R.string.portfolio_no_kyc_off_limits_incomplete_description
            else -> null
        }

    fun isKycRequiredState(): Boolean {
        return isCountryAllowed() && !isKycComplete()
    }

    /**
     * Outside the legacy flow, the status picks the title. A null title keeps isOffLimits false.
     */
    @get:StringRes
    val titleRes: Int?
        get() = if (isLegacyFlow()) R.string.portfolio_first_purchase_title
        else when (kycState) {
            NEED_EMAIL, INCOMPLETE -> R.string.portfolio_kyc_state_default_title
            REVIEW -> R.string.portfolio_kyc_state_in_progress_title
            FAIL_NOT_FINAL -> R.string.portfolio_kyc_state_incomplete_title
            // COMPLETE reuses the first-purchase title.
            COMPLETE -> R.string.portfolio_first_purchase_title
            else -> null
        }

    /**
     * Requires a title, plus either an untouched portfolio (no transactions and a balance equal to
     * ZERO) or verification that is still required.
     */
    fun isOffLimits(): Boolean =
        titleRes != null && (transactionsCount == 0 && balance == BigDecimal.ZERO
                || isCountryAllowed() && !isKycComplete())

    fun getAttentionIcon(context: Context): Drawable? {
        // Only the final FAIL status gets the icon, not FAIL_NOT_FINAL, and a missing drawable
        // falls through to null.
        if (isCountryAllowed() && listOf(FAIL).contains(kycState)) {
            AppCompatResources.getDrawable(context, R.drawable.ic_attention_outline)?.let { return it }
        }
        return null
    }
}
