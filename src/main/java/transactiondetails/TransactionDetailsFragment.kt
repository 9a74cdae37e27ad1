/*
 * Shows one IBAN transaction, handed in through the fragment arguments, as a sticky-header list
 * plus a row of action buttons. In onCreate a Koin module is loaded that serves the transaction
 * and builds TransactionDetailsViewModel. That registration must happen before the lazily created
 * view model is first read in observeState. Each ContentState from the view model fans out into
 * render methods. Each render method fills one of four section adapters, which
 * HighlightItemDelegate combines, or rebuilds the buttons. Taps on list items and buttons go back
 * to the view model through onAction or through the action lambdas the view model supplies.
 */
package transactiondetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import app.list.CurrencyAdapter
import app.transaction.IbanInfoItem
import app.transaction.StatusInfoItem
import app.transaction.TextMapItem
import app.transaction.TransactionFooterItem
import app.ui.argument
import app.ui.collectLatestSafely
import app.ui.debounce
import app.ui.getFragmentColor
import app.ui.loadCurrencyIcon
import by.kirich1409.viewbindingdelegate.viewBinding
import com.jay.widget.StickyHeadersLinearLayoutManager
import com.weldano.models.entity.response.iban.IbanTransaction
import com.weldano.uirequisites.R
import com.weldano.uirequisites.databinding.FragmentTransactionDetailsBinding
import com.weldano.uirequisites.databinding.ViewActionButtonBinding
import app.base.HighlightItemDelegate
import dev.chrisbanes.insetter.applyInsetter
import kotlinx.coroutines.MainScope
import wallet2.HorizontalPaddingDecoration
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.dsl.bind
import org.koin.dsl.module
import transaction.model.StatusViewData
import transaction.model.TransactionIbanViewData
import transaction.model.TransactionParamsData
import transaction.model.TransactionStatus

class TransactionDetailsFragment : Fragment(R.layout.fragment_transaction_details) {

    private val binding: FragmentTransactionDetailsBinding by viewBinding(FragmentTransactionDetailsBinding::bind)

    /**
     * Read from the arguments under KEY_DETAILS, which newInstance fills. Reading it before
     * newInstance has set the arguments leaves nothing to read.
     */
    private val details: IbanTransaction by argument(KEY_DETAILS)

    private val viewModel: TransactionDetailsViewModel by viewModel()

    /**
     * Each section adapter has diffing enabled, so a resubmitted list updates rows in place. NONE
     * mode skips locking, so these are only touched from the fragment's own callbacks.
     */
    private val infoSection by lazy(LazyThreadSafetyMode.NONE) { CurrencyAdapter().apply { setDiffEnabled(true) } }

    private val addressSection by lazy(LazyThreadSafetyMode.NONE) { CurrencyAdapter().apply { setDiffEnabled(true) } }

    private val detailsSection by lazy(LazyThreadSafetyMode.NONE) { CurrencyAdapter().apply { setDiffEnabled(true) } }

    private val noticeSection by lazy(LazyThreadSafetyMode.NONE) { CurrencyAdapter().apply { setDiffEnabled(true) } }

