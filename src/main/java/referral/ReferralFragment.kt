/*
 * Shows the referral screen as a pull-to-refresh list whose rows and spinner state are pushed in
 * by ReferralPresenter through showItems and showLoadState. All rows live in one CurrencyAdapter
 * group, added once to a Groupie adapter, so each showItems call only swaps that group's contents.
 * Month-row clicks, swipe-to-refresh and back navigation are each passed straight to the
 * presenter. The Koin module declares how that presenter is built.
 */
package referral

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.xwray.groupie.GroupAdapter
import app.list.CurrencyAdapter
import com.xwray.groupie.Group as ListItem
import com.xwray.groupie.GroupieViewHolder
import app.api2.NetworkState
import app.api2.NetworkStatus
import app.navigation.ActivityConfiguration
import app.navigation.ActivityConfigurable
import app.ui.applyInsets
import base.BaseViewBindingFragment
import com.weldano.core.databinding.FragmentReferralBinding
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module
import org.koin.dsl.module
import referral.items.ReferralMonthItem

class ReferralFragment : BaseViewBindingFragment<FragmentReferralBinding>(FragmentReferralBinding::inflate),
        ReferralView {

    companion object {
        fun newInstance(): ReferralFragment {
            return ReferralFragment()
        }
    }

    override fun getKoinModule(): Module {
        return module {
            // Builds a new presenter on each request, with its four constructor arguments resolved
            // from the Koin graph.
            factory {
                ReferralPresenter(get(), get(), get(), get())
            }
        }
    }

    /**
     * Resolves the presenter from this fragment's Koin scope, using the factory declared in
     * getKoinModule.
     */
    fun createPresenter(): ReferralPresenter = getKoinScope().get()

    /**
     * Must be set before a swipe, row click or back navigation happens, because each of these
     * dereferences it.
     */
    lateinit var presenter: ReferralPresenter

    /**
     * A single group whose contents are replaced wholesale by showItems.
     */
    private val items = CurrencyAdapter()

    /**
     * Built on first access in onViewCreated; because the group is added only once, later setItems
     * calls update this same adapter.
     */
    private val adapter by lazy {
        GroupAdapter<GroupieViewHolder>().apply {
            add(items)
            // Clicks on any other row, such as the header, are ignored.
            setOnItemClickListener { item, _ ->
                if (item is ReferralMonthItem) {
                    presenter.openMonth(item.referralMonth)
                }
            }
        }
    }

    override fun showLoadState(state: NetworkState) {
        // When a user swipe has already shown the spinner, a RUNNING state changes nothing.
        if (state.status == NetworkStatus.RUNNING && binding.refreshLayout.isRefreshing) {
            return
        }
        // Any status other than RUNNING hides the spinner; for example, a SUCCESS after a swipe
        // sets isRefreshing to false.
        binding.refreshLayout.isRefreshing = state.status == NetworkStatus.RUNNING
    }

    override fun showItems(items: List<ListItem>) {
        this.items.setItems(items)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? ActivityConfigurable)?.setActivityConfiguration(
                ActivityConfiguration(isHasBackButton = true),
                binding.toolbar.toolbar
        )
        binding.refreshLayout.setOnRefreshListener { refresh() }
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ReferralFragment.adapter
        }
        // Pads the list at the bottom so its last rows are not covered by the window insets.
        binding.recyclerView.applyInsets(bottom = true)
    }

    private fun refresh() {
        presenter.loadReferrals()
    }

    override fun onNavigateBack() {
        presenter.goBack()
    }
}
