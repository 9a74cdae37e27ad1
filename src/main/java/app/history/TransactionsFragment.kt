/*
 * Shows one currency's transactions as a paged list, with a month label that follows the first
 * visible row and a footer row that reports network state. A fragment-scoped Koin module builds
 * two presenters. The history presenter takes row clicks, scroll positions, refresh and load-more
 * requests, and answers through showItems, showState, setMonth, setLoading and setFeedbackEnabled.
 * The wallet presenter reloads on refresh and handles back navigation. A group adapter joins an
 * item adapter and a footer adapter, so the transaction rows and the state row are replaced
 * separately.
 */
package app.history

import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import base.BaseViewBindingFragment
import app.base.MessageView
import app.ui.argument
import app.ui.getContextColor
import app.ui.getDrawableCompat
import app.api2.NetworkState
import app.api2.NetworkStatus
import app.transaction.ui.TransactionItem
import com.weldano.app.R
import com.weldano.core.databinding.FragmentListTransactionBinding
import com.weldano.core.databinding.ItemZeroHashFooterBinding
import com.weldano.models.entity.Currency
import com.xwray.groupie.GroupAdapter
import app.list.CurrencyAdapter
import com.xwray.groupie.Group as ListItem
import com.xwray.groupie.GroupieViewHolder
import items.NetworkStateItem
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The same key is used to write the currency in newInstance and to read it back through the
 * argument delegate.
 */
