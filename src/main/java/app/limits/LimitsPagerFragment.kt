/*
 * Hosts a pager with one LimitsFragment page per crypto currency, inside a fragment that supplies
 * its own Koin module. The presenter loads the currency list and a verification flag and pushes
 * them through showCryptoCurrencies, which fills the private PagerAdapter that builds the pages as
 * child fragments. setUpPager needs the view binding, so it runs from onViewCreated. The tab strip
 * is shown only while more than one page exists, and back navigation is handed to the presenter.
 */
package app.limits

import limits.LimitsPagerPresenterProvider

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.analytics.AnalyticsDispatcher
import app.di2.FragmentModule
import app.navigation.ActivityConfigurable
import app.navigation.ActivityConfiguration
import app.ui.LazyProperty
import base.BaseViewBindingFragment
import com.weldano.app.R
import com.weldano.core.databinding.FragmentLimitsPagerBinding
import com.weldano.models.entity.Currency
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import wallet2.WalletTabIndicator

class LimitsPagerFragment : BaseViewBindingFragment<FragmentLimitsPagerBinding>(FragmentLimitsPagerBinding::inflate),
    LimitsPagerView {
    companion object {
        /** The limits of all the user's crypto wallets, a page each. */
        fun newInstance() = LimitsPagerFragment().apply {
            // Stores the currency under the key that cryptoCurrency reads back; the presenter
            // branches on its isAll flag.
            arguments = Bundle().apply { putParcelable("crypto_currency_key", Currency.Crypto.all()) }
        }
    }

    /**
     * Resolved once, on first use in onCreate, from the fragment's Koin scope; SYNCHRONIZED makes
     * concurrent first reads share one instance.
     */
    private val tracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get<AnalyticsDispatcher>() }

    // Read from the fragment arguments; fails when missing or of another type
    private val cryptoCurrency: Currency.Crypto by LazyProperty { fragment: Fragment ->
        val key = "crypto_currency_key"
        val value = fragment.arguments?.get(key)
        // Only a non-null value of another type reaches this branch; a null value falls through to
        // the cast.
        if (value != null && value !is Currency.Crypto) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Currency.Crypto
    }
    /**
     * Built on childFragmentManager, so the pages are nested in this fragment; being lazy, the
     * same adapter serves setUpPager and showCryptoCurrencies, whichever runs first.
     */
    private val pagerAdapter: PagerAdapter by lazy { PagerAdapter(childFragmentManager) }

    private fun setUpPager() {
        val pager = binding.viewPager
        pager.adapter = pagerAdapter
        binding.tabLayout.setUpWithAdapter(WalletTabIndicator(pager))
        // The adapter has no pages until showCryptoCurrencies fills it and recomputes this; for
        // example, two wallets give count 2 and a visible tab strip, while one wallet hides it.
        binding.tabLayout.visibility = if (pagerAdapter.count > 1) View.VISIBLE else View.GONE
    }

    override fun setLoading(isLoading: Boolean) {
        // The presenter raises this flag when its load is subscribed and clears it when the load
        // finishes.
        binding.refreshLayout.isRefreshing = isLoading
    }

    override fun showCryptoCurrencies(cryptoCurrencies: List<Currency.Crypto>, withDetails: Boolean) {
        // withDetails is set first because assigning cryptoCurrencies calls notifyDataSetChanged,
        // and pages built from then on read withDetails in getItem.
        pagerAdapter.withDetails = withDetails
        pagerAdapter.cryptoCurrencies = cryptoCurrencies
        binding.tabLayout.visibility = if (pagerAdapter.count > 1) View.VISIBLE else View.GONE
        // Turned off after the result arrives, so the user cannot pull to refresh; nothing in this
        // class reloads the list.
        binding.refreshLayout.isEnabled = false
    }

    // The pages' TransactionLimitsPresenter takes the FlowRouter of the fragment module, as in the other containers.
    override fun getKoinModule() = FragmentModule.createModule(this, getKoinScope().get()).apply {
        // The definitions live in a scope keyed to LimitsPagerFragment, so createPresenter gets
        // one LimitsPresenter per fragment scope.
        scope<LimitsPagerFragment> {
            scoped<LimitsPresenter> {
                // The Router comes from the Koin root scope; the interactors and the currency are
                // resolved from the current scope.
                LimitsPresenter(
                    router = getKoin().scopeRegistry.rootScope.get(),
                    walletInteractor = get(),
                    profileInteractor = get(),
                    cryptoCurrency = scope.get()
                )
            }
        }
    }

    /**
     * Read by onNavigateBack; as a lateinit, reading it before it is assigned throws.
     */
    lateinit var presenter: LimitsPresenter

    /**
     * Resolves the scoped LimitsPresenter from this fragment's Koin scope and passes
     * cryptoCurrency as a definition parameter.
     */
    fun createPresenter(): LimitsPresenter = scope.get { parametersOf(cryptoCurrency) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fires on every onCreate, so a recreated fragment sends the event again.
        tracker.onBuyTapped()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? ActivityConfigurable)?.setActivityConfiguration(
            ActivityConfiguration(),
            binding.toolbar.toolbar
        )
        // Only an ActivityConfigurable host receives this toolbar; the title is then made visible
        // and set.
        binding.toolbar.titleText.visibility = View.VISIBLE
        binding.toolbar.titleText.text = getString(R.string.limits_limits)
        setUpPager()
    }

    override fun onNavigateBack() {
        // Delegates to LimitsPresenter.onBack, which exits through the Router.
        presenter.onBack()
    }

    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed.
     */
    private class PagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(
        fm,
        BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {

        /**
         * Applies only to pages created after it changes and stays true until the presenter
         * reports verification.
         */
        var withDetails: Boolean = true

        internal var cryptoCurrencies: List<Currency.Crypto> = emptyList()
            set(value) {
                // Copies the list into a fresh one, so later changes to the caller's list cannot
                // alter the count or positions behind notifyDataSetChanged.
                field = listOf(*value.toTypedArray())
                notifyDataSetChanged()
            }

        override fun getCount(): Int = cryptoCurrencies.size

        override fun getItem(position: Int): Fragment {
            return LimitsFragment.newInstance(cryptoCurrencies[position], withDetails)
        }

        override fun getPageTitle(position: Int): CharSequence {
            // The currency's code serves as the page title.
            return cryptoCurrencies[position].code
        }
    }

    /** Moxy looks the presenter binder up by name: LimitsPagerFragment$$PresentersBinder. */
    class `$PresentersBinder` : LimitsPagerPresenterProvider()
}
