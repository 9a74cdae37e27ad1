/*
 * Shows one wallet screen as a ViewPager of per-currency transaction pages with tab strips and
 * action buttons, and can cover the pages with a KYC status panel. A Koin module scoped to the
 * fragment supplies the currency from the arguments and the two presenters. Those presenters drive
 * the view through the TopUpView and KycView callbacks, such as setCurrencies, setWallets and
 * showStatus. onViewCreated wires the app bar, the buttons and the pager, and onDestroyView
 * removes the two lazily built listeners. The expanded and compact tab adapters share one
 * digit-display toggle so they always agree.
 */
package wallet

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.kyc2.KycAccess
import app.res.ActionListener
import base.BaseViewBindingFragment
import com.google.android.material.appbar.AppBarLayout
import com.weldano.app.R
import com.weldano.core.databinding.FragmentWalletBinding
import com.weldano.models.entity.Currency
import com.weldano.models.entity.Wallet
import com.weldano.ui.views.wallet.WalletButtonsView
import com.weldano.ui.views.wallet.WalletMode
import com.sumsub.sns.core.data.model.SNSException
import com.sumsub.sns.core.data.model.SNSSDKState
import app.scope.defineScopes
import app.scope.navigateWithActivity
import com.sumsub.sns.core.data.model.SNSCompletionResult as SdkEvent
import app.history.TransactionsFragment
import app.kyc3.KycPresenter
import app.kyc3.KycView
import logging.Logger2
import app.navigation.ActivityConfigurable
import app.navigation.ActivityConfiguration
import app.navigation.NavigationItem
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import com.sumsub.sns.core.data.listener.TokenExpirationHandler as SdkTheme
import wallet2.WalletTabAdapter
import wallet2.WalletTabIndicator
import wallet2.WideWalletTabAdapter
import app.ui.applyPaddingInsets
import app.ui.arguments
import app.ui.getContextColor
import app.ui.getDrawableCompat
import utils.gone
import app.ui.launchSumsubSdk
import utils.setCompoundDrawables
import utils.setCompoundDrawablesRes
import utils.visible
import utils.visibleIf
import app.exchange.VerificationStatus

