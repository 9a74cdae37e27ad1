/*
 * Shows a portfolio screen as a pull-to-refresh list of five stacked sections plus a status
 * header, all fed by values that PortfolioVM emits. In onCreate each view-model stream is
 * collected through a small observer object, which forwards each value to one private update
 * method of this fragment. Each update method either replaces the items of one section or rewrites
 * the header views. The sections are built lazily and joined in one SectionAdapter, whose add
 * order fixes their order on screen. Refresh is asked for on resume and on swipe, and a KYC start
 * event hands its access value and handlers to launchSumsubSdk.
 */
package app.portfolio

import app.ui.launchSumsubSdk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.list.lazySection
import app.portfolio.items.PortfolioHeaderItem
import app.scope.defineScopes
import app.ui.collectLatestSafely
import base.BaseViewBindingFragment
import com.jay.widget.StickyHeadersLinearLayoutManager
import com.weldano.app.R
import com.weldano.core.databinding.FragmentPortfolioBinding
import logging.Logger2
import onboarding.IbanItemsAdapter
import onboarding.OnboardingItemsAdapter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import app.scope.navigateWithActivity
import app.list.CurrencyAdapter
import com.xwray.groupie.Group as ListItem
import app.list.SectionAdapter
import wallet.display.KycFlowState
import wallet.display.PortfolioStatusDisplay

/**
 * The base class gets the view binding through BindingInflater, which ends in
 * FragmentPortfolioBinding.inflate with the inflater, parent and attach flag it is given.
 */
