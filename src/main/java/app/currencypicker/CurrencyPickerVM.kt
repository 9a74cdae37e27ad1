/*
 * Loads the user's profile and the fiat currency list, turns them into list items, and applies a
 * currency the user picks to the account. Every coroutine runs in one scope built from
 * viewModelScope, exceptionHandler and the default dispatcher. The currencies, user and
 * selectedCurrency flows feed ProfileCurrenciesTransformer, whose output becomes currencyItems,
 * and a tap on an item calls back into selectCurrency. Both init and refresh await the profile
 * before fetching currencies.
 */
package app.currencypicker

import com.github.terrakok.cicerone.Router

import androidx.lifecycle.viewModelScope
import app.api2.DispatcherProvider
import settings.ProfileCurrenciesTransformer
import app.wallet3.AccountService
import base.BaseViewModel
import com.weldano.models.entity.Currency
import com.weldano.models.entity.usercheck.User
import app.settings.ProfileCurrencyDisplay
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await

class CurrencyPickerVM(
    private val router: Router,
    private val profileInteractor: AccountService,
    private val dispatchers: DispatcherProvider,
) : BaseViewModel() {

    /**
     * Work launched here is cancelled with the view model.
     */
    private val scope = viewModelScope + exceptionHandler + dispatchers.defaultDispatcher

    private val _refreshing = MutableStateFlow(false)
    val refreshing = _refreshing.asStateFlow()

    /**
     * Holds the currency whose change is in progress, and is null when no change is pending.
     */
    private val selectedCurrency = MutableStateFlow<Currency?>(null)

    /**
     * Shared eagerly with a replay of one, so the latest user is kept even before currencyItems
     * has collectors.
     */
    private val user = profileInteractor.userUpdates()
        .asFlow()
        .shareIn(scope, SharingStarted.Eagerly, 1)

    private val currencies = MutableStateFlow(listOf<Currency>())

    /**
     * Starts as an empty list, so the screen shows nothing until the first currencies arrive, and
     * identical consecutive lists are not pushed again.
     */
    internal val currencyItems = ProfileCurrenciesTransformer(currencies, user, selectedCurrency, ::selectCurrency)
        .invoke()
        .distinctUntilChanged()
        .stateIn(scope, SharingStarted.Eagerly, emptyList())

    init {
        scope.launch {
            // If the profile request fails, the currency list is not fetched.
            profileInteractor.getProfile().await()
            currencies.emit(profileInteractor.getFiatCurrencies().await())
        }
    }

    fun goBack() {
        router.exit()
    }

    fun refresh() {
        scope.launch {
            // invokeOnCompletion below clears the flag whether the job succeeds, fails or is
            // cancelled.
            _refreshing.update { true }
            profileInteractor.getProfile().await()
            currencies.emit(profileInteractor.getFiatCurrencies().await())
        }.invokeOnCompletion { _refreshing.update { false } }
    }

    private fun selectCurrency(newCurrency: ProfileCurrencyDisplay) {
        // The pending currency is set before the network calls and cleared when the job completes,
        // whatever the result.
        scope.launch {
            selectedCurrency.emit(newCurrency.currency)
            profileInteractor.setCurrency(newCurrency.currency.code).await()
            profileInteractor.getProfile().await()
        }.invokeOnCompletion { selectedCurrency.value = null }
    }
}
