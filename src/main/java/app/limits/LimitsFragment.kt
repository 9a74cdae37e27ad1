/*
 * Shows transaction limits for one crypto currency in a list with sticky headers, driven by a
 * limits presenter and a KYC presenter, both taken from a Koin scope built from this fragment's
 * own module. The list is one adapter with two sections. The first holds the limit rows set by
 * showLimits or showItems. The second holds an optional expand row set by setReadOnly, and
 * clicking it starts KYC. showLoading switches between shimmer, pull spinner and empty state,
 * while retry, pull-to-refresh and the support link each call the limits presenter.
 */
package app.limits

import limits.LimitsPresenterProvider

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.SimpleItemAnimator
import com.xwray.groupie.Item
import app.list.CurrencyAdapter
import com.xwray.groupie.Group as ListItem
import base.BaseViewBindingFragment
import com.sumsub.sns.core.data.model.SNSCompletionResult as SdkEvent
import app.exchange.VerificationStatus
import app.kyc2.KycAccess
import app.kyc3.KycPresenter
import app.kyc3.KycView
import app.limits2.ExpandLimitItem
import app.sheet.SheetControl
import com.sumsub.sns.core.data.listener.TokenExpirationHandler as SdkTheme
import app.ui.applyPaddingInsets
import app.ui.argument
import app.ui.colorSubstring
import com.jay.widget.StickyHeadersLinearLayoutManager
import com.weldano.app.R
import com.weldano.core.databinding.FragmentLimitsBinding
import com.weldano.models.entity.Currency
import com.sumsub.sns.core.data.model.SNSException
import com.sumsub.sns.core.data.model.SNSSDKState
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

