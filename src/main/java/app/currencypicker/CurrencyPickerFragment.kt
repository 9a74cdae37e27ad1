/*
 * Shows a pull-to-refresh list of profile currencies whose items and refresh state come from
 * CurrencyPickerVM. onCreate subscribes to the view model's item and refreshing flows, and
 * onViewCreated sets up the host activity's toolbar, insets and the list. Refresh gestures and
 * back navigation are passed on to the view model, which owns all loading and navigation.
 */
package app.currencypicker

import android.os.Bundle
import android.view.View
import app.list.SectionAdapter
import app.settings.items.ProfileCurrencyListItem
import app.navigation.ActivityConfigurable
import app.navigation.ActivityConfiguration
import app.ui.applyPaddingInsets
import app.ui.collectLatestSafely
import app.ui.decoration.CurrencyListSeparator
import base.BaseViewBindingFragment
import com.weldano.app.R
import com.weldano.core.databinding.FragmentCurrencyPickerBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

class CurrencyPickerFragment : BaseViewBindingFragment<FragmentCurrencyPickerBinding>(FragmentCurrencyPickerBinding::inflate) {

    companion object {
        fun createInstance(): CurrencyPickerFragment {
            return CurrencyPickerFragment()
        }
    }

    override fun getKoinModule(): Module = module {
        // Each resolution builds a new view model, with the three dependencies resolved by type to
        // match the router, account service and dispatcher provider parameters.
        factory { CurrencyPickerVM(get(), get(), get())
        }
    }

    // injections
    private val viewModel: CurrencyPickerVM by viewModel()

    // state
    private val currencyAdapter = SectionAdapter()

    // life cycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each emitted list replaces the adapter contents as a whole.
        collectLatestSafely(flow = viewModel.currencyItems, action = ::updateCurrencies)
        collectLatestSafely(flow = viewModel.refreshing, action = ::updateRefreshing)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? ActivityConfigurable)?.setActivityConfiguration(
            ActivityConfiguration(),
            binding.toolbar
        )
        // The top inset is not applied as padding here.
        binding.root.applyPaddingInsets(applyLeft = true, applyRight = true, applyBottom = true)
        applyInitialState()
    }

    override fun onNavigateBack() {
        viewModel.goBack()
    }

    // flows
    private fun updateCurrencies(items: List<ProfileCurrencyListItem>) {
        currencyAdapter.setItems(items)
    }

    private fun updateRefreshing(refreshing: Boolean) {
        binding.swipeRefresh.isRefreshing = refreshing
    }

    // initial state
    private fun applyInitialState() {
        binding.toolbar.setTitle(R.string.settings_account_currency_title)
        // refresh turns the indicator on through the refreshing flow and turns it off again when
        // its work ends.
        binding.swipeRefresh.setOnRefreshListener { viewModel.refresh() }
        binding.recyclerView.addItemDecoration(CurrencyListSeparator(requireContext()))
        // The adapter is a fragment field created once, so it outlives any single view and keeps
        // the last items set.
        binding.recyclerView.adapter = currencyAdapter
    }
}
