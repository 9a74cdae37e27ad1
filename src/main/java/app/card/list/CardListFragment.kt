/*
 * Shows the user's cards in a card stack inside a swipe-to-refresh layout and acts as the view
 * side of a presenter. The card operation is passed in the arguments, read back on access, and
 * registered in the Koin module, where the presenter factory picks it up. The presenter pushes
 * cards, selection, footer, loading and empty states through the view methods. Taps, pulls,
 * deletions and the saved selection go back to the presenter. The adapter is built lazily on first
 * use, so it needs an attached context.
 */
package app.card.list

import com.github.terrakok.cicerone.Router

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.addcard.AddCardFragment
import app.api2.NetworkState
import app.api2.NetworkStatus
import base.BaseViewBindingFragment
import app.container.ContainerFragment
import app.di2.FragmentModule.createModule
import app.navigation.ActivityConfigurable
import app.navigation.ActivityConfiguration
import app.res.ActionListener
import app.ui.ArgumentDelegate
import app.card.list.CardListView.FooterMode
import app.ui.createAlertDialog
import com.weldano.app.R
import com.weldano.core.databinding.FragmentCardsBinding
import com.weldano.core.databinding.LayoutAddCardBinding
import com.weldano.core.databinding.LayoutNotWillAddCardsBinding
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module

