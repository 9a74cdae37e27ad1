/*
 * Displays a paged list of referral reward transactions grouped under day headers. The presenter
 * feeds transaction rows through showItems and a load-status row through showLoadState. Each
 * renders into its own group inside one Groupie adapter, so status changes never rebuild the
 * transaction rows. Scrolling asks the presenter for the next page through maybeLoadNextPage.
 * Pull-to-refresh restarts loading from the first page.
 */
package referral3

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.api2.NetworkState
import app.api2.NetworkStatus
import app.navigation.ActivityConfiguration
import app.navigation.ActivityConfigurable
import base.BaseViewBindingFragment
import com.weldano.app.R
import com.weldano.core.databinding.FragmentReferralTranactionsBinding
import items.NetworkStateItem
import com.xwray.groupie.GroupAdapter
import app.list.CurrencyAdapter
import com.xwray.groupie.Group as ListItem
import com.xwray.groupie.GroupieViewHolder
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module
import org.koin.dsl.module

class ReferralTransactionsFragment : BaseViewBindingFragment<FragmentReferralTranactionsBinding>(FragmentReferralTranactionsBinding::inflate), ReferralTransactionsView {

    /**
     * Holds the transaction rows and day headers; showItems replaces its whole contents on every
     * call.
     */
    private val itemsAdapter = CurrencyAdapter()
    /**
     * Holds a single network-state row set by showLoadState, kept separate so load status can
     * change without touching transaction rows.
     */
    private val footerAdapter = CurrencyAdapter()
    /**
     * Items are added before the footer, so the state row always renders below the last
     * transaction.
     */
    private val concatAdapter by lazy {
        GroupAdapter<GroupieViewHolder>().apply {
            add(itemsAdapter)
            add(footerAdapter)
        }
    }

    companion object Factory {

        fun createFragment(): Fragment {
            return ReferralTransactionsFragment()
        }
    }

    override fun getKoinModule(): Module {
        return module {
            // The factory builds a new presenter on each lookup, filling its router, data source
            // and error handler from the Koin graph.
            factory { ReferralTransactionsPresenter(get(), get(), get()) }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Copying into a local lets the is check smart-cast, because the activity property is a
        // getter and cannot be smart-cast directly.
        val activity = activity
        if (activity is ActivityConfigurable) {
            activity.setActivityConfiguration(
                ActivityConfiguration(
                    hasActionBar = true
                ), binding?.toolbar?.rightContainer
            )
        }

        // Refresh goes through presenter.reload, which starts again from offset 0 instead of
        // appending a page.
        binding?.transactionsSwipeRefresh?.setOnRefreshListener { presenter.reload() }

        with(binding?.toolbar?.textTitle!!) {
            visibility = View.VISIBLE
            text = getString(R.string.referral_reward_history_title)
        }

        with(binding?.transactionsRecycler!!) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = concatAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int
                ) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Runs on every scroll event, so loadNextPage can be requested many times
                    // while the user stays near the end.
                    maybeLoadNextPage(binding!!)
                }
            })
        }
    }

    lateinit var presenter: ReferralTransactionsPresenter

    fun createPresenter(): ReferralTransactionsPresenter {
        return getKoinScope().get<ReferralTransactionsPresenter>()
    }

    override fun onNavigateBack() {
        presenter.navigateBack()
    }

    override fun showLoadState(state: NetworkState) {
        // During a user-started refresh the swipe spinner already shows progress, so a running
        // state leaves both the spinner and the footer as they are.
        if (state.status === NetworkStatus.RUNNING && binding?.transactionsSwipeRefresh!!.isRefreshing) {
            return
        }

        if (state.status !== NetworkStatus.RUNNING) {
            binding?.transactionsSwipeRefresh!!.isRefreshing = false
        }

        // Swipe is disabled while a load runs, so a second refresh cannot start mid-request.
        binding?.transactionsSwipeRefresh!!.setEnabled(state.status !== NetworkStatus.RUNNING)
        footerAdapter.setItems(listOf(NetworkStateItem(state)))
    }

    /**
     * The empty flag is ignored here, so nothing on screen reacts to it.
     */
    override fun showEmpty(empty: Boolean) {}

    override fun showItems(items: List<ListItem>) {
        itemsAdapter.setItems(items)
    }

    // Requests the next page once the first visible item is within five positions of the loaded end.
    fun maybeLoadNextPage(binding: FragmentReferralTranactionsBinding) {
        val childCount = binding.transactionsRecycler.childCount
        // A missing layout manager counts as zero items, which always triggers a load below.
        val itemCount = if (binding.transactionsRecycler.layoutManager != null) binding.transactionsRecycler.layoutManager!!.itemCount else 0

        val firstItem = if (binding.transactionsRecycler.layoutManager is LinearLayoutManager) {
            (binding.transactionsRecycler.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        } else if (binding.transactionsRecycler.layoutManager is StaggeredGridLayoutManager) {
            // With no attached children the first visible position is taken as 0. Otherwise only
            // the first span's position is used.
            if ((binding.transactionsRecycler.layoutManager?.getChildCount() ?: 0) > 0) {
                (binding.transactionsRecycler.layoutManager as StaggeredGridLayoutManager).findFirstVisibleItemPositions(null)[0]
            } else {
                0
            }
        } else {
            throw IllegalStateException("LayoutManager needs to subclass LinearLayoutManager or StaggeredGridLayoutManager")
        }

        // Example: 40 items, 10 children attached and first visible 25 give 30 <= 30, so a page
        // loads; at first visible 24 it does not. An empty list always asks for a page.
        if (itemCount - childCount <= firstItem + 5 || itemCount == 0) {
            presenter.loadNextPage()
        }
    }
}
