/*
 * Loads one month's referral transactions from ReferralDataSource and flattens them into list
 * items, placing a HeaderTransactionItem before each new day and then that day's
 * ReferralTransactionItems. A load runs on the first view attach and on each pull-to-refresh. The
 * view gets RUNNING on subscribe and SUCCESS when the stream ends, and errors are passed to
 * errorHandler. The subscription is registered through addLifecycleDisposable.
 */
package referral.screen

import app.api2.NetworkState
import app.base.BasePresenter
import app.contacts.ReferralDataSource
import app.flow.FlowRouter
import app.ui.LoginPresenter
import com.weldano.models.entity.ReferralMonth
import items.HeaderTransactionItem
import com.xwray.groupie.Group as ListItem
import org.joda.time.DateTime
import referral.items.ReferralTransactionItem

class ReferralTransactionsPresenter(
    private val flowRouter: FlowRouter,
    private val referralMonth: ReferralMonth,
    private val referralInteractor: ReferralDataSource,

    errorHandler: LoginPresenter
) : BasePresenter<ReferralTransactionsView>() {

    private val errorHandler = errorHandler
    private var items: List<ListItem> = emptyList()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadTransactions()
    }

    fun navigateBack() {
        flowRouter.exit()
    }

    fun loadTransactions() {
        addLifecycleDisposable(referralInteractor.getReferralsForMonth(referralMonth)
            .doOnSubscribe { viewState.showLoadState(NetworkState.RUNNING_STATE) }
            .doFinally {
                // doFinally runs after success and after error alike, so the spinner is cleared
                // even when loading fails.
                viewState.showLoadState(NetworkState.SUCCESS_STATE)
            }
            .subscribe({ data ->
                val items = mutableListOf<ListItem>()
                var transactionsByDate: DateTime? = null
                var transactionsHeader: HeaderTransactionItem? = null

                // A header opens each day and accumulates that day's amounts
                data.forEachIndexed { i, referralData ->
                    if (transactionsByDate?.withTimeAtStartOfDay() != referralData.createdAt.toDateTime()
                            .withTimeAtStartOfDay()
                    ) {
                        transactionsByDate = referralData.createdAt.toDateTime()
                        transactionsHeader = HeaderTransactionItem(referralData.createdAt)
                        items.add(transactionsHeader!!)
                    }
                    // Adds this transaction's amount to the current day's header total.
                    transactionsHeader?.amount += referralData.amount
                    items.add(ReferralTransactionItem(referralData, i))
                }
                this@ReferralTransactionsPresenter.items = items
                viewState.showItems(items)
            }, { e ->
                this@ReferralTransactionsPresenter.errorHandler.proceed(e)
            })
        )
    }

}
