/*
 * Builds the portfolio's onboarding card list as a flow for a Groupie adapter. A shared rates flow
 * fetches one buy rate per crypto currency, and actions combines those rates with the user, status
 * and currencies into cards. Invoking the object waits for a status whose KYC state is known, then
 * switches to actions. Card clicks go to cardsItemAction with the matching ProfileSection.
 */
package app.portfolio.onboarding

import androidx.viewbinding.ViewBinding
import app.exchange.Rate2
import app.exchange.VerificationStatus
import repository.WalletRepository
import app.portfolio.items.MarketTrendItem
import app.portfolio.items.OnboardingKycItem
import app.portfolio.items.OnboardingMarketTrendsItem
import app.portfolio.items.OnboardingReferralItem
import app.portfolio.items.OnboardingSecurityItem
import com.xwray.groupie.viewbinding.BindableItem
import com.weldano.models.entity.Currency
import com.weldano.models.entity.usercheck.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.rx2.await
import java.math.BigDecimal
import wallet.display.MarketTrendDisplay
import wallet.display.PortfolioStatusDisplay

class PortfolioOnboardingTransformer(
    coroutineScope: CoroutineScope,
    private val walletRepository: WalletRepository,
    user: Flow<User>,
    private val profileStatus: Flow<PortfolioStatusDisplay>,
    currencies: Flow<List<Currency.Crypto>>,
    private val trendsItemAction: ((MarketTrendDisplay) -> Unit)? = null,
    private val cardsItemAction: ((ProfileSection) -> Unit)? = null,
    refreshing: MutableStateFlow<Boolean>
) : () -> Flow<List<BindableItem<out ViewBinding>>> {

    /**
     * Stays empty until refreshing emits true at least once, since combine needs a value from
     * every source; after that, each new currencies, user or true refreshing value refetches every
     * rate. Eager sharing with replay 1 starts at construction and hands late collectors the last
     * list.
     */
    private val rates: SharedFlow<List<Rate2?>> =
        combine(currencies, user, refreshing.filter { it }) { crypto, _user, _ ->
            requestRates(crypto, _user).toList().flatten()
        }.onStart {
            // Lets actions build cards before any rate arrives.
            emit(emptyList())
        }.distinctUntilChanged().shareIn(coroutineScope, SharingStarted.Eagerly, replay = 1)

    val actions: Flow<List<BindableItem<out ViewBinding>>> =
        combine(user, profileStatus, currencies, rates) { _user, _status, _crypto, _rates ->
            if (_status.isKycRequiredState() && _status.kycState != VerificationStatus.UNDEFINED) {
                val canBuy = _status.canPurchase()
                // Rates are matched by position: with currencies [A, B] and rates [r, null], B
                // gets a zero price, as does every currency while rates is still empty.
                val cryptoTrends = _crypto.mapIndexed { index, currency ->
                    MarketTrendItem(
                        MarketTrendDisplay(
                            currency,
                            Currency.Fiat(_user.fiatCurrency),
                            _rates.getOrNull(index)?.let { BigDecimal(it.rate) } ?: BigDecimal.ZERO
                        ), trendsItemAction
                    )
                }
                val onboardingMarketTrendsItem: BindableItem<out ViewBinding> =
                    OnboardingMarketTrendsItem(canBuy, cryptoTrends)
                val onboardingKycItem: BindableItem<out ViewBinding> = OnboardingKycItem(
                    _status.kycState,
                    ::onKycCardClicked
                )
                val onboardingReferralItem: BindableItem<out ViewBinding> =
                    OnboardingReferralItem(::onReferralCardClicked)
                val onboardingSecurityItem: BindableItem<out ViewBinding> =
                    OnboardingSecurityItem(::onSecurityCardClicked)

                // The order is fixed: trends, then KYC only for FAIL_NOT_FINAL or INCOMPLETE, then
                // referral, then security only when the user has no password.
                listOfNotNull(
                    onboardingMarketTrendsItem,
                    if (_status.kycState in listOf(
                            VerificationStatus.FAIL_NOT_FINAL,
                            VerificationStatus.INCOMPLETE
                        )
                    ) onboardingKycItem else null,
                    onboardingReferralItem,
                    if (!_user.hasPassword) onboardingSecurityItem else null
                )
            } else {
                listOf()
            }
        }

    /**
     * dropWhile skips only the leading UNDEFINED statuses. Each later status restarts actions
     * through flatMapLatest.
     */
    override operator fun invoke(): Flow<List<BindableItem<out ViewBinding>>> =
        profileStatus.dropWhile {
            it.kycState == VerificationStatus.UNDEFINED
        }.flatMapLatest {
            actions
        }

    private fun onKycCardClicked() {
        cardsItemAction?.invoke(ProfileSection.IDENTIFICATION)
    }

    private fun onReferralCardClicked() {
        cardsItemAction?.invoke(ProfileSection.REFERRAL)
    }

    private fun onSecurityCardClicked() {
        cardsItemAction?.invoke(ProfileSection.SECURITY)
    }

    /**
     * Sends one list, the same size and order as cryptos, then closes, so toList in rates yields a
     * single list to flatten.
     */
    private fun requestRates(cryptos: List<Currency.Crypto>, user: User): Flow<List<Rate2?>> =
        channelFlow {
            send(supervisorScope {
                // A currency whose request fails keeps its place as null, so each rate keeps the
                // index of its currency
                cryptos.map {
                    kotlin.runCatching {
                        // coroutineScope returns only after its async child completes, so the
                        // requests run one after another and a failure surfaces here for
                        // runCatching; the later await only reads finished results.
                        coroutineScope {
                            async {
                                walletRepository.getLimits(it.code, user.fiatCurrency, "buy").await()
                            }
                        }
                    }.getOrNull()
                }.map { it?.await() }
            })
            close()
        }
}
