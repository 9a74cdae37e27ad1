/*
 * Loads referral transactions page by page through a Paginator and turns them into list rows for
 * the view. The pager's callbacks report load state and the empty flag straight to the view. The
 * delivered transactions are rebuilt into day headers followed by their rows. The loaded count
 * from the last delivery becomes the offset for the next page request.
 */
package referral3

import app.api2.NetworkState
import app.base.BasePresenter
import app.contacts.ReferralDataSource
import app.contacts.ReferralDataSource.Referral as ReferralQuery
import app.exchange.ReferralTransaction
import app.flow.FlowRouter
import app.pagination.Paginator
import app.ui.ErrorHandler
import items.HeaderTransactionItem
import com.xwray.groupie.Group as ListItem
import org.joda.time.DateTime
import referral.items.ReferralTransactionItem
import java.util.ArrayList

class ReferralTransactionsPresenter(
    private val router: FlowRouter,
    referralInteractor: ReferralDataSource,
    errorHandler: ErrorHandler
) : BasePresenter<ReferralTransactionsView>() {

    private val pager: Paginator<ReferralQuery, ReferralTransaction>

    private var items = emptyList<ListItem>()
    /**
     * Offset for the next page request, taken from the size of the last list the pager delivered.
     */
    private var loadedCount = 0
    private val pageSize = 20

    init {
        pager = Paginator(referralInteractor, errorHandler, object : Paginator.ViewController<ReferralTransaction> {
            override fun showState(state: NetworkState) {
                viewState.showLoadState(state)
            }

            override fun showEmpty(empty: Boolean) {
                viewState.showEmpty(empty)
            }

            override fun showItems(list: List<ReferralTransaction>) {
                val moreItems = ArrayList<ListItem>()
                // The delivered list is treated as everything loaded so far, so its size becomes
                // the next offset and every row is rebuilt from it.
                loadedCount = list.size
                var headerItem: HeaderTransactionItem? = null
                var dateTime: DateTime? = null
                for (index in list.indices) {
                    val item = list[index]
                    val createdAt = item.createdAt
                    // A new day header starts whenever the transaction date changes.
                    if (dateTime?.withTimeAtStartOfDay() != createdAt.toDateTime().withTimeAtStartOfDay()) {
                        dateTime = createdAt.toDateTime()
                        headerItem = HeaderTransactionItem(createdAt)
                        moreItems.add(headerItem)
                    }
                    if (headerItem != null) {
                        // Each header totals the amounts beneath it; in the example, header A
                        // holds t0 + t1. The first iteration always creates a header, so this
                        // check never skips.
                        headerItem.amount = headerItem.amount + item.amount
                    }
                    moreItems.add(ReferralTransactionItem(item, index))
                }
                items = moreItems
                viewState.showItems(moreItems)
            }
        })
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        reload()
    }

    override fun onDestroy() {
        // The pager is disposed before the base teardown, so its callbacks no longer reach
        // viewState.
        pager.dispose()
        super.onDestroy()
    }

    fun loadNextPage() {
        pager.loadRange(ReferralQuery(pageSize, loadedCount))
    }

    fun navigateBack() {
        router.exit()
    }

    fun reload() {
        // Requests offset 0; loadedCount changes only when the pager delivers the new list.
        pager.loadInitial(ReferralQuery(pageSize, 0))
    }
}
