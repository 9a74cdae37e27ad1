/*
 * Builds the payment-source lists shown by a FilterView from a search query plus recipient and
 * source filters. The three @MainThread handlers replace one field of the FilterState held in
 * filterSubject. onFirstViewAttach pairs that state with the loaded cards, crypto wallets and IBAN
 * wallets, waits 50 ms for changes to settle, and maps the pair into Groupie items on the
 * computation scheduler. It then hands each list to the view on the UI scheduler. The private
 * helpers decide, list by list, whether it is filtered, shown whole or emptied.
 */
package app.paymentchoice

import androidx.annotation.MainThread
import androidx.viewbinding.ViewBinding
import app.base.BasePresenter
import app.entity.response.IbanStatus
import converter.ConfigConverterFragment
import app.flow.FlowRouter
import app.manager.CurrencyResources
import app.api2.ResultFactory
import app.ui.formatAmount
import app.ui.items.BankAccountItem
import app.ui.items.CurrencyWrap
import app.ui.items.IbanMaskedItem
import app.ui.items.PaymentCardItem
import app.ui.items.WalletSelectorItem
import app.ui.joinWithNbsp
import app.ui.prefixWithNbsp
import app.ui.zipPair
import app.ui.zipTriple
import app.wallet2.ExchangeState
import app.wallet3.CardUseCase
import app.wallet3.IbanWalletQueries
import com.weldano.models.entity.BankAccountWallet
import com.weldano.models.entity.Card
import com.weldano.models.entity.CryptoWallet
import com.weldano.models.entity.Currency
import com.weldano.models.entity.FiatWallet
import com.weldano.models.entity.IBANWallet
import com.weldano.models.entity.Wallet
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber
import java.util.concurrent.TimeUnit

