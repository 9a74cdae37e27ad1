/*
 * Loads a list of fiat or crypto currencies, depending on the kind of the given currency, and
 * pushes them to the view as list items. The list can then be filtered by text. Selecting an item
 * puts its code into the view's query. The query starts as the given currency's code. When that
 * code is empty, the first successful marketing status from the account service fills it instead.
 * Loading runs again on retry, and every subscription is tied to the presenter's lifecycle.
 */
package app.currency2

import alert.UiMessage
import alert.UiMessageBus
import app.base.BasePresenter
import app.flow.FlowRouter
import app.manager.CurrencyResources
import app.ui.LoginPresenter
import app.ui.items.CurrencyItem
import app.ui.items.CurrencyWrap
import app.wallet3.AccountService
import com.weldano.models.entity.ConverterType
import com.weldano.models.entity.Currency
import io.reactivex.Single

class CurrencyListPresenter(
  private val flowRouter: FlowRouter,
  private val profileInteractor: AccountService,
  private val notifier: UiMessageBus,
  private val currency: Currency,
  private val converterType: ConverterType,
  private val errorHandler: LoginPresenter
) : BasePresenter<CurrencyListView>() {

  /**
   * Holds the full list from the last successful load. Filtering reads from it but never changes
   * it.
   */
  private var items: List<CurrencyItem> = emptyList()
  /**
   * Starts as the given currency's code. An empty code makes the first attach fetch a value from
   * the marketing status.
   */
  private var query: String = currency.code

  /**
   * Only Buy, ValreNor, IbanValreNor, IbanValreNorInvoice and IbanFiatDeposit ask the service.
   * Every other type gets the fixed USD and EUR list. Because the when has no else branch, each
   * new ConverterType subtype needs a branch here.
   */
  private fun fetchFiatCurrencies(): Single<List<Currency.Fiat>> =
    when (converterType) {
      is ConverterType.Buy -> profileInteractor.getFiatCurrencies()
      is ConverterType.ValreNor -> profileInteractor.getFiatCurrencies()
      is ConverterType.IbanValreNor -> profileInteractor.getFiatCurrencies()
      is ConverterType.IbanValreNorInvoice -> profileInteractor.getFiatCurrencies()
      is ConverterType.IbanFiatDeposit -> profileInteractor.getFiatCurrencies()
      is ConverterType.QR,
      is ConverterType.Sell,
      is ConverterType.Withdraw,
      is ConverterType.IbanFiatSell,
      is ConverterType.IbanTransfer,
      is ConverterType.SyroNex -> Single.just(FIAT_CURRENCIES)
    }

  private fun loadCurrencies() {
    val single = when (currency) {
      is Currency.Fiat -> fetchFiatCurrencies()
      is Currency.Crypto -> profileInteractor.getCryptoCurrencies()
    }
    // The loading flag turns on at subscribe and off after either success or error.
    addLifecycleDisposable(
      single
        .doOnSubscribe { viewState.setLoading(true) }
        .doAfterTerminate { viewState.setLoading(false) }
        .subscribe(
          {
            // An item id is its index plus the currency's hash code, so index 2 with hash 100
            // gives 102.
            items = it.mapIndexed { index, currency ->
              CurrencyItem(
                CurrencyWrap(
                  index + currency.hashCode().toLong(),
                  currency,
                  CurrencyResources.getCurrencyInfo(currency.code).getFullName()
                ),
                CurrencyResources.getCurrencyInfo(currency.code).getFullName()
              )
            }
            viewState.showItems(items)
          },
          {
            // The error handler gives back three values, which are posted as an alert message.
            errorHandler.proceed(it) { t, s1, s2 ->
              notifier.post(UiMessage.AlertMessage(t, s1, s2))
            }
          }
        )
    )
  }

  private fun renderQuery() {
    viewState.showQuery(query)
  }

  /**
   * Assigning the field and rendering together keeps the view's query in step with the stored
   * value.
   */
  private fun setQuery(value: String) {
    query = value
    renderQuery()
  }

  fun navigateBack() {
    flowRouter.exit()
  }

  fun onCurrencySelected(item: CurrencyWrap) {
    setQuery(item.currency.code)
  }

  /**
   * The parameter shadows the query field, so filtering never changes the stored query.
   */
  fun filterItems(query: String) {
    val newList =
      if (query.isBlank()) {
        items
      } else {
        // The match ignores case and checks both the code and the full name, so "eu" matches
        // "EUR".
        items.filter { item ->
          item.currencyWrap.currency.code.contains(query, true) or
            item.currencyWrap.fullName.contains(query, true)
        }
      }

    viewState.showItems(newList)
  }

  fun onRetry() {
    loadCurrencies()
  }

  override fun onFirstViewAttach() {
    super.onFirstViewAttach()

    // Both the marketing status request and the currency load are started here. The status only
    // fills the query when none came from the currency.
    if (query.isEmpty()) {
      addLifecycleDisposable(
        profileInteractor
          .getMarketingStatus()
          .filter { IsSuccessFilter(it) }
          .firstElement()
          .map { SuccessValueMapper(it) }
          .subscribe({ setQuery(it) }, { ErrorLogger(it) })
      )
    }

    loadCurrencies()
  }

  companion object {
    private val FIAT_CURRENCIES = listOf(
      Currency.Fiat("USD"),
      Currency.Fiat("EUR")
    )
  }
}