class WalletFragment : BaseViewBindingFragment<FragmentWalletBinding>(
    FragmentWalletBinding::inflate
), TopUpView, KycView {

    /**
     * Expanded tab adapter, null until setupPager builds it; any calls made before then are
     * skipped through the safe calls.
     */
    private var walletAdapter: WalletTabAdapter? = null
    /**
     * Compact tab adapter for the collapsed app bar, built alongside walletAdapter.
     */
    private var compactAdapter: WideWalletTabAdapter? = null

    /**
     * Reads walletAdapter's current flag, treating a null adapter as false, inverts it and writes
     * the same value to both adapters. Example: false becomes true in both.
     */
    private val onSelectionChanged: () -> Unit = {
        val isDisplay = !(walletAdapter?.showDisplayDigits ?: false)
        walletAdapter?.showDisplayDigits = isDisplay
        compactAdapter?.showDisplayDigits = isDisplay
    }

    private val offsetListener by lazy {
        AppBarLayout.OnOffsetChangedListener { appBar, offset ->
            // Once the app bar is fully collapsed, the compact tabs take the title's place
            val collapsed = appBar.totalScrollRange + offset == 0
            // Elvis binds tighter than the comparison, so this is (itemCount ?: 0) > 0, and a null
            // adapter counts as empty.
            val hasItems = compactAdapter?.itemCount ?: 0 > 0
            if (collapsed && hasItems) {
                binding.headerText.gone()
                binding.secondaryTabLayout.visible()
            } else {
                binding.headerText.visible()
                binding.secondaryTabLayout.gone()
            }
        }
    }

    /**
     * Providing currency from the argument delegate means the arguments bundle must hold
     * ARG_CURRENCY_KEY before anything resolves Currency. Every presenter dependency comes from
     * the graph.
     */
    override fun getKoinModule(): Module = module {
            scope<WalletFragment> {
                defineScopes()
                scoped<Currency> { currency } bind Currency::class
                scoped<TopUpWalletPresenter> {
                    TopUpWalletPresenter(get(), get(), get(), get(), get(), get(), get(), get())
                }
                scoped<KycPresenter> {
                    KycPresenter(get(), get(), get(), get(), get(), get(), get())
                }
            }
        }

    /**
     * Both are lateinit. Reading either before it is assigned throws
     * UninitializedPropertyAccessException, for example from a button click or a status tap.
     */
    lateinit var presenter: TopUpWalletPresenter
    lateinit var interactor: KycPresenter

    /**
     * Resolves from this fragment's scope, where KycPresenter is scoped, so repeated calls return
     * the same instance within one scope.
     */
    fun provideKycPresenter(): KycPresenter = scope.get()

    fun providePresenter(): TopUpWalletPresenter = scope.get()

    /**
     * Filled by newInstance under ARG_CURRENCY_KEY.
     */
    private val currency: Currency by arguments(ARG_CURRENCY_KEY)

    companion object {
        const val ARG_CURRENCY_KEY = "crypto_currency_key"

        fun newInstance(currency: Currency): WalletFragment = WalletFragment().apply {
            arguments = bundleOf(ARG_CURRENCY_KEY to currency)
        }
    }

    override fun setBalanceState(mode: WalletMode) {
        binding.walletButtons.mode = mode
    }

    /**
     * Assigning the list triggers notifyDataSetChanged. The page indicator appears only for more
     * than one page: 1 currency keeps it hidden, 2 show it.
     */
    override fun setCurrencies(currencies: List<Currency>) {
        pagerAdapter.currencies = currencies
        binding.primaryTabLayout.visibleIf(pagerAdapter.count > 1)
        binding.tabLayout.visible()
        binding.secondaryTabLayout.visible()
    }

    override fun setRateText(text: String) {
        binding.statusText.text = text
    }

    /**
     * Uses the currency of the page showing at call time. It falls back to EUR when the index has
     * no entry, as with an empty list before setCurrencies.
     */
    private fun findPagerCurrency(): Currency = pagerAdapter.currencies.getOrNull(
        binding.viewPager.currentItem
    ) ?: Currency.Fiat("EUR")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigateWithActivity(scope.get())
    }

    override fun onDestroyView() {
        // The lazy listeners outlive the view and are re-added in each onViewCreated. Removing
        // them here stops a destroyed hierarchy from keeping them and prevents double
        // registration.
        binding.appBar.removeOnOffsetChangedListener(offsetListener)
        binding.viewPager.removeOnPageChangeListener(pageListener)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (parentFragment as? ActionListener)?.onResult(NavigationItem.HOME)
        (activity as? ActivityConfigurable)?.setActivityConfiguration(
            ActivityConfiguration(isHasBackButton = true), binding.toolbar
        )

        binding.appBar.addOnOffsetChangedListener(offsetListener)

        // Each action resolves the visible page's currency at click time, so swiping changes which
        // currency the presenter receives.
        binding.walletButtons.clickListener = object : WalletButtonsView.ClickListener {

            override fun onThirdAction() = presenter.openTopUp(findPagerCurrency())
            override fun onFirstAction() = presenter.openSelector(findPagerCurrency())
            override fun onSecondAction() = presenter.openBuy(findPagerCurrency())
        }

        binding.headerText.visible()
        binding.headerText.text = getString(R.string.header_wallet)
        view.applyPaddingInsets(applyTop = true, applyBottom = true)

        setupPager()
    }

    override fun onNavigateBack() {
        presenter.goBack()
    }

    /**
     * Both strips get the same list so expanded and collapsed tabs show the same wallets.
     */
    override fun setWallets(wallets: List<Wallet>) {
        walletAdapter?.setWallets(wallets)
        compactAdapter?.setWallets(wallets)
    }

    override fun onKycCompleted() {
    }

    override fun showStatus(status: VerificationStatus) {
        // Nothing happens while kycStateIgnored is true.
        if (kycStateIgnored) return

        // INVISIBLE, unlike GONE, keeps the pager's layout space while the status panel covers it
        // for any status except COMPLETE.
        binding.viewPager.visibility =
            if (status == VerificationStatus.COMPLETE) View.VISIBLE else View.INVISIBLE
        binding.statusLayout.visibleIf(status != VerificationStatus.COMPLETE)
        when (status) {
            VerificationStatus.INCOMPLETE -> {
                binding.statusValueText.setCompoundDrawablesRes(
                    top = R.drawable.ic_attention_outline
                )
                binding.statusValueText.text =
                    getString(R.string.kyc_wallet_screen_kyc_incomplete_description_text)
                binding.statusText.text = getString(R.string.kyc_wallet_screen_kyc_incomplete_btn)
                // In the incomplete state the button hands control to the KYC presenter.
                binding.statusText.setOnClickListener { interactor.proceedWithKyc() }
            }
            VerificationStatus.REVIEW -> {
                // mutate() gives this drawable its own state, so the tint does not leak to other
                // users of the same resource. SRC_IN keeps the icon's shape and fills it with the
                // text colour.
                binding.statusValueText.setCompoundDrawables(
                    top = getDrawableCompat(
                        requireContext(),
                        R.drawable.ic_pending_transaction
                    )?.mutate()?.apply {
                        colorFilter = PorterDuffColorFilter(
                            getContextColor(
                                requireContext(),
                                R.color.text
                            ),
                            PorterDuff.Mode.SRC_IN
                        )
                    }
                )
                binding.statusValueText.text =
                    getString(R.string.kyc_wallet_screen_kyc_review_description_text)
                binding.statusText.text = getString(R.string.kyc_wallet_screen_kyc_review_btn)
                // In the review state the button asks the top-up presenter to reload wallets.
                binding.statusText.setOnClickListener { presenter.loadWallets() }
            }
            else -> Unit
        }
    }

    /**
     * Rendering is handled by showStatus, so this callback does nothing.
     */
    override fun renderState(status: VerificationStatus): Unit = Unit

    override fun showKycFlow(
        account: KycAccess,
        theme: SdkTheme,
        onError: ((SNSException) -> Unit)?,
        onStateChanged: ((SNSSDKState, SNSSDKState) -> Unit)?,
        onEvent: ((SdkEvent, SNSSDKState) -> Unit)?
    ) {
        // Passes every callback through unchanged. requireActivity throws if the fragment is not
        // attached.
        launchSumsubSdk(
            activity = requireActivity(),
            kycAccess = account,
            theme = theme,
            onError = onError,
            onStateChanged = onStateChanged,
            onEvent = onEvent
        )
    }

    /**
     * Read-only mode has no effect on this screen.
     */
    override fun setReadOnly(readonly: Boolean) = Unit

    private val pageListener by lazy {
        object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                Logger2.debug("onPageSelected position $position")
                // Maps the page position to a wallet through the expanded tab adapter. Nothing is
                // selected if the adapter is null or returns no wallet for that position.
                walletAdapter?.getWallet(position)?.let(presenter::selectWallet)
            }
        }
    }

    /**
     * Gate checked at the start of showStatus.
     */
    private var kycStateIgnored = true

    /**
     * Built on childFragmentManager, so the pages are child fragments of this one. It is created
     * once per fragment instance and reused across view recreations.
     */
    private val pagerAdapter by lazy {
        WalletPagerAdapter(childFragmentManager)
    }

    /**
     * The pager adapter is set before the tab adapters are built from the pager. Both tab strips
     * start hidden and stay that way until setCurrencies shows them.
     */
    private fun setupPager() = binding.viewPager.run {
        this.adapter = pagerAdapter
        addOnPageChangeListener(pageListener)
        walletAdapter = WalletTabAdapter(this, onSelectionChanged)
        compactAdapter = WideWalletTabAdapter(this, onSelectionChanged)
        binding.tabLayout.setUpWithAdapter(walletAdapter)
        binding.secondaryTabLayout.setUpWithAdapter(compactAdapter)
        binding.primaryTabLayout.setUpWithAdapter(WalletTabIndicator(this))
        binding.primaryTabLayout.visibleIf(pagerAdapter.count > 1)
        binding.tabLayout.gone()
        binding.secondaryTabLayout.gone()
    }

    /**
     * With this behaviour only the current page reaches RESUMED. Off-screen pages stop at STARTED.
     */
    private class WalletPagerAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * Its value is passed to setInverted only when a page fragment is first created.
         */
        private var needsRefresh = false

        // Pages are cached by currency code so they survive list updates
        private val fragmentCache = mutableMapOf<String, Fragment>()

        var currencies: List<Currency> = ArrayList()
            set(value) {
                field = value
                // This makes the ViewPager re-ask getItemPosition for every existing page.
                notifyDataSetChanged()
            }

        override fun getCount(): Int = currencies.size

        override fun getItem(position: Int): Fragment {
            // Pages are keyed by currency code, so two entries with the same code share one
            // fragment.
            return fragmentCache.getOrPut(currencies[position].code) {
                TransactionsFragment.Factory.newInstance(currencies[position]).also {
                    it.setInverted(needsRefresh)
                }
            }.also {
                if (it.isAdded)
                    it.onDetach()
            }
        }

        /**
         * Locates the page by code in the current list. Example: going from [EUR, BTC] to [BTC],
         * the BTC page returns 0 and the EUR page returns POSITION_NONE, so the pager drops it.
         * The cast holds because getItem only creates TransactionsFragment pages.
         */
        override fun getItemPosition(obj: Any): Int {
            return currencies.indexOfFirst {
                it.code == (obj as TransactionsFragment).currency.code
            }.takeIf { it >= 0 }
                ?: PagerAdapter.POSITION_NONE
        }

        /**
         * Crypto entries flagged isAll are titled "All". All other entries use their code.
         */
        override fun getPageTitle(position: Int): CharSequence = currencies[position].let {
            when (it) {
                is Currency.Fiat -> it.code
                is Currency.Crypto -> if (it.isAll) "All" else it.code
            }
        }
    }
}