class CardListFragment :
    BaseViewBindingFragment<FragmentCardsBinding>(FragmentCardsBinding::inflate), CardListView {
    companion object {

        private const val KEY_OPERATION = "key_operation_card"

        /**
         * Stores the operation as a serializable argument so that the operation property can read
         * it back after the fragment is recreated.
         */
        fun newInstance(operation: CardOperation): CardListFragment {
            return CardListFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_OPERATION, operation)
                }
            }
        }
    }

    private val operation: CardOperation by ArgumentDelegate(OperationArgument(KEY_OPERATION, null))

    /**
     * Extends the module built from this fragment and the scoped router. The single operation is
     * what the factory's cardOperation = get() resolves, and the factory builds a new presenter
     * for each lookup.
     */
    override fun getKoinModule(): Module = createModule(this, getKoinScope().get<Router>()).apply {
        single { operation }
        factory {
            CardListPresenter(
                flowRouter = get(),
                profileInteractor = get(),
                cardInteractor = get(),
                cardOperation = get(),
                errorHandler = get()
            )
        }
    }

    lateinit var presenter: CardListPresenter

    private val adapter by lazy {
        CardStackAdapter(
            context = requireContext(),
            cardOperation = operation,
            cardListener = { card -> presenter.topUpCard(card) },
            deleteCardListener = { card ->
                createAlertDialog(requireContext()) {
                    // Deletion asks for confirmation first. Cancel only closes the dialog, and
                    // only the positive button sends the card id to the presenter.
                    setTitle(getString(R.string.alert_delete_card_title, card.displayName()))
                    setNegativeButton(R.string.common_cancel_btn) { dialog, _ -> dialog.cancel() }
                    setPositiveButton(R.string.card_delete) { _, _ -> presenter.deleteCard(card.id) }
                }.show()
            },
        )
    }

    /**
     * Looks the presenter up from this fragment's Koin scope, where the factory above builds it.
     */
    fun resolvePresenter(): CardListPresenter = getKoinScope().get()

    override fun showCards(cards: List<CardWrap>) {
        // A change in the card count closes an open add-card dialog, found by its tag. For
        // example, going from 2 to 3 cards dismisses it, while reloading the same 3 cards leaves
        // it open.
        if (adapter.getItemCount() != cards.size) {
            findAddCardDialog()?.dismiss()
        }
        adapter.updateData(cards)
    }

    override fun setSelectedPosition(position: Int?) = with(binding) {
        // Selects only a position that exists and differs from the current one. With 3 children,
        // position 2 is selected, while 3, null or the already selected index are ignored.
        if (position != null && cardStack.childCount - 1 >= position && cardStack.getSelectPosition() != position)
            cardStack.selectItem(position)
    }

    override fun showFooter(mode: FooterMode) = with(binding) {
        // The frame is emptied first so repeated calls never stack footers. A new layout is added
        // only when the stack's own footer lacks the matching content description.
        topFrame.removeAllViews()
        when (mode) {
            FooterMode.AddCardFooter -> {
                val contentDescription = binding.cardStack.getFooterView()?.contentDescription
                if (contentDescription != "Add card") {
                    topFrame.addView(LayoutAddCardBinding.inflate(layoutInflater).root.apply {
                        setOnClickListener(::onAddCardClicked)
                    })
                }
            }

            FooterMode.CloudFooter -> {
                val contentDescription = binding.cardStack.getFooterView()?.contentDescription
                if (contentDescription != "Cloud") {
                    topFrame.addView(LayoutNotWillAddCardsBinding.inflate(layoutInflater).root)
                }
            }
        }
    }

    override fun showLoadingState(state: NetworkState) = with(binding) {
        // The refresh spinner shows only while the status is RUNNING, and any other status stops
        // it.
        swipeRefresh.isRefreshing = state.status == NetworkStatus.RUNNING
    }

    override fun setEmptyVisible(visible: Boolean) = with(binding) {
        // An empty list hides the refresh layout and shows AddCardFragment in the container
        // instead, while a non-empty list removes whatever fragment is there.
        swipeRefresh.isVisible = !visible
        val currentCardsFragment = findCardsFragment()
        when {
            // These two branches return when the container already matches, so commitNow is never
            // reached and no redundant transaction runs.
            visible && currentCardsFragment != null -> return@with
            !visible && currentCardsFragment == null -> return@with
            // commitNow applies the change synchronously, so the next findCardsFragment call
            // already sees it.
            visible -> {
                childFragmentManager.beginTransaction()
                    .replace(R.id.container, AddCardFragment.create())
            }

            else -> {
                childFragmentManager.beginTransaction()
                    .remove(currentCardsFragment!!)
            }
        }.commitNow()
    }

    override fun filterCards(substring: String?) {
        // Only holders currently in the stack that are CardItemViewHolder get the filter, and a
        // null substring is passed on unchanged.
        binding.let { binding ->
            binding.cardStack.getViewHolders().forEach { viewHolder ->
                (viewHolder as? CardItemViewHolder)?.setFilter(substring)
            }
        }
    }

    override fun onDestroyView() {
        // The selection is read before super.onDestroyView, while the binding is still in use, and
        // a negative index is stored as null.
        val selectPosition = binding.cardStack.getSelectPosition()
        val position = if (selectPosition < 0) null else selectPosition
        presenter.setSelectedPosition(position)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only when embedded under an ActionListener or ContainerFragment does the fragment take
        // over the activity toolbar, with a back button only under ContainerFragment.
        if (isEmbedded()) {
            (activity as? ActivityConfigurable)?.setActivityConfiguration(
                configuration = ActivityConfiguration(
                    isHasBackButton = parentFragment is ContainerFragment,
                ),
                toolbar = binding.toolbarBinding.toolbar,
            )
        }
        with(binding.toolbarBinding) {
            appBar.isVisible = isEmbedded()
            subtitleText.isVisible = isEmbedded()
            subtitleText.text = getString(R.string.card_cards)
        }
        with(binding.cardStack) {
            // Swipe refresh is switched off while a card is expanded and back on when it
            // collapses.
            setItemExpendListener(::updateRefreshEnabled)
            setAdapter(this@CardListFragment.adapter)
        }
        // Pulling down reloads the cards through the presenter.
        binding.swipeRefresh.setOnRefreshListener(::refreshCards)
    }

    override fun onNavigateBack() {
        presenter.navigateBack()
    }

    private fun isEmbedded(): Boolean {
        return parentFragment is ActionListener || parentFragment is ContainerFragment
    }

    private fun refreshCards() {
        presenter.loadCards()
    }

    private fun findCardsFragment(): BaseViewBindingFragment<*>? =
        childFragmentManager.findFragmentById(R.id.container) as? BaseViewBindingFragment<*>

    private fun findAddCardDialog(): DialogFragment? =
        childFragmentManager.findFragmentByTag("add_card_dialog") as? DialogFragment

    private fun updateRefreshEnabled(isExpend: Boolean) {
        binding.swipeRefresh.isEnabled = !isExpend
    }

    private fun onAddCardClicked(v: View) {
        presenter.openCardScreen()
    }

    // Reads the card operation from the fragment arguments, falling back to the default value.
    private class OperationArgument(private val key: String, private val defaultValue: Any?) :
        (Fragment) -> CardOperation {

        override fun invoke(thisRef: Fragment): CardOperation {
            val value = thisRef.arguments?.get(key) ?: defaultValue
            // Rejects any non-null value that is not a CardOperation, naming the key in the
            // message.
            if (value != null && value !is CardOperation) {
                throw ClassCastException("Property $key has different class type")
            }
            return value as CardOperation
        }
    }
}
