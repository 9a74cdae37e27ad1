/*
 * Turns the currency list, the user's fiat currency and a pending selection into list items, and
 * emits again whenever any source emits. Each currency becomes a display model with selected,
 * enabled and loading flags, wrapped with the shared click action. Each call of the instance
 * builds a new combined flow.
 */
package settings

import app.manager.CurrencyResources
import app.settings.ProfileCurrencyDisplay
import app.settings.items.ProfileCurrencyListItem
import com.weldano.models.entity.Currency
import com.weldano.models.entity.usercheck.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal class ProfileCurrenciesTransformer(
    currencies: Flow<List<Currency>>,
    user: Flow<User>,
    pendingCurrency: Flow<Currency?>,
    private val clickAction: (ProfileCurrencyDisplay) -> Unit
) : () -> Flow<List<ProfileCurrencyListItem>> {

    private val currencies = currencies
    /**
     * Wraps the user's fiat code as a Currency.Fiat and drops consecutive equal values, so user
     * updates that keep the same currency don't emit again by themselves.
     */
    private val fiatCurrencies = user
        .map { Currency.Fiat(it.fiatCurrency) }
        .distinctUntilChanged()
    private val pendingCurrency = pendingCurrency

    override operator fun invoke(): Flow<List<ProfileCurrencyListItem>> =
        combine(currencies, fiatCurrencies, pendingCurrency) { currencies, fiatCurrencies, pendingCurrency ->
            currencies
                .map {
                    // While a change is pending, every row is disabled and only the pending
                    // currency has loading set. For example, with EUR pending, all rows have
                    // enabled false and only EUR has loading true.
                    ProfileCurrencyDisplay(
		            	currency = it,
                        displayName = CurrencyResources.getCurrencyInfo(it.code).getFullName(),
                        selected = fiatCurrencies == it,
                        enabled = pendingCurrency == null,
                        loading = pendingCurrency == it)
                }
                .map { ProfileCurrencyListItem(it, clickAction) }
        }
}
