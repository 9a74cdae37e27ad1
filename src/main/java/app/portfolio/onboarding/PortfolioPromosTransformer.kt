/*
 * Turns the user and portfolio status flows into banner items for the portfolio screen. `promos`
 * combines both flows into promo cards, filtered by password and KYC state, and drops repeated
 * equal lists. `invoke` waits for a known KYC state and hides promos while KYC is required.
 * Otherwise it wraps the cards in a single `PortfolioPromosItem`. Card clicks go through the
 * private handlers to the optional action callback.
 */
package app.portfolio.onboarding

import androidx.viewbinding.ViewBinding
import app.exchange.VerificationStatus
import app.portfolio.items.PortfolioPromosItem
import app.portfolio.items.PromoBannerItem
import com.xwray.groupie.viewbinding.BindableItem
import com.weldano.app.R
import com.weldano.models.entity.usercheck.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import wallet.display.PortfolioStatusDisplay
import wallet.display.PromoCardDisplay
import wallet.display.PromoType

internal class PortfolioPromosTransformer(
    user: Flow<User>,
    private val profileStatus: Flow<PortfolioStatusDisplay>,
    private val promoItemAction: ((PortfolioAction) -> Unit)? = null
) : () -> Flow<List<BindableItem<out ViewBinding>>> {

    /**
     * The order in `listOfNotNull` sets the banner order: KYC, failed verification, security, then
     * referral. The referral card has no condition, so every list this produces has at least one
     * card.
     */
    private val promos = combine(user, profileStatus) { user, kyc ->
        val securityPromoDisplay = PromoCardDisplay(
            PromoType.SECURITY,
            R.string.portfolio_banners_high_security_banner_text,
            R.drawable.ic_high_security,
            ::onSecurityCardClicked
        ).takeIf { !user.hasPassword }

        val referralPromoDisplay = PromoCardDisplay(
            PromoType.REFERRAL,
            R.string.portfolio_banners_invite_friends_banner_text,
            R.drawable.ic_invite_friends,
            ::onReferralCardClicked
        )

        val kycPromoDisplay = PromoCardDisplay(
            PromoType.KYC,
            R.string.kyc_verify_identity_text,
            R.drawable.ic_verification_incomplete,
            ::onKycClicked
        ).takeIf { kyc.kycState in listOf(VerificationStatus.INCOMPLETE) }

        // Shares `PromoType.KYC` with the card above, but only one of the two can appear, because
        // `kycState` cannot equal both `INCOMPLETE` and `FAIL_NOT_FINAL`.
        val sumSubFailedState = PromoCardDisplay(
            PromoType.KYC,
            R.string.portfolio_sumsub_failed_banner_text,
            R.drawable.img_verification_incomplete_small,
            ::onKycClicked
        ).takeIf { kyc.kycState in listOf(VerificationStatus.FAIL_NOT_FINAL) }

        listOfNotNull(
            kycPromoDisplay,
            sumSubFailedState,
            securityPromoDisplay,
            referralPromoDisplay
        )
    }.distinctUntilChanged()

    override fun invoke(): Flow<List<BindableItem<out ViewBinding>>> =
        profileStatus
            // Wait until the KYC state is known before showing promos
            .dropWhile { it.kycState == VerificationStatus.UNDEFINED }
            .flatMapLatest { status ->
                if (status.isKycRequiredState()) {
                    // `flatMapLatest` cancels the running `promos` collection on each new status.
                    // An empty list here becomes no items in the `map` below.
                    flowOf(emptyList())
                } else {
                    promos
                }
            }
            .map { promos ->
                if (promos.isEmpty()) {
                    emptyList()
                } else {
                    listOf(
                        PortfolioPromosItem(promos.map { promo ->
                            val item = PromoBannerItem(promo)
                            // A lone card is marked full width. For example, a user with a
                            // password whose KYC state matches neither case gets only the referral
                            // card.
                            if (promos.size == 1) {
                                item.markFullWidth()
                            }
                            item
                        })
                    )
                }
            }

    private fun onKycClicked() {
        // Does nothing when no callback was passed in.
        promoItemAction?.invoke(PortfolioAction.KYC)
    }

    private fun onReferralCardClicked() {
        promoItemAction?.invoke(PortfolioAction.REFERRAL)
    }

    private fun onSecurityCardClicked() {
        promoItemAction?.invoke(PortfolioAction.SECURITY)
    }
}
