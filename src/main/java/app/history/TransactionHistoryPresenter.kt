/*
 * Turns a paged list of transactions for one currency into day-grouped list rows, and drives
 * paging, the month label and a follow-up status screen. Queries from loadFirstPage and loadMore
 * go to Paginator, which calls back the anonymous ViewController. That callback rebuilds items and
 * transactionCount, which loadMore uses as its offset and updateMonthHeader scans.
 * onFirstViewAttach loads the first page once and reloads it on matching converter events. Each
 * delivered list also starts requestFeedback.
 */
package app.history

import android.os.Handler
import android.os.Looper
import app.auth.AppRouter
import app.base.BasePresenter
import app.api2.NetworkState
import app.api2.ResultFactory
import app.flow.FlowRouter
import app.pagination.Paginator
import app.ui.ErrorHandler
import app.wallet3.AccountService
import app.wallet3.FeedbackService
import app.wallet3.TransactionRepository
import app.wallet3.TransactionRepository.TransactionQuery
import app.cardflow.getCompletedStatuses
import app.transaction.ui.TransactionItem
import com.weldano.models.entity.Currency
import com.weldano.models.entity.Transaction
import converter.event.ConverterEventRelay
import converter.event.ConverterEvent
import items.HeaderTransactionItem
import com.xwray.groupie.Group as ListItem
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import logging.Logger2
import org.joda.time.DateTime
import java.text.SimpleDateFormat
import java.util.Date
import app.ui.supportedLocale

class TransactionHistoryPresenter(
    private val flowRouter: FlowRouter,
    private val currency: Currency,
    transactionInteractor: TransactionRepository,
    private val feedbackInteractor: FeedbackService,
    private val schedulers: ResultFactory,
    private val eventNotifier: ConverterEventRelay,
    private val profileInteractor: AccountService,
    errorHandler: ErrorHandler
) : BasePresenter<TransactionHistoryView>() {

  private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
  private var items: List<ListItem> = emptyList()
  private var transactionCount = 0

  private val pagination = Paginator(
      transactionInteractor,
      errorHandler,
      object : Paginator.ViewController<Transaction> {
        override fun showItems(list: List<Transaction>) {
          val result = mutableListOf<ListItem>()
          // The size of the delivered list becomes the offset for the next loadMore: after 20
          // transactions the next query asks from offset 20.
          transactionCount = list.count()
          requestFeedback(list)
          var prevHeaderDate: DateTime? = null
          list.forEach { t ->
            val date = t.createdAt
            // The first transaction always gets a header because the null start differs from any
            // day. For transactions on Mar 3 10:00, Mar 3 08:00 and Mar 2, the rows are header,
            // item, item, header, item.
            if (prevHeaderDate?.withTimeAtStartOfDay() != date.toDateTime().withTimeAtStartOfDay()) {
              prevHeaderDate = date.toDateTime()
              result.add(HeaderTransactionItem(date))
            }
            TransactionItem(t).let { result.add(it) }
          }

          items = result
          viewState.showItems(result)
        }

        override fun showState(state: NetworkState) {
          viewState.showState(state)
        }

        override fun showEmpty(empty: Boolean) {
          // The paginator's empty flag is passed to the view as its loading flag.
          viewState.setLoading(empty)
        }
      }
  )

  private fun requestFeedback(list: List<Transaction>) {
    // The transaction search runs only after the feedback-status Completable completes, and its
    // result is observed on the loading scheduler.
    val observable = feedbackInteractor.getFeedbackStatus()
      .andThen(Single.fromCallable {
        findTransactionToRate(list)
      }.observeOn(schedulers.loading()))

    addLifecycleDisposable(
        observable.subscribe(
            {
              // Navigation to the status screen is posted to the main looper 300 ms after the
              // search succeeds. If no transaction is completed, first throws, the error branch
              // only logs, and nothing opens.
              mainHandler.postDelayed(
                  {
                    flowRouter.navigateTo(AppRouter.openStatus())
                  },
                  300
              )
            },
            { Logger2.d(it) }
        )
    )
  }

  private fun findTransactionToRate(list: List<Transaction>): Transaction {
    return list.first {
      getCompletedStatuses().contains(it.status)
    }
  }

  private fun showMonth(date: Date) {
    // "LLLL" is the stand-alone full month name in supportedLocale.
    val format = SimpleDateFormat("LLLL", supportedLocale)
    viewState.setMonth(format.format(date))
  }

  fun loadMore() {
    // The offset comes from the last list shown, so calling this before any page has arrived
    // queries from offset 0.
    pagination.loadRange(TransactionQuery(currency, offset = transactionCount))
  }

  fun openTransaction(transaction: Transaction) {
    flowRouter.navigateTo(AppRouter.openTransactionDetails(transaction))
  }

  fun loadFirstPage() {
    pagination.loadInitial(TransactionQuery(currency))
  }

  fun updateMonthHeader(firstVisible: Int) {
    // At position 0, only that row is checked, and the label changes only if it is a header.
    if (firstVisible == 0) {
      (items.getOrNull(firstVisible) as? HeaderTransactionItem)?.let {
        showMonth(it.time.toDate())
      }
    } else {
      // The range is capped at the last index and scanned backwards, so the nearest header at or
      // above wins. For rows [H, T, T, H, T] and firstVisible 4, the header at index 3 is used.
      // When items is empty, the range is 0..-1, so no month is set.
      items.slice(0..firstVisible.coerceAtMost(items.size - 1)).reversed()
          .find { it is HeaderTransactionItem }
          ?.let {
            (it as? HeaderTransactionItem)?.let {
              showMonth(it.time.toDate())
            }
          }
    }
  }

  override fun onDestroy() {
    // Paging work is disposed before the base presenter tears down.
    pagination.dispose()
    super.onDestroy()
  }

  override fun onFirstViewAttach() {
    super.onFirstViewAttach()
    addLifecycleDisposable(
        eventNotifier.events
            .filter {
              // A crypto currency with isAll accepts every UpdateTransactions event. Any other
              // currency needs a matching currency code.
              val relevantForEvent = currency is Currency.Crypto && currency.isAll
              it is ConverterEvent.UpdateTransactions && (relevantForEvent || it.cryptoCurrency.code == currency.code)
            }
            .subscribeBy(
                onNext = {
                  loadFirstPage()
                }
            )
    )
    viewState.setFeedbackEnabled(profileInteractor.isVerified)
    loadFirstPage()
  }

    /** Moxy looks the view state up by name: TransactionHistoryPresenter$$ViewStateProvider. */
    class `$ViewStateProvider` : WalletComponentFactory()
}
