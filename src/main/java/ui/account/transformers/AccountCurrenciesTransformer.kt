/*
 * Builds the account screen's currencies block as a flow of list items: a skeleton placeholder
 * first, then a block of up to six currency rows priced in the user's fiat currency. Rates are
 * fetched again whenever the currency list or the user changes, or a true refresh signal arrives.
 * The latest rates are shared eagerly with a replay of one, so every collector of invoke gets them
 * at once. Rows are paired with rates by index.
 */
package ui.account.transformers

import androidx.viewbinding.ViewBinding
import app.account.items.AccountBlockCurrenciesItem
import app.account.items.AccountBlockCurrenciesSkeletonItem
import app.account.items.AccountCurrencyItem
import com.xwray.groupie.viewbinding.BindableItem
import app.display.CurrencyRateDisplay
import app.exchange.Rate2
import repository.WalletRepository
import com.weldano.models.entity.Currency
import com.weldano.models.entity.usercheck.User
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.supervisorScope
import java.math.BigDecimal

internal class AccountCurrenciesTransformer(
    coroutineScope:   CoroutineScope,
    private val walletRepository: WalletRepository,
    _currencies:      Flow<List<Currency.Crypto>>,
    _user:            Flow<User>,
    refreshing:       Flow<Boolean> // Force refresh rates
) : () -> Flow<BindableItem<out ViewBinding>> {

    private val currencies: Flow<List<Currency.Crypto>>
    private val user:       Flow<User>

    init {
        this.currencies = _currencies
        this.user       = _user
    }

    /**
     * Eager sharing starts fetching in the given scope as soon as the object is built, even before
     * invoke is collected.
     */
    private val rates = combine(
        this.currencies,
        this.user,
        // Starting with true gives a value on first collection, before any refresh arrives; false
        // values are dropped, so only true counts as a refresh.
        refreshing.filter { refresh -> refresh }.onStart { emit(true) }
    ) { currencies, user, _ ->

        supervisorScope {
            // requestRates sends one list and then closes, so toList yields a single-element list
            // that flatten unwraps; for example [[r1, r2]] becomes [r1, r2].
            requestRates(currencies, user).toList()
                .flatten()
        }

    }
        .distinctUntilChanged()
        .shareIn(
            scope   = coroutineScope,
            started = SharingStarted.Eagerly,
            replay  = 1
        )

    private fun requestRates(
        list: List<Currency.Crypto>,
        user: User
    ) =  channelFlow {
        val rates = supervisorScope {
            // This limit matches the take(6) in invoke, so rate i stays aligned with currency i.
            list.take(6)
                .map { fromCurrency ->
                    try {
                        // coroutineScope waits for its async child, so each request finishes
                        // before the next one starts. A failing request throws here and is
                        // replaced with null, which leaves the other rates in place.
                        coroutineScope {
                            async {
                                walletRepository
                                    .getLimits(fromCurrency.code, user.fiatCurrency, "buy")
                                    .await()
                            }
                        }
                    } catch (_: Throwable) {
                        CompletableDeferred<Rate2?>(null)
                    }
                }
                .awaitAll()
        }

        // Exactly one list is emitted before the flow closes.
        send(rates)
        close()
    }

    override fun invoke() =  combine(
        this.user,
        this.rates,
        this.currencies
    ) { user: User, rates: List<Rate2?>, currencies: List<Currency.Crypto> ->
        currencies
            .mapIndexed { i, currency ->
                val rate = rates.getOrNull(i)?.rate?.let(::BigDecimal) ?: BigDecimal.ZERO

                // A missing entry, a null result or a null rate gives a zero price instead of
                // dropping the row.
                AccountCurrencyItem(
                    model = CurrencyRateDisplay(
                        currency     = currency,
                        fiatCurrency = Currency.Fiat(user.fiatCurrency),
                        price        = rate
                    )
                )
            }
            .take(6)
    }
        .distinctUntilChanged()
        .map {
            // The cast widens the type so the skeleton item can be emitted into the same flow.
            AccountBlockCurrenciesItem(it) as BindableItem<out ViewBinding>
        }
        .onStart { emit(AccountBlockCurrenciesSkeletonItem()) }

}