class TransferFilterPresenter(
	private val flowRouter: FlowRouter,
	private val cardInteractor: CardUseCase,
	private val walletInteractor: IbanWalletQueries,
	private val schedulers: ResultFactory,
	private val ibanHolder: ExchangeState,
) : BasePresenter<FilterView>() {
	/**
	 * Holds the current FilterState; it is seeded in init, so the handlers' value!! always finds a
	 * state.
	 */
	private val filterSubject: BehaviorSubject<FilterState> = BehaviorSubject.create()

	private class ErrorLogger : (Throwable) -> Unit {
		override fun invoke(e: Throwable) {
			Timber.e(e)
		}
	}

	init {
		filterSubject.onNext(FilterState())
	}

	/**
	 * True only when the asset of ibanHolder is AVAILABLE or CREATED.
	 */
	fun isCardActive() =
		listOf(IbanStatus.AVAILABLE, IbanStatus.CREATED).contains(ibanHolder.asset)

	fun goBack() {
		flowRouter.exit()
	}

	/**
	 * Used with onErrorReturn so that a failed card load yields an empty list instead of ending
	 * the stream.
	 */
	private class EmptyCardsFallback : (Throwable) -> List<Card> {
		override fun invoke(e: Throwable): List<Card> {
			return emptyList()
		}
	}

	data class FilterState(
		val query: String = "",
		val recipientFilter: RecipientFilter = RecipientFilter.None,
		val sourceFilter: SourceFilter = SourceFilter.None
	)

	/**
	 * Keeps cards whose number contains the query, ignoring case; an empty query keeps all of
	 * them.
	 */
	private fun List<Card>.filterCards(filterState: FilterState) =
		filter { it.number.contains(filterState.query, true) }

	enum class SourceFilter {
		ForTopUp, ForIban, ForBankAccount, None
	}

	// When true, the bank account entry is hidden
	private fun acceptsRecipient(filterState: FilterState) =
		(filterState.sourceFilter == SourceFilter.None
				&& filterState.recipientFilter != RecipientFilter.IbanToWallet) ||
				(filterState.recipientFilter == RecipientFilter.WalletToIban)

	// When true, the IBAN accounts are hidden
	private fun isIbanSourceFilter(filterState: FilterState) =
		filterState.sourceFilter == SourceFilter.ForIban
				|| filterState.recipientFilter == RecipientFilter.IbanToWallet

	private fun isWalletRecipientFilter(filterState: FilterState)
			= filterState.recipientFilter == RecipientFilter.Wallet

	/**
	 * Decides which wallets to show for each recipient filter. Under None with source None or
	 * ForIban, wallets whose balance is exactly 0.0 are dropped and the address must contain the
	 * query, ignoring case: query "bt" keeps address "BTC" with balance 1.5. Under None, ForTopUp
	 * shows no wallets and ForBankAccount falls to else and shows them all.
	 */
	private fun List<Wallet>.filterWallets(filterState: FilterState): List<BindableItem<out ViewBinding>> = when (filterState.recipientFilter) {
		RecipientFilter.Wallet -> emptyList()
		RecipientFilter.FiatWallet    -> toWalletItems()
		RecipientFilter.None -> when (filterState.sourceFilter) {
			SourceFilter.ForIban -> filter { it.balance != 0.0 && it.address.contains(filterState.query, true) }
				.toWalletItems()
			SourceFilter.None -> filter { it.balance != 0.0 && it.address.contains(filterState.query, true) }
				.toWalletItems()
			SourceFilter.ForTopUp -> emptyList()
			else -> toWalletItems()
		}
		RecipientFilter.FriendWallet  -> toWalletItems()
		RecipientFilter.IbanTransfer  -> toWalletItems()
		RecipientFilter.BankAccount   -> toWalletItems()
		RecipientFilter.IbanToWallet  -> toWalletItems()
		// Shows every wallet except BankAccountWallet entries.
		RecipientFilter.WalletToIban  -> filter { it !is BankAccountWallet } .toWalletItems()
		// Only the query is checked here, so zero-balance wallets stay.
		RecipientFilter.Card          -> filter { it.address.contains(filterState.query, true) } .toWalletItems()
	}

	/**
	 * Yields null, not an empty list, in every case except Wallet and except None with a source
	 * other than ForIban; the view receives that null through setCards.
	 */
	private fun List<Card>.toCardItems(filterState: FilterState) =
		(when (filterState.recipientFilter) {
			RecipientFilter.Wallet -> filterCards(filterState)
			RecipientFilter.None -> when (filterState.sourceFilter) {
				SourceFilter.ForIban -> null
				else -> this.filterCards(filterState)
			}
			else -> null
		})?.map { PaymentCardItem(it) }


	/**
	 * The list index becomes the CurrencyWrap id, so ids follow position rather than wallet
	 * identity.
	 */
	private fun List<Wallet>.toWalletItems(): List<BindableItem<out ViewBinding>> = mapIndexed { index, wallet ->
		val joinWithNbsp = joinWithNbsp(
			wallet.balance.formatAmount(
			CurrencyResources.getCurrencyInfo(wallet.address)),
			wallet.address
		)
		// These when expressions list four wallet kinds with no else branch, so a new Wallet
		// subtype needs a branch in each of them.
		val title = when (wallet) {
			is IBANWallet      -> wallet.iban
			is CryptoWallet    -> {
				// A crypto title joins the formatted balance and the address, then adds a bullet
				// and the amount, formatted and prefixed by the symbol of wallet.code.
				val buildCurrency = "$joinWithNbsp \u2022 ${prefixWithNbsp(
					wallet.amount.formatAmount(
						CurrencyResources.getCurrencyInfo(wallet.code)
					),
					CurrencyResources.getSymbol2(wallet.code)
				)}"
				buildCurrency
			}
			is FiatWallet      -> joinWithNbsp
			is BankAccountWallet -> ""
		}
		// Crypto wallets use their address as the currency code; every other kind is tagged EUR.
		val currency = when (wallet) {
			is FiatWallet, is BankAccountWallet, is IBANWallet -> Currency.Fiat("EUR")
			is CryptoWallet -> Currency.Crypto(wallet.address)
		}

		// IBAN rows show the formatted balance with the address; other rows show the full currency
		// name.
		val buildAmount = when (wallet) {
			is IBANWallet -> joinWithNbsp(
				wallet.balance.formatAmount(
					CurrencyResources.getCurrencyInfo(wallet.address)),
				wallet.address
			)
			else -> CurrencyResources.getCurrencyInfo(wallet.address).getFullName()
		}
		val currencyWrap = CurrencyWrap(index.toLong(), currency, buildAmount)

		// The wallet kind picks the item type; each item is created with false as its third
		// argument.
		if (wallet is IBANWallet) {
			IbanMaskedItem(currencyWrap, title, false)
		} else if (wallet is BankAccountWallet) {
			BankAccountItem(currencyWrap, title, false)
		} else WalletSelectorItem(currencyWrap, title, false)

	}

	/**
	 * Cards reload through switchMap each time getCardLimits emits. startWith(Unit) starts the
	 * first load at once, and a newer emission drops an older load still in progress.
	 */
	override fun onFirstViewAttach() {
		super.onFirstViewAttach()

		//region Recipient

		val cards = cardInteractor.getCardLimits()
			.startWith(Unit)
			.switchMap { cardInteractor.load(CardUseCase.CardQuery(20)).toObservable().onErrorReturn(EmptyCardsFallback()) }

		val wallets = walletInteractor.getCryptoWallets()
		val ibanWallets = walletInteractor.getAllIbanWallets()

		val walletSource = Observable.wrap(zipTriple(cards,
			wallets,
			ibanWallets))

		// distinctUntilChanged compares FilterState by data class equality, so sending the same
		// query and filters again causes no rebuild.
		val recipient = filterSubject
			.hide().distinctUntilChanged()

		//endregion

		val sourceState = Observable.wrap(
			zipPair(
				recipient.doOnNext { filterState: FilterState ->
					Timber.d("Filters emitted query = ${filterState.query}, source = ${filterState.recipientFilter}")
				}, walletSource
			)).debounce(50, TimeUnit.MILLISECONDS)
			.observeOn(schedulers.computation())

		// switchMap drops a pending build when a newer pair arrives. The subscriber destructures
		// SourceState by position, so its names must follow the constructor's field order.
		addLifecycleDisposable(sourceState.switchMap { (recipient, walletSource) ->
			val (cards, cryptoWallets, ibanWallets) = walletSource
			// A single EUR entry with zero balance, shown only when acceptsRecipient is false. For
			// example, recipient IbanToWallet with source None makes both clauses false, so the
			// entry appears.
			val bankAccount = listOf(BankAccountWallet("EUR", 0.0))
			Observable.fromCallable {
				SourceState(
					cards = cards.toCardItems(recipient),
					cryptoWallets = cryptoWallets.filterWallets(recipient),
					ibanAccounts = if (isIbanSourceFilter(recipient)) emptyList() else
						ibanWallets.toWalletItems(),
					bankAccounts = if (acceptsRecipient(recipient)) emptyList() else
						bankAccount.toWalletItems(),
					other = emptyList(),
					isShowFriendWallet = isWalletRecipientFilter(recipient)
				)
			}
		}
			.observeOn(schedulers.ui())
			.subscribeBy(ErrorLogger()) { (cards, cryptoWallets, fiatWallets,
				ibanAccounts, bankAccounts, otherWallets, isShowFriendWallet) ->
			viewState.setCards(cards)
			viewState.setCryptoWallets(cryptoWallets, isShowFriendWallet)
			viewState.setIbanAccounts(ibanAccounts)
			viewState.setBankAccounts(bankAccounts)
			viewState.setFiatWallets(fiatWallets)
			viewState.setOtherWallets(otherWallets)
		})
	}

	/**
	 * Each handler copies the current state and changes one field, so the other filters persist.
	 */
	@MainThread
	fun onQueryChanged(query: String) {
		filterSubject.onNext(filterSubject.value!!.copy(query = query))
	}

	@MainThread
	fun onRecipientFilterChanged(recipientFilter: RecipientFilter) {
		filterSubject.onNext(filterSubject.value!!.copy(recipientFilter = recipientFilter))
	}

	/**
	 * Maps the fragment's source filter one to one onto this presenter's SourceFilter.
	 */
	@MainThread
	fun onSourceFilterChanged(sourceFilter: ConfigConverterFragment.SourceFilter) {
		val current = filterSubject.value!!
		filterSubject.onNext(
			current.copy(
				sourceFilter = when (sourceFilter) {
					ConfigConverterFragment.SourceFilter.Iban -> SourceFilter.ForIban
					ConfigConverterFragment.SourceFilter.TopUp -> SourceFilter.ForTopUp
					ConfigConverterFragment.SourceFilter.BankAccount -> SourceFilter.ForBankAccount
					ConfigConverterFragment.SourceFilter.None -> SourceFilter.None
				}
			)
		)
	}

	/**
	 * When built in onFirstViewAttach, fiatWallets keeps its empty default and other is set empty.
	 */
	data class SourceState(
		val cards: List<PaymentCardItem>? = null,
		val cryptoWallets: List<BindableItem<out ViewBinding>> = emptyList(),
		val fiatWallets: List<BindableItem<out ViewBinding>> = emptyList(),
		val ibanAccounts: List<BindableItem<out ViewBinding>> = emptyList(),
		val bankAccounts: List<BindableItem<out ViewBinding>> = emptyList(),
		val other: List<Item<*>> = emptyList(),
		val isShowFriendWallet: Boolean = false
	)

	enum class RecipientFilter {
		Wallet, FiatWallet, FriendWallet, Card, IbanTransfer, BankAccount, IbanToWallet, WalletToIban,  None
	}
}
