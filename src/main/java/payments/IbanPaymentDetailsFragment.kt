/*
 * Shows the details of one IBAN payment as a vertical list. The details come in through fragment
 * arguments and are registered with Koin, so that PaymentDetailsViewModel can receive them. In
 * onViewCreated the fragment collects the view model's state, and each state switches between the
 * list and a placeholder. Loaded items are sorted by type into header, body and footer adapters.
 */
package payments

import app.navigation.ActivityConfigurable
import app.navigation.ActivityConfiguration
import app.list.CurrencyAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.base.HighlightItemDelegate
import app.base.Navigable
import by.kirich1409.viewbindingdelegate.viewBinding
import com.weldano.models.entity.response.iban.PaymentDetails
import com.weldano.uiibanpaymentsdetails.R
import com.weldano.uiibanpaymentsdetails.databinding.FragmentPaymentDetailsBinding
import app.ui.LazyProperty
import app.ui.collectLatestSafely
import app.ui.fadeInAndShow
import ui.items.PaymentDetailsTitleItem
import ui.items.RequisiteDataItem
import ui.items.RequisiteLoadingItem
import ui.items.TextValueItem
import insets.applyEdgeToEdge
import com.xwray.groupie.viewbinding.BindableItem
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.dsl.bind
import org.koin.dsl.module
import payments.PaymentDetailsViewModel.ViewState.Failed
import payments.PaymentDetailsViewModel.ViewState.Idle
import payments.PaymentDetailsViewModel.ViewState.Loaded
import items.TitleItem

class IbanPaymentDetailsFragment : Fragment(R.layout.fragment_payment_details), Navigable {
    /**
     * Read from arguments on first access. A value of another type throws ClassCastException, and
     * a missing value fails at the final cast.
     */
    private val details: PaymentDetails by LazyProperty { fragment: Fragment ->
        val value = fragment.arguments?.get(PROP_DETAILS)
        if (value != null && value !is PaymentDetails) {
            throw ClassCastException("Property $PROP_DETAILS has different class type")
        }
        value as PaymentDetails
    }
    private val binding by viewBinding(FragmentPaymentDetailsBinding::bind)
    private val viewModel by viewModel<PaymentDetailsViewModel>()

    private val headerAdapter = CurrencyAdapter().apply { setHasStableIds(true) }
    private val itemAdapter = CurrencyAdapter().apply { setHasStableIds(true) }
    private val footerAdapter = CurrencyAdapter().apply { setHasStableIds(true) }
    /**
     * Lazy, so it is built on first use in setupRecyclerView. A TitleItem, header, items and
     * footer are added to it in that order.
     */
    private val adapter by lazy {
        HighlightItemDelegate().apply {
            add(TitleItem())
            add(headerAdapter)
            add(itemAdapter)
            add(footerAdapter)
        }
    }

    /**
     * Runs before onViewCreated, where the lazy viewModel is first read. The module must be loaded
     * here so Koin can resolve the details for the view model's get() calls.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Provides the shown details and the view model of this screen
        loadKoinModules(
            module {
                single { details } bind PaymentDetails::class
                viewModel { PaymentDetailsViewModel(get(), get(), get(), get(), get()) }
            },
        )
        // The parent inflates the layout passed to the Fragment constructor, and viewBinding binds
        // to that view.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        setupToolbar(binding)
        setupRecyclerView(binding)
        // collectLatestSafely is handed the fragment and the view model's state. Each emitted
        // state is passed to handleState.
        collectLatestSafely(viewModel.state) { handleState(it) }
        with(binding) { toolbarLayout.backButton.setOnClickListener { onNavigateBack() } }
    }

    /**
     * Closing is left to the view model, for both the toolbar back button and Navigable callers.
     */
    override fun onNavigateBack() {
        viewModel.onClose()
    }

    // region UI
    private fun setupToolbar(binding: FragmentPaymentDetailsBinding) {
        (activity as? ActivityConfigurable)?.setActivityConfiguration(ActivityConfiguration(isHasBackButton = true), binding.toolbarLayout.toolbar)
    }

    /**
     * Insets add navigation-bar padding to the bottom only, so the last rows are not hidden behind
     * the system bar.
     */
    private fun setupRecyclerView(binding: FragmentPaymentDetailsBinding) = with(binding.transactionsList) {
        layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        adapter = this@IbanPaymentDetailsFragment.adapter
        applyEdgeToEdge { sides(bottom = true) { it.applyNavigationBarsPadding() } }
    }

    private fun handleState(state: PaymentDetailsViewModel.ViewState) = when (state) {
        is Loaded -> showItems(state.data)
        is Failed -> showLoading()
        Idle -> showPlaceholder()
    }

    /**
     * Splits one list by runtime type. For example, one title, four TextValueItems and two
     * RequisiteDataItems become 1, 4 and 2 rows. Items of any other type are not shown.
     */
    private fun showItems(items: List<BindableItem<out ViewBinding>>) {
        binding.placeholder.root.visibility = View.GONE
        binding.placeholder.content.fadeInAndShow()
        binding.transactionsList.visibility = View.VISIBLE

        headerAdapter.setItems(items.filterIsInstance<PaymentDetailsTitleItem>())
        itemAdapter.setItems(items.filterIsInstance<TextValueItem>())
        itemAdapter.setItems(items.filterIsInstance<TextValueItem>())
        footerAdapter.setItems(items.filterIsInstance<RequisiteDataItem>())
    }

    private fun showLoading() {
        footerAdapter.setItems(listOf(RequisiteLoadingItem(), RequisiteLoadingItem(), RequisiteLoadingItem()))
    }

    /**
     * Only visibility changes here, and the adapters keep their last items.
     */
    private fun showPlaceholder() {
        binding.placeholder.root.visibility = View.VISIBLE
        binding.transactionsList.visibility = View.GONE
    }
    // endregion

    companion object {
        /**
         * One key is used both to write in newInstance and to read in the details property, so the
         * two stay in sync.
         */
        private const val PROP_DETAILS = "iban payment details key"

        /**
         * bundleOf only accepts types a Bundle can hold, such as Parcelable or Serializable. Any
         * other type throws IllegalArgumentException.
         */
        fun newInstance(details: PaymentDetails) = IbanPaymentDetailsFragment().apply {
            arguments = bundleOf(
                PROP_DETAILS to details
            )
        }
    }
}