class LimitsFragment : BaseViewBindingFragment<FragmentLimitsBinding>(FragmentLimitsBinding::inflate), LimitsView,
    KycView {

    /**
     * Read from the arguments that newInstance writes, and handed to the limits presenter through
     * parametersOf in provideLimitsPresenter.
     */
    private val cryptoCurrency  by argument<Currency.Crypto>(KEY_CRYPTO_CURRENCY)

    /**
     * Read from the arguments and exposed in the Koin module as a single qualified by this same
     * key.
     */
    private val isVerifiedUser  by argument<Boolean>(KEY_IS_VERIFIED_USER)

    lateinit var interactor : KycPresenter

    lateinit var viewModel : TransactionLimitsPresenter

    private val itemsAdapter by lazy { CurrencyAdapter() }

    private val toggleAdapter by lazy { CurrencyAdapter() }

    /**
     * The order of the add calls sets the section order: limit rows first, then the expand row
     * below them.
     */
    private val limitsAdapter by lazy {
        TransactionLimitsAdapter().apply {
            setOnItemClickListener { item, view -> onLimitItemClicked(item, view)}
            add(itemsAdapter)
            add(toggleAdapter)
        }
    }

    /**
     * Both presenters are factories, so each scope.get call builds a new instance. The verified
     * flag is read from the arguments only when the single is first resolved.
     */
    private val koinModule = module {
        single(named(KEY_IS_VERIFIED_USER)) { isVerifiedUser }

        factory {
            TransactionLimitsPresenter(
                flowRouter = get(),
                cryptoCurrency = get(),
                walletInteractor = get(),
                messengerManager = get(),
                notifier = get(),
                errorHandler = get())
        }

        factory {
            KycPresenter(
                profileInteractor = get(),
                errorHandler = get(),
                router = get(),
                notifier = get(),
                kycHolder = get(),
                analytics = get(),
                authInteractor = get())
        }
    }

    fun provideKycPresenter(): KycPresenter {
        return scope.get()
    }

    fun provideLimitsPresenter(): TransactionLimitsPresenter {
        // the presenter receives the currency this screen was opened with
        return scope.get { parametersOf(cryptoCurrency) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (parentFragment as? SheetControl)?.apply {
            setCloseVisible(true)
            setIconActive(false)
        }

        with(binding) {
            // The back button is hidden when this screen is hosted inside LimitsPagerFragment and
            // shown in any other parent.
            toolbar.backButton.isVisible = parentFragment !is LimitsPagerFragment

            emptyState.message.text = resources.getString(R.string.common_empty_limits_description_text)
            emptyState.actionButton.setOnClickListener { onRetryClicked(it) }

            refreshLayout.setOnRefreshListener { onRefreshed() }
            // Pull-to-refresh stays disabled until showLimits or showItems receives a non-empty
            // list.
            refreshLayout.isEnabled = false

            with(recyclerView) {
                (itemAnimator as SimpleItemAnimator).run { supportsChangeAnimations = false }
                layoutManager = StickyHeadersLinearLayoutManager<TransactionLimitsAdapter>(context)
                adapter = limitsAdapter
                applyPaddingInsets(applyBottom = true)
            }
        }
    }

    override fun showLimits(items: List<ListItem>) {
        with(binding) {

            emptyState.root.isVisible = items.isEmpty()

            // Unlike showItems, this sets the message to the description with the support text
            // coloured, and makes the message open the messenger through the presenter.
            emptyState.message.text = context?.colorSubstring(
                R.string.common_empty_limits_description_text,
                R.string.common_empty_limits_contact_support_text,
            )

            emptyState.message.setOnClickListener { onContactSupportClicked(it) }

            refreshLayout.isEnabled = items.isNotEmpty()
        }

        itemsAdapter.setItems(items)
    }

    override fun showItems(items: List<ListItem>) {
        with(binding) {

            emptyState.root.isVisible = items.isEmpty()

            emptyState.message.text = resources.getString(R.string.common_empty_limits_description_text)

            refreshLayout.isEnabled = items.isNotEmpty()
        }

        itemsAdapter.setItems(items)
    }

    override fun setReadOnly(value: Boolean) {
        // In read-only mode the second section holds a single ExpandLimitItem built with false.
        // Otherwise that section is empty, so the list offers no way to start KYC.
        toggleAdapter.setItems(if(value) listOf(ExpandLimitItem(false)) else emptyList())
    }

    override fun showLoading(loading : Boolean, firstLoad: Boolean) {
        with(binding) {
            // Worked case: loading=true, firstLoad=true gives shimmer on, content visible, list
            // invisible and spinner off. loading=true, firstLoad=false with the empty state gone
            // gives shimmer hidden, content gone, list visible and spinner on.
            if(firstLoad) shimmer.showShimmer(true) else shimmer.hideShimmer()
            content.isVisible = firstLoad
            recyclerView.isInvisible = firstLoad
            // The pull spinner shows only while a later load runs (no shimmer) and the empty state
            // is hidden.
            refreshLayout.isRefreshing = loading && !firstLoad && emptyState.root.isGone
            emptyState.actionButton.isInvisible = loading
            emptyState.contentLayout.isVisible = loading
        }
    }

    override fun onNavigateBack() {
        viewModel.navigateToFlow()
    }

    private fun onRetryClicked(view : View) {
        viewModel.refreshLimits()
    }

    private fun onRefreshed() {
        viewModel.refreshLimits()
    }

    private fun onContactSupportClicked(view : View) {
        viewModel.subscribeToMessenger()
    }

    /**
     * Only the expand row reacts to clicks; a click on any other row is ignored.
     */
    private fun onLimitItemClicked(item: Item<*>, view: View) {
        when(item) {
            is ExpandLimitItem -> {
                interactor.proceedWithKyc()
            }
        }
    }

    /**
     * These KYC view callbacks do nothing here, because this screen only starts KYC through
     * interactor.proceedWithKyc.
     */
    override fun showStatus(status: VerificationStatus) {}

    override fun renderState(status: VerificationStatus) {}

    override fun onKycCompleted() {}

    override fun showKycFlow(
        kycAccess: KycAccess,
        theme: SdkTheme,
        onError: ((SNSException) -> Unit)?,
        onStateChanged: ((SNSSDKState, SNSSDKState) -> Unit)?,
        onSdkEvent: ((SdkEvent, SNSSDKState) -> Unit)?
    ) {
        // no op
    }

    companion object {

        private const val KEY_CRYPTO_CURRENCY     = "crypto_currency_key"
        private const val KEY_IS_VERIFIED_USER    = "is_verified_user_key"

        /**
         * Use this factory to create the screen, because the currency and flag properties read
         * their values from the arguments bundle it writes.
         */
        fun newInstance(cryptoCurrency: Currency.Crypto,  isVerifiedUser : Boolean): LimitsFragment {
            return LimitsFragment().apply {
                arguments = bundleOf(
                    KEY_CRYPTO_CURRENCY to cryptoCurrency,
                    KEY_IS_VERIFIED_USER to isVerifiedUser,
                )
            }
        }
    }

    /**
     * Gives the base fragment the module declared above, which holds both presenter factories and
     * the verified flag.
     */
    override fun getKoinModule(): Module {
        return koinModule
    }

    /** Moxy looks the presenter binder up by name: LimitsFragment$$PresentersBinder. */
    class `$PresentersBinder` : LimitsPresenterProvider()
}