const val ARG_CURRENCY = "currency_key"
class TransactionsFragment :
        BaseViewBindingFragment<FragmentListTransactionBinding>(
                FragmentListTransactionBinding::inflate
        ), TransactionHistoryView, MessageView {

    lateinit var presenter : TransactionHistoryPresenter
    lateinit var loader: WalletPresenter
    val currency by argument<Currency>(ARG_CURRENCY)

    private val itemAdapter = CurrencyAdapter()
    private val footerAdapter = CurrencyAdapter()
    /**
     * The item adapter is added first, so the footer row always comes after every transaction, and
     * layout positions count transactions before the footer.
     */
    private val concatAdapter by lazy { GroupAdapter<GroupieViewHolder>().apply { add(itemAdapter); add(footerAdapter) } }

    @ColorRes private val textColor = R.color.text
    @ColorRes private val invertedTextColor = R.color.text_invert
    private var inverted = false
    override fun getKoinModule(): Module = module {
            scope<TransactionsFragment> {
                // Publishes the fragment's currency argument in the scope, so the presenter's
                // currency = get() resolves to it.
                scoped { currency } bind Currency::class
                scoped {
                    TransactionHistoryPresenter(
                            flowRouter = get(),
                            currency = get(),
                            transactionInteractor = get(),
                            feedbackInteractor = get(),
                            schedulers = get(),
                            eventNotifier = get(),
                            profileInteractor = get(),
                            errorHandler = get())
                }
                scoped {
                    WalletPresenter(
                            flowRouter = get(),
                            walletInteractor = get()
                    )
                }
            }
        }

    fun provideTransactionHistoryPresenter(): TransactionHistoryPresenter = scope.get<TransactionHistoryPresenter>()

    fun provideWalletPresenter(): WalletPresenter = scope.get<WalletPresenter>()

    private fun applyTint() {
        // Picks the inverted or the normal text colour and uses it for both the label text and the
        // calendar icon.
        val tint = if (inverted) invertedTextColor else textColor

        binding.secondaryText.setTextColor(getContextColor(binding.root.context, tint))
        // mutate() gives this icon its own drawable state, so setTint does not recolour other
        // users of the same resource.
        binding.secondaryText.setCompoundDrawablesWithIntrinsicBounds(getDrawableCompat(
                requireContext(), R.drawable.ic_calendar)?.mutate()?.apply { setTint(
                    getContextColor(
                        binding.root.context,
                        tint
                    )
                )
        }
                        , null, null, null)
    }

    fun setInverted(value: Boolean) {
        inverted = value
        // If the view is not ready, the failure is swallowed but the flag is kept; onViewCreated
        // and onResume apply the tint again later.
        runCatching {
            applyTint()
        }
    }

    override fun onResume() {
        super.onResume()
        applyTint()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.recyclerView) {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = concatAdapter
            concatAdapter.setOnItemClickListener { model, view ->
                if (model is TransactionItem) {
                    presenter.openTransaction(model.transaction)
                }
            }
            addOnScrollListener(object: RecyclerView.OnScrollListener(){
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The first visible position is sent on every scroll event, so the month label
                    // follows the top row.
                    presenter.updateMonthHeader((binding.recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
                    checkLoadMore()
                }
            })
        }

        with(binding.swipeRefresh) {
            setOnRefreshListener {
                // A pull-to-refresh restarts paging from the first page and also reloads the
                // wallet.
                presenter.loadFirstPage()
                loader.reload()
            }
        }
        applyTint()
    }

    // Requests the next page once the list is scrolled to within five items of its end
    fun checkLoadMore() {
        val visibleItemCount = binding.recyclerView.childCount
        val totalItemCount = binding.recyclerView.layoutManager?.itemCount ?: 0

        var firstVisibleItemPosition = 0

        when (val manager = binding.recyclerView.layoutManager) {
            is LinearLayoutManager ->
                firstVisibleItemPosition = manager.findFirstVisibleItemPosition()
            is StaggeredGridLayoutManager ->
                firstVisibleItemPosition =
                    if (binding.recyclerView.layoutManager?.childCount ?: 0 > 0) {
                        manager.findFirstVisibleItemPositions(null).let { it[0] }
                    } else
                        0

            else -> throw IllegalStateException("LayoutManager needs to subclass LinearLayoutManager or StaggeredGridLayoutManager")
        }

        // For example, with 50 items, 10 children and the first visible row at 30, 40 > 35 and
        // nothing happens. At 36, 40 > 41 fails and the next page is requested. An empty list
        // always requests one. The footer row counts toward the total.
        if (totalItemCount - visibleItemCount > firstVisibleItemPosition + 5 && totalItemCount != 0) return

        presenter.loadMore()
    }

    override fun setLoading(loading: Boolean) {
        binding.textView.isVisible = loading
    }

    override fun setMonth(month: String?) {
        // A null month keeps the current text, and an empty result hides the label.
        val formattedMonth = month ?: binding.secondaryText.text
        binding.secondaryText.text = formattedMonth
        binding.secondaryText.isVisible = formattedMonth.isNotEmpty()
    }

    override fun setFeedbackEnabled(enabled: Boolean) {
        with(binding.linearLayout) {
            if (enabled)
                // Each enabled call adds one more footer view. Disabling removes every child of
                // the layout, not only the added footers.
                addView(ItemZeroHashFooterBinding.inflate(layoutInflater).root)
            else
                removeAllViews()
        }
    }

    override fun showItems(items: List<ListItem>) {
        // The header is updated from the old list's positions, before the new items are set.
        presenter.updateMonthHeader((binding.recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
        itemAdapter.setItems(items)
    }

    override fun showState(networkState: NetworkState) {
        // While the pull-to-refresh spinner is showing, RUNNING states are dropped, so the footer
        // does not show a second loading indicator.
        if (networkState.status == NetworkStatus.RUNNING && binding.swipeRefresh.isRefreshing) return
        if(networkState.status != NetworkStatus.RUNNING) binding.swipeRefresh.isRefreshing = false
        // Refresh is disabled while a load is running and enabled again by any other status.
        binding.swipeRefresh.isEnabled = networkState.status != NetworkStatus.RUNNING
        // Each state replaces the single footer row after the transactions; showItems replaces the whole list.
        footerAdapter.setItems(listOf(NetworkStateItem(networkState)))
    }

    override fun onNavigateBack() {
        // Back navigation is handed to the wallet presenter, not the history presenter.
        loader.goBack()
    }

    companion object Factory {
        fun newInstance(currency: Currency) = TransactionsFragment().apply {
            arguments = bundleOf(ARG_CURRENCY to currency)
        }
    }

    /** Moxy looks the presenter binder up by name: TransactionsFragment$$PresentersBinder. */
    class `$PresentersBinder` : WalletPresenterProvider()
}
