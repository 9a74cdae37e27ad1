/*
 * Shows the card list screen by binding a RecyclerView to a SectionAdapter whose controller starts
 * with a header and an add-card row, then mirroring CardListViewModel state into the view.
 * Swipe-to-refresh asks the view model to reload, its loading flow drives the refresh spinner, its
 * item flow feeds the controller, and its events raise a snackbar.
 */
package app.cardlist

import android.os.Bundle
import android.view.View
import app.account.items.AccountBlockTitleItem
import app.account.items.CardListAddItem
import app.list.SectionAdapter
import app.navigation.ActivityConfigurable
import app.navigation.ActivityConfiguration
import app.ui.collectLatestSafely
import app.ui.controller.lazyController
import app.ui.decor.CardItemDivider
import dev.chrisbanes.insetter.applyInsetter
import base.BaseViewBindingFragment
import com.google.android.material.snackbar.Snackbar
import com.weldano.app.R
import com.weldano.core.databinding.FragmentCardListBinding
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

class CardListFragment : BaseViewBindingFragment<FragmentCardListBinding>(FragmentCardListBinding::inflate) {
    /**
     * Registers the view model in this fragment's Koin module, with its three constructor
     * arguments resolved by Koin through get().
     */
    override fun getKoinModule(): Module = module {
            viewModel<CardListViewModel> { CardListViewModel(get(), get(), get()) }
        }

    private val viewModel: CardListViewModel by viewModel()

    /**
     * Building the adapter also forces the lazy controller, so both exist from the moment the
     * adapter is set on the RecyclerView.
     */
    private val adapter by lazy { SectionAdapter().apply { setController(controller) } }

    private val controller by lazyController {
        addHeader(AccountBlockTitleItem(R.string.card_cards))

        addItem(CardListAddItem(viewModel::openAddCard))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(CardItemDivider(requireContext()))

        // The listener only requests a reload; the spinner stops when loadingFlow emits false.
        binding.swipeRefresh.setOnRefreshListener { viewModel.refreshCards() }
        (activity as? ActivityConfigurable)?.setActivityConfiguration(
            ActivityConfiguration(),
            binding.toolbar
        )
        // Keep the content clear of the navigation bar at the bottom and the status bar at the top
        binding.root.applyInsetter {
            type(navigationBars = true) { padding(bottom = true) }
            type(statusBars = true) { padding(top = true) }
        }

        // Runs last, so collectors that write to binding start only after the views are
        // configured.
        observeChanges()
    }

    override fun onNavigateBack() {
        // Back navigation is delegated to the view model instead of being handled here.
        viewModel.navigateBack()
    }

    private fun observeChanges() {
        collectLatestSafely(viewModel.uiItems) { items -> controller.setItems(items) }
        collectLatestSafely(viewModel.loadingFlow) { isLoading ->
            binding.swipeRefresh.isRefreshing = isLoading
        }
        collectLatestSafely(viewModel.events) { event ->
            when (event) {
                is CardEvent.Deleting -> {
                    val message = getString(R.string.notifications_card_is_removed, event.card.label)
                    // The snackbar stays for 5000 ms, and its action hands the same card to
                    // removeCard.
                    Snackbar.make(binding.root, message, 5000)
                        .setAction(R.string.notifications_cancel) { viewModel.removeCard(event.card) }
                        .show()
                }
            }
        }
    }

    companion object {
        fun newInstance(): CardListFragment {
            return CardListFragment()
        }
    }
}
