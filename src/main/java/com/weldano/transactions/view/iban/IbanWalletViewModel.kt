/*
 * Backs a screen for one IBAN wallet: it keeps that wallet's latest copy from the wallet
 * repository, pages its transactions, loads bank requisites and forwards user actions to
 * navigation callbacks. The constructor wallet seeds ibanWalletState and must be an IBANWallet,
 * because the cast throws otherwise. Requisites reach the UI through requisitesFlow only after the
 * view calls setTransactionsEmpty with true. Deposit and withdraw first copy the current balance
 * and address into the shared ExchangeState, then navigate.
 */
package com.weldano.transactions.view.iban

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.api2.DispatcherProvider
import app.currency.RequisiteData
import app.currency.TransactionItem
import app.navigation.IbanTransferListener
import repository.WalletRepository
import app.res.StringIds
import app.scope.buildItems
import app.ui.ClipboardHelper
import app.wallet2.ExchangeState
import base.BaseViewModel
import com.weldano.models.entity.Currency
import com.weldano.models.entity.IBANWallet
import com.weldano.models.entity.Wallet
import com.weldano.models.entity.response.iban.IbanTransaction
import iban.wallet.IbanWalletRepo
import iban.wallet.MonthBoundaries
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.rx2.asFlow
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@Suppress("TooManyFunctions")
@ExperimentalCoroutinesApi
internal class IbanWalletViewModel(
    private val repository: IbanWalletRepo,
    private val walletRepository: WalletRepository,
    private val routes: IbanTransferListener,
    private val dispatchers: DispatcherProvider,
    private val wallet: Wallet,
    private val ibanHolder: ExchangeState,
    private val clipboardManager: ClipboardHelper,
) : BaseViewModel(), LifecycleObserver {
    /**
     * Produces the month label passed to MonthBoundaries: full month name, a comma, then a
     * four-digit year, in the device locale.
     */
    private val dateFormat = SimpleDateFormat("MMMM, yyyy", Locale.getDefault())
    private val calendar = Calendar.getInstance(Locale.getDefault())

    /**
     * Shares viewModelScope's job, so its coroutines are cancelled with the ViewModel; they run on
     * the default dispatcher, and the base class exceptionHandler receives their failures.
     */
    private val scope = CoroutineScope(viewModelScope.coroutineContext + dispatchers.defaultDispatcher + exceptionHandler)

    private val ibanWalletState = MutableStateFlow(wallet as IBANWallet)

    internal val ibanWalletFlow: StateFlow<IBANWallet> = ibanWalletState.asStateFlow()
    private val balanceState: MutableStateFlow<MonthBoundaries>

    init {
        // The label is taken before the calendar is moved to a fixed start date, so it names the
        // current month; endDate comes from a fresh Calendar, so it is the current time.
        val date = dateFormat.format(calendar.timeInMillis)
        calendar.set(2018, 1, 1)
        val startDate = calendar.timeInMillis
        val endDate = Calendar.getInstance(Locale.getDefault()).timeInMillis

        balanceState = MutableStateFlow(
            MonthBoundaries(date, startDate, endDate)
        )
    }

    /**
     * Each new MonthBoundaries value cancels the previous pager and starts a new one from the
     * repository; cachedIn keeps the paged data in viewModelScope, so later collectors reuse it
     * instead of reloading.
     */
    internal val transactionsFlow: Flow<PagingData<TransactionItem>> = balanceState
        .flatMapLatest {
            repository.transactionsFlow(false)
                .cachedIn(viewModelScope)
        }

    private val isTransactionsEmptyState = MutableStateFlow(false)
    private val requisitesState = MutableStateFlow<List<RequisiteData>>(arrayListOf())

    // Requisites are only published once the transaction list has been reported empty
    internal val requisitesFlow = requisitesState.combine(isTransactionsEmptyState.filter { it }) { requisites, _ ->
        requisites
    }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * rate receives the balance converted to Float, and symbol receives the wallet address.
     */
    private fun syncIbanHolder() {
        ibanHolder.run {
            rate = ibanWalletState.value.balance.toFloat()
            this.symbol = wallet.address
        }
    }

    private fun updateListOfRequisites() {
        viewModelScope.launch(dispatchers.defaultDispatcher) {
            // runCatching swallows failures. Only the first account is used, and a null result
            // keeps the previous list, which starts empty.
            runCatching {
                repository.getIbanAccount()?.firstOrNull()?.buildItems()?.also {
                    requisitesState.emit(it)
                }
            }
        }
    }

    internal fun updateIbanBalance(): Job = scope.launch { walletRepository.updateIbans() }

    /**
     * Runs after the state flows above are initialised, because the launched jobs write into
     * requisitesState and ibanWalletState.
     */
    init {
        updateListOfRequisites()

        scope.launch {
            // Each emitted wallet list is searched for the entry with this wallet's IBAN. A match
            // replaces ibanWalletState; no match keeps the previous value.
            walletRepository.getIbanWallets().asFlow()
                .collectLatest { iban ->
                    iban.find { it.iban == (wallet as IBANWallet).iban }?.also { ibanWalletState.emit(it) }
                }
        }
    }

    internal fun copyText(text: String) {
        clipboardManager.setClipboardText(text)
    }

    /**
     * Keeps only the IBAN and BIC rows and joins their names, so two rows give "nameA, nameB".
     * Before requisites are published, the clipboard receives an empty string.
     */
    internal fun copyRequisites() {
        val list =
            requisitesFlow.value?.filter { it.title == StringIds.IBAN || it.title == StringIds.BIC }?.map { it.name }.orEmpty()
        val result = list.joinToString(", ")
        clipboardManager.setClipboardText(result)
    }

    /**
     * Feeds the flag that gates requisitesFlow.
     */
    internal fun setTransactionsEmpty(isEmpty: Boolean) {
        scope.launch {
            isTransactionsEmptyState.emit(isEmpty)
        }
    }

    internal fun openTransactions() {
        routes.onDismissed()
    }

    internal fun openTransactionDetails(transactionItem: IbanTransaction) {
        routes.onIbanTransactionSelected(transactionItem)
    }
    fun topUp() {
        routes.onFiatCurrencySelected(
            Currency.Fiat(wallet.address)
        )
    }

    /**
     * Syncs ExchangeState so it holds the current balance and address when the route is called;
     * topUp navigates without this step.
     */
    fun deposit() {
        syncIbanHolder()
        routes.onFiatCurrencyConfirmed(Currency.Fiat(wallet.address))
    }
    fun withdraw() {
        syncIbanHolder()
        routes.onFiatCurrencyChanged(Currency.Fiat(wallet.address))
    }
}
