/*
 * Loads the ranked transaction limits for one crypto currency and shows them as a list grouped by
 * period. fetchLimits runs on first attach and on every refresh, then turns the limits into list
 * items through mapLimits. It keeps the last good list, and when a load fails it shows that list
 * again while posting an alert. Subscriptions are bound to the presenter lifecycle through
 * addLifecycleDisposable.
 */
package app.limits

import app.base.BasePresenter
import app.exchange.LimitPeriod
import app.exchange.RankedLimit
import app.flow.FlowRouter
import app.limits2.LimitHeaderItem
import app.limits2.LimitItem
import app.limits2.OperationLimitItem
import app.manager.MessengerManager
import app.ui.ErrorHandler
import app.ui.capitalize
import app.ui.unboxOrZero
import app.wallet3.IbanWalletQueries
import alert.UiMessage
import alert.UiMessageBus
import com.weldano.app.R
import com.weldano.models.entity.Currency
import logging.Logger2
import com.xwray.groupie.Group as ListItem
import io.reactivex.disposables.Disposable
import limits.ChangePhoneScreenFactory
import org.joda.time.DateTime

class TransactionLimitsPresenter(
    private val flowRouter: FlowRouter,
    private val cryptoCurrency: Currency.Crypto,
    private val walletInteractor: IbanWalletQueries,
    private val messengerManager: MessengerManager,
    private val notifier: UiMessageBus,
    private val errorHandler: ErrorHandler
) : BasePresenter<LimitsView>() {

    private var disposable: Disposable? = null
    /**
     * Holds the last successfully loaded list, which is shown again when a reload fails. It is
     * empty before the first success.
     */
    private var transactions: List<ListItem> = emptyList()

    private val dateFormatPattern = "MMM d"
    /**
     * Computed once on first use, so the label keeps the dates of that moment across later
     * refreshes. It spans from seven days ago to today.
     */
    private val weekRangeLabel: String by lazy {
        String.format(
            "%s - %s",
            DateTime.now().minusDays(7).toString(dateFormatPattern).capitalize(), DateTime.now().toString(dateFormatPattern).capitalize()
        )
    }
    /**
     * Spans from one month ago to today and, like the week label, is fixed at first use.
     */
    private val monthRangeLabel: String by lazy {
        String.format(
            "%s - %s",
            DateTime.now().minusMonths(1).toString(dateFormatPattern).capitalize(), DateTime.now().toString(dateFormatPattern).capitalize()
        )
    }

    private fun mapLimits(list: List<RankedLimit>): ArrayList<ListItem> {
        val items = arrayListOf<ListItem>()

        // Limits with a positive value in either field are listed first
        list.forEach {
            // A limit counts here when its name or key parses to a number above zero. Blank or
            // unparseable strings count as zero. Such limits are also listed again under their
            // period section below.
            if ((!it.limitName.isBlank() && it.limitName.toDoubleOrNull().unboxOrZero() > 0.0) ||
                !it.limitKey.isBlank() && it.limitKey.toDoubleOrNull().unboxOrZero() > 0.0
            ) {
                items.add(OperationLimitItem(it))
            }
        }

        // Sections follow a fixed order: day, week, month, then cumulative. A period with no
        // limits gets no header, and a limit with any other rank appears in no section.
        val dayLimits = list.filter { it.rank == LimitPeriod.DAY }
        if (dayLimits.isNotEmpty()) {
            items.add(LimitHeaderItem(titleRes = R.string.transactions_limit_day_title))
            dayLimits.forEach {
                items.add(LimitItem(it))
            }
        }

        val weekLimits = list.filter { it.rank == LimitPeriod.WEEK }
        if (weekLimits.isNotEmpty()) {
            // Week and month headers carry a date-range label in addition to the title.
            items.add(LimitHeaderItem(weekRangeLabel, R.string.transactions_limit_week_title))
            weekLimits.forEach {
                items.add(LimitItem(it))
            }
        }

        val mounthLimits = list.filter { it.rank == LimitPeriod.MONTH }
        if (mounthLimits.isNotEmpty()) {
            items.add(LimitHeaderItem(monthRangeLabel, R.string.transactions_limit_month_title))
            mounthLimits.forEach {
                items.add(LimitItem(it))
            }
        }

        val cumulativeLimits = list.filter { it.rank == LimitPeriod.CUMULATIVE }
        if (cumulativeLimits.isNotEmpty()) {
            items.add(LimitHeaderItem(titleRes = R.string.transactions_limit_total_title))
            cumulativeLimits.forEach {
                items.add(LimitItem(it))
            }
        }

        return items
    }

    private fun fetchLimits(firstLoad: Boolean) {
        // Loading is switched on at subscription, with firstLoad choosing the indicator. It is
        // switched off in doFinally, which runs on success, error or disposal.
        val disposable = walletInteractor.getRankedLimits(cryptoCurrency, null)
            .map { mapLimits(it) }
            .doFinally { viewState.showLoading(false, false) }
            .doOnSubscribe { viewState.showLoading(true, firstLoad) }
            .subscribe({
                // On success the new items replace the stored list before it is shown.
                transactions = it
                viewState.showLimits(transactions)
            }, {
                // On failure the previous list is shown through showItems. errorHandler turns the
                // error into a title, message and details, which are posted as an alert on the
                // message bus.
                viewState.showItems(transactions)
                errorHandler.proceed(it) { title, message, details ->
                    notifier.post(UiMessage.AlertMessage(title, message, details))
                }
            })

        // Binding to the lifecycle disposes the request when the presenter is torn down.
        addLifecycleDisposable(disposable)
    }

    fun navigateToFlow() {
        flowRouter.exit()
    }

    fun subscribeToMessenger() {
        val rxMessenger = messengerManager.showMessengerRx()
            .subscribe({}, Logger2::e)
        addLifecycleDisposable(rxMessenger)
    }

    fun refreshLimits() {
        // Not the first load, so the pull spinner shows instead of the shimmer.
        fetchLimits(false)
    }

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Passes true so the view shows its first-load indicator rather than the pull spinner.
        fetchLimits(true)
    }

    /** Moxy looks the view state up by name: TransactionLimitsPresenter$$ViewStateProvider. */
    class `$ViewStateProvider` : ChangePhoneScreenFactory()
}