class PortfolioFragment : BaseViewBindingFragment<FragmentPortfolioBinding>(
    BindingInflater()
) {

    companion object {
        fun newInstance(): Fragment {
            return PortfolioFragment()
        }
    }

    /**
     * Each section is made by lazySection with a configurator that runs on the new
     * CurrencyAdapter. All five turn the header on, and only the crypto configurator also sets a
     * header item.
     */
    private val onboardingSection by lazySection(OnboardingSectionConfigurator())

    private val promoSection by lazySection(PromoSectionConfigurator())

    private val cryptoSection by lazySection(CryptoSectionConfigurator())

    private val ibanSection by lazySection(IbanSectionConfigurator())

    private val zeroHashSection by lazySection(ZeroHashSectionConfigurator())

    /**
     * Order of add here is order on screen: onboarding, promo, crypto, IBAN, zero hash. The first
     * read of adapter in onViewCreated forces all five lazy sections to be built.
     */
    private val adapter: SectionAdapter by lazy {
        SectionAdapter().apply {
            add(onboardingSection)
            add(promoSection)
            add(cryptoSection)
            add(ibanSection)
            add(zeroHashSection)
        }
    }

    private val viewModel by viewModel<PortfolioVM>()

    /**
     * The view-model factory sits inside scope<PortfolioFragment>, after defineScopes, and every
     * constructor argument is resolved with get() from that scope's graph.
     */
    override fun getKoinModule(): Module {
        return module {
            scope<PortfolioFragment> {
                defineScopes()
                viewModel { params ->
                    PortfolioVM(
                        router = get(),
                        authInteractor = get(),
                        walletInteractor = get(),
                        walletRepository = get(),
                        transactionInteractor = get(),
                        currencyHolder = get(),
                        ibanHolder = get(),
                        kycHolder = get(),
                        common = get(),
                        userHolder = get()
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any collector is set up, with its argument resolved from this fragment's
        // Koin scope.
        navigateWithActivity(scope.get())
        with(viewModel) {
            // Each stream goes to its own observer, which just calls one update method. Note the
            // mapping: promoSection feeds updatePromoList, but promos feeds updateZeroHash, and
            // sheetState feeds handleEvent.
            collectLatestSafely(header, StatusObserver(this@PortfolioFragment))
            collectLatestSafely(walletsSection, CryptoWalletsObserver(this@PortfolioFragment))
            collectLatestSafely(ibanSection, IbanAccountsObserver(this@PortfolioFragment))
            collectLatestSafely(onboardingSection, OnboardingStateObserver(this@PortfolioFragment))
            collectLatestSafely(promoSection, PromoListObserver(this@PortfolioFragment))
            collectLatestSafely(refreshingState, RefreshingObserver(this@PortfolioFragment))
            collectLatestSafely(promos, ZeroHashObserver(this@PortfolioFragment))
            collectLatestSafely(sheetState, ActionObserver(this@PortfolioFragment))
        }
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        // A refresh is skipped when the swipe spinner is already showing, so coming back to the
        // screen does not start a second refresh on top of a running one.
        if (!binding.refreshLayout.isRefreshing) {
            viewModel.onRefresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Swipe only asks the view model to refresh. The spinner is turned off later, when
        // refreshingState emits false into updateRefreshing.
        binding.refreshLayout.setOnRefreshListener {
            viewModel.onRefresh()
        }
        // Both decorations are built from the list's context and are drawn in the order they are
        // added.
        binding.recyclerView.addItemDecoration(OnboardingItemsAdapter(binding.recyclerView.context))
        binding.recyclerView.addItemDecoration(IbanItemsAdapter(binding.recyclerView.context))
        // The sticky-headers layout manager is typed to SectionAdapter, the same type that is set
        // as the adapter on the next line.
        binding.recyclerView.layoutManager = StickyHeadersLinearLayoutManager<SectionAdapter>(binding.recyclerView.context)
        binding.recyclerView.adapter = adapter
        // The click only triggers viewModel.onRetry. Note that updateState sets this button to
        // INVISIBLE on every status value.
        binding.imageButton.setOnClickListener {
            onRetryClick(it)
        }
    }

    /**
     * Sends the app to the background instead of closing the screen.
     */
    override fun onNavigateBack() {
        // Passing true moves the whole task back whether or not this activity is the root of its
        // task.
        requireActivity().moveTaskToBack(true)
    }

    /**
     * Only StartKYC leads to any UI action, which is launching the SDK through showDialog.
     */
    private fun handleEvent(action: KycFlowState) {
        when (action) {
            is KycFlowState.Error -> {

            }
            is KycFlowState.StartKYC -> {
                showDialog(action)
            }
        }
    }

    private fun showDialog(action: KycFlowState.StartKYC) {
        // The event's access value and its four handlers are passed straight through, in this
        // order. requireActivity throws if the fragment is not attached when the event comes in.
        launchSumsubSdk(
            requireActivity(),
            action.access,
            action.expirationHandler,
            action.onErrorHandler,
            action.onStateChangedHandler,
            action.onCompletedHandler
        )
    }

    /**
     * Inside invoke, IbanSectionConfigurator(p1) calls the companion's operator invoke and not the
     * constructor, because the constructor takes no argument. So applying an instance only runs
     * setShowHeader(true) on the section. The other configurators and BindingInflater work the
     * same way.
     */
    private class IbanSectionConfigurator : (CurrencyAdapter) -> Unit {

        override fun invoke(p1: CurrencyAdapter) {
            IbanSectionConfigurator(p1)
        }

        companion object {
            operator fun invoke(section: CurrencyAdapter) {
                section.setShowHeader(true)
            }
        }

    }

    private class CryptoSectionConfigurator : (CurrencyAdapter) -> Unit {

        override fun invoke(p1: CurrencyAdapter) {
            CryptoSectionConfigurator(p1)
        }

        companion object {
            operator fun invoke(section: CurrencyAdapter) {
                section.setShowHeader(true)
                // Only the crypto section gets a fixed header item. It shows the my-wallets
                // string, while the IBAN header is added as a list item in updateIbanAccounts.
                section.setHeaderItem(PortfolioHeaderItem(R.string.iban_menu_my_wallets))
            }
        }

    }

    private class OnboardingSectionConfigurator : (CurrencyAdapter) -> Unit {

        override fun invoke(p1: CurrencyAdapter) {
            OnboardingSectionConfigurator(p1)
        }

        companion object {
            operator fun invoke(section: CurrencyAdapter) {
                section.setShowHeader(true)
            }
        }

    }

    private class PromoSectionConfigurator : (CurrencyAdapter) -> Unit {

        override fun invoke(p1: CurrencyAdapter) {
            PromoSectionConfigurator(p1)
        }

        companion object {
            operator fun invoke(section: CurrencyAdapter) {
                section.setShowHeader(true)
            }
        }

    }

    private class ZeroHashSectionConfigurator : (CurrencyAdapter) -> Unit {

        override fun invoke(p1: CurrencyAdapter) {
            ZeroHashSectionConfigurator(p1)
        }

        companion object {
            operator fun invoke(section: CurrencyAdapter) {
                section.setShowHeader(true)
            }
        }

    }

    /**
     * Each observer holds a strong reference to the fragment and calls its private methods, which
     * it can reach because it is nested in the fragment class.
     */
    private class StatusObserver(private val receiver: PortfolioFragment) : suspend (PortfolioStatusDisplay) -> Unit {

        override suspend fun invoke(p1: PortfolioStatusDisplay) {
            receiver.updateState(p1)
        }

    }

    private class CryptoWalletsObserver(private val receiver: PortfolioFragment) : suspend (List<ListItem>) -> Unit {

        override suspend fun invoke(p1: List<ListItem>) {
            receiver.updateCryptoWallets(p1)
        }

    }

    private class IbanAccountsObserver(private val receiver: PortfolioFragment) : suspend (List<ListItem>) -> Unit {

        override suspend fun invoke(p1: List<ListItem>) {
            receiver.updateIbanAccounts(p1)
        }

    }

    private class OnboardingStateObserver(private val receiver: PortfolioFragment) : suspend (List<ListItem>) -> Unit {

        override suspend fun invoke(p1: List<ListItem>) {
            receiver.updateOnboardingState(p1)
        }

    }

    private class PromoListObserver(private val receiver: PortfolioFragment) : suspend (List<ListItem>) -> Unit {

        override suspend fun invoke(p1: List<ListItem>) {
            receiver.updatePromoList(p1)
        }

    }

    private class RefreshingObserver(private val receiver: PortfolioFragment) : suspend (Boolean) -> Unit {

        override suspend fun invoke(p1: Boolean) {
            receiver.updateRefreshing(p1)
        }

    }

    private class ZeroHashObserver(private val receiver: PortfolioFragment) : suspend (List<ListItem>) -> Unit {

        override suspend fun invoke(p1: List<ListItem>) {
            receiver.updateZeroHash(p1)
        }

    }

    private class ActionObserver(private val receiver: PortfolioFragment) : suspend (KycFlowState) -> Unit {

        override suspend fun invoke(p1: KycFlowState) {
            receiver.handleEvent(p1)
        }

    }

    private class BindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentPortfolioBinding {

        /**
         * Delegates to the companion invoke, which inflates the binding with the same three
         * arguments.
         */
        override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): FragmentPortfolioBinding {
            return BindingInflater(p1, p2, p3)
        }

        companion object {
            operator fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): FragmentPortfolioBinding {
                return FragmentPortfolioBinding.inflate(p1, p2, p3)
            }
        }

    }

    private fun onRetryClick(view: View) {
        viewModel.onRetry()
    }

    private fun updateCryptoWallets(items: List<ListItem>) {
        if (cryptoSection.getItemCount() == 0 || items.size == cryptoSection.getItemCount()) {
            cryptoSection.setItems(items)
        } else {
            cryptoSection.setItems(items)
        }
    }

    private fun updateIbanAccounts(items: List<ListItem>) {
        // The accounts header is added only when there are accounts. For example, two accounts
        // give three items with the header first, while an empty list leaves the section empty,
        // with no header.
        val itms: List<ListItem> = if (items.isNotEmpty()) {
            listOf(PortfolioHeaderItem(R.string.menu_accounts))
        } else {
            emptyList()
        }
        ibanSection.setItems(itms + items)
    }

    private fun updateOnboardingState(items: List<ListItem>) {
        onboardingSection.setItems(items)
    }

    private fun updatePromoList(items: List<ListItem>) {
        promoSection.setItems(items)
    }

    private fun updateRefreshing(refreshing: Boolean) {
        binding.refreshLayout.setRefreshing(refreshing)
    }

    /**
     * The label shows balanceText, but its visibility follows isKycPending and not whether there
     * is a balance.
     */
    private fun updateState(status: PortfolioStatusDisplay) {
        Logger2.log("Update state $status")
        binding.label.text = status.balanceText
        binding.label.isVisible = status.isKycPending
        binding.titleText.isVisible = status.isOffLimits()
        binding.valueText.isVisible = status.hasLimitsDescription(requireContext())
        // INVISIBLE keeps the button's space in the layout, so other views don't shift.
        binding.imageButton.visibility = View.INVISIBLE
        // When titleRes or the limits description is null, the view keeps its earlier text and
        // only its visibility is updated.
        status.titleRes?.let {
            binding.titleText.setText(it)
        }
        status.getLimitsDescription(requireContext())?.let {
            binding.valueText.text = it
        }
        // The attention icon is set as the left drawable of the title, with the other three sides
        // cleared.
        binding.titleText.setCompoundDrawablesWithIntrinsicBounds(
            status.getAttentionIcon(requireContext()),
            null,
            null,
            null
        )
    }

    /**
     * Zero hash items fill their own section, below the accounts.
     */
    private fun updateZeroHash(items: List<ListItem>) {
        // Values arrive from the view model's promos stream through ZeroHashObserver.
        zeroHashSection.setItems(items)
    }

}