    /**
     * Sections are added notice, address, info, details. Rows keep this order no matter which
     * render method runs first.
     */
    private val adapter: HighlightItemDelegate by lazy(LazyThreadSafetyMode.NONE) {
        HighlightItemDelegate().apply {
            add(noticeSection)
            add(addressSection)
            add(infoSection)
            add(detailsSection)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        loadKoinModules(
            module {
                // The lambda reads the details argument only when Koin first resolves
                // IbanTransaction, which happens while the view model factory runs.
                single<IbanTransaction> {
                    details
                } bind IbanTransaction::class

                // The factory passes the registered transaction explicitly. The other five
                // constructor arguments are resolved by type from Koin.
                factory {
                    TransactionDetailsViewModel(
                        get(),
                        get(),
                        get<IbanTransaction>(),
                        get(),
                        get(),
                        get(),
                    )
                }
            },
        )
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()
        observeState()

        // Navigation-bar insets become padding on the button container, so the actions are not
        // drawn under the system bar.
        binding.detailsLayout.applyInsetter {
            type(navigationBars = true) {
                padding()
            }
        }
    }

    private fun setupRecycler() {
        binding.transactionList.apply {
            // The decoration is only added when the fragment's view and its resources are
            // available. Otherwise the list has no horizontal spacing.
            view?.resources?.let {
                addItemDecoration(
                    HorizontalPaddingDecoration(it.getDimensionPixelOffset(R.dimen.listSpacing)),
                )
            }
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            // The layout manager is typed on HighlightItemDelegate to match the combined adapter
            // set on the next line.
            layoutManager = StickyHeadersLinearLayoutManager<HighlightItemDelegate>(context)
            adapter = this@TransactionDetailsFragment.adapter
        }
    }

    private fun observeState() {
        collectLatestSafely(viewModel.state) { state ->
            if (state is TransactionDetailsState.ContentState) {
                // Only non-null parts are rendered. A part that comes back null leaves whatever an
                // earlier state drew for it on screen.
                with(state.screenData) {
                    // renderHeader also receives the whole state, because its colour depends on
                    // the status held in the common part.
                    header?.let { renderHeader(it, state) }
                    common?.let { renderNotice(it) }
                    recipient?.let { renderAddress(it) }
                    payment?.let { renderInfo(it) }
                    details?.let { renderDetails(it) }
                    actions?.let { renderActions(it) }
                }
            }
            if (state is TransactionDetailsState.EmptyState) {
                renderEmpty()
            }
        }
    }

    private fun renderActions(actions: TransactionsDetailsViewData.Actions) {
        with(binding.detailsLayout) {
            // Old buttons are removed first, so each new state replaces the action row instead of
            // appending to it.
            removeAllViews()
            actions.buttons.forEach { actionItem ->
                ViewActionButtonBinding.inflate(
                    LayoutInflater.from(context),
                    this,
                    false,
                ).also { viewBinding ->
                    actionItem.resId?.let { viewBinding.actionButton.setIconResource(it) }
                    // The title is a string resource id, resolved against the fragment's
                    // resources.
                    viewBinding.actionButton.setText(getString(actionItem.title))

                    // Clicks are debounced within the button's own lifecycle, falling back to a main scope
                    val button = viewBinding.actionButton
                    val clickScope = button.findViewTreeLifecycleOwner()?.lifecycleScope ?: MainScope()
                    val onClick = debounce(400L, clickScope) { _: View ->
                        actionItem.action()
                    }
                    // One debounced function is built per button, so rapid taps on that button
                    // share a single debounce window.
                    button.setOnClickListener { onClick(it) }

                    addView(viewBinding.root)
                }
            }
        }
    }

    private fun renderInfo(payment: TransactionsDetailsViewData.Payment) {
        infoSection.clear()

        // Rows come only from non-null fields, always in the order from, to, cost, fee, amount,
        // total. For example, a payment with only amount and total set yields two rows, amount
        // then total.
        infoSection.submitList(
            buildList {
                payment.from?.let { add(TextMapItem(TransactionParamsData(R.string.from, it))) }
                payment.to?.let { add(TextMapItem(TransactionParamsData(R.string.to, it))) }

                payment.cost?.let { add(TextMapItem(TransactionParamsData(R.string.cost, it))) }
                payment.fee?.let { add(TextMapItem(TransactionParamsData(R.string.fee, it))) }
                payment.amount?.let { add(TextMapItem(TransactionParamsData(R.string.amount, it))) }
                payment.total?.let { add(TextMapItem(TransactionParamsData(R.string.total, it))) }
            },
        )
    }

    private fun renderAddress(recipient: TransactionsDetailsViewData.Recipient) {
        addressSection.submitList(
            buildList {
                // An IBAN row is always added, even when iban is null. In that case tapping it
                // sends no action.
                add(
                    IbanInfoItem(TransactionIbanViewData(recipient.iban)) {
                        recipient.iban?.let {
                            viewModel.onAction(DetailsAction.ShowText(it))
                        }
                    },
                )
            },
        )
    }

    private fun renderHeader(
        header: TransactionsDetailsViewData.Header,
        state: TransactionDetailsState.ContentState,
    ) {
        with(binding) {
            titleView.text = header.createdAt
            iconView.loadCurrencyIcon(header.currency)
            // description is a string resource id, formatted with targetCurrency as its argument.
            header.description?.let { subtitleView.text = getString(it, header.targetCurrency) }

            // The status is null when the state has no common part, and the when then falls to the
            // default colour.
            val status = state.screenData.common?.status
            val backgroundColor = getFragmentColor(
                when (status) {
                    // These three statuses tint the header with the failed colour. For example,
                    // CANCELLED gives failedStatusColor, while any other status or null gives
                    // defaultStatusColor.
                    TransactionStatus.CANCELLED,
                    TransactionStatus.NEED_VERIFY,
                    TransactionStatus.UNKNOWN,
                    -> R.color.failedStatusColor
                    else -> R.color.defaultStatusColor
                },
            )

            // The same colour is applied to both the barrier and the summary layout, so they read
            // as one block.
            barrier.setBackgroundColor(backgroundColor)
            summaryLayout.setBackgroundColor(backgroundColor)
        }
    }

    private fun renderEmpty() {
    }

    private fun renderDetails(details: TransactionsDetailsViewData.Details) {
        detailsSection.clear()
        detailsSection.submitList(
            buildList {
                // A missing mercId shows as an empty name. Tapping it then sends ShowText with an
                // empty string.
                add(
                    TransactionFooterItem(
                        name = details.mercId ?: "",
                        {
                            // The first lambda handles tapping the merchant id.
                            viewModel.onAction(DetailsAction.ShowText(details.mercId.orEmpty()))
                        },
                        {
                            // The second lambda sends the view model a Back action.
                            viewModel.onAction(DetailsAction.Back)
                        },
                    ),
                )
            },
        )
    }

    private fun renderNotice(notice: TransactionsDetailsViewData.Common) {
        noticeSection.clear()
        // The notice section always holds exactly one status row, built from the common amounts
        // and status.
        noticeSection.submitList(
            buildList {
                add(
                    StatusInfoItem(
                        StatusViewData(
                            amount = notice.amount,
                            lowerAmount = notice.lowerAmount,
                            transactionStatus = notice.status),
                    ) {
                        // Tapping the status row asks the view model to refresh.
                        viewModel.onAction(DetailsAction.Refresh)
                    },
                )
            },
        )
    }

    companion object {
        /**
         * The same key is used to write the transaction in newInstance and to read it back through
         * the details delegate.
         */
        private const val KEY_DETAILS = "iban_transactions_details_key"

        /**
         * bundleOf stores the transaction as a bundle value, so IbanTransaction must be a type
         * that bundleOf accepts, such as Parcelable or Serializable, or it throws.
         */
        fun newInstance(transactions: IbanTransaction): TransactionDetailsFragment {
            return TransactionDetailsFragment().apply {
                arguments = bundleOf(
                    KEY_DETAILS to transactions,
                )
            }
        }
    }
}
