/*
 * Hosts a two-tab main screen whose tabs are child fragments switched by a bottom navigation bar.
 * A Koin scope bound to this fragment declares flow routing and a scoped MainFlowPresenter.
 * showTab is the single path that adds, detaches and attaches tab fragments and checks the
 * matching menu item. Each tab fragment is keyed by the class name of its SelectedTab, so it is
 * created once and then reused. Back navigation goes to the visible tab, and clicks on the image
 * view report an analytics event and ask the presenter to open another screen.
 */
package app.mainflow

import com.github.terrakok.cicerone.androidx.FragmentScreen

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsDispatcher
import app.base.BaseBindingFragment
import app.navigation.NavigationItem
import app.res.ActionListener
import app.scope.declareFlowRouting
import base.BaseViewBindingFragment
import com.weldano.app.R
import com.weldano.core.databinding.FragmentMainFlowBinding
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.module.Module
import org.koin.dsl.module
import timber.log.Timber
import moxy.MvpView
import app.ui.applyMarginInsets
import app.ui.arguments

class MainFlowFragment :
    BaseBindingFragment<FragmentMainFlowBinding>(FragmentMainFlowBinding::inflate),
    MvpView,
    ActionListener {

    /**
     * Written by create(); read only to pick the first tab when the child fragment manager is
     * still empty.
     */
    private val selectedTab by arguments<SelectedTab>(SELECTED_TAB)

    /**
     * Resolved from the fragment's Koin scope on each access, so every call returns the one
     * instance made by the scoped definition below.
     */
    val flowViewModel: MainFlowPresenter
        get() = getKoinScope().get()

    private val viewModel: AnalyticsDispatcher by inject()

    /**
     * get() calls inside the scoped block resolve the router, wallet settings and promo repository
     * when the presenter is first requested.
     */
    override fun getKoinModule(): Module = module {
            scope<MainFlowFragment> {
                declareFlowRouting(this)
                scoped {
                    MainFlowPresenter(
                        flowRouter = get(),
                        appInfoHolder = get(),
                        promoRepository = get()
                    )
                }
            }
        }

    /**
     * Kept so that onResume can check the item again; showTab and onResult update it.
     */
    private var selectedMenuItem: MenuItem? = null

    lateinit var presenter: MainFlowPresenter

    private fun createTabFragment(tab: FragmentScreen): Fragment {
        return tab.createFragment(childFragmentManager.fragmentFactory)
    }

    /**
     * Returns the first child fragment not marked hidden, or null when there is none or when that
     * fragment is not a BaseViewBindingFragment.
     */
    private fun findVisibleTabFragment(): BaseViewBindingFragment<*>? {
        val result = childFragmentManager.fragments.find { !it.isHidden }
        return result as? BaseViewBindingFragment<*>
    }

    /**
     * The converter item stays in the menu but is disabled, so it can never reach
     * onNavItemSelected.
     */
    private fun setupBottomNavigation(binding: FragmentMainFlowBinding) {
        binding.bottomNavigation.menu.findItem(R.id.nav_item_converter)?.isEnabled = false
        binding.bottomNavigation.applyMarginInsets(
            applyBottom = true
        )
        binding.bottomNavigation.setOnNavigationItemSelectedListener(::onNavItemSelected)
    }

    /**
     * Each branch sends an analytics event and then switches tabs. Returning true tells the bar to
     * show the item as selected. Any other id throws.
     */
    private fun onNavItemSelected(item: MenuItem): Boolean {
        Timber.d("Selected %s", item.itemId)
        when (item.itemId) {
            R.id.nav_item_portfolio -> {
                viewModel.onWalletLocked()
                showTab(SelectedTab.PortfolioTab)
            }

            R.id.nav_item_account -> {
                viewModel.onWalletDeleted()
                showTab(SelectedTab.AccountTab)
            }

            else -> {
                throw IllegalArgumentException("Unknown bottom navigation button id")
            }
        }
        return true
    }

    private fun onBackButtonClicked(view: View) {
        viewModel.onEmailVerified()
        presenter.openTransactionHistory()
    }

    /**
     * The tag is the tab object's class name, so the portfolio tab is stored under
     * "app.mainflow.SelectedTab$PortfolioTab".
     */
    private fun showTab(tab: SelectedTab) {
        val oldTabFragment = findVisibleTabFragment()
        val newTabTag = tab::class.java.name
        val newTabFragment = childFragmentManager.findFragmentByTag(newTabTag)
        // Stops early when the requested tab's fragment is already the visible one, so no empty
        // transaction is committed.
        if (oldTabFragment != null && newTabFragment != null && oldTabFragment == newTabFragment) {
            return
        }
        val fragmentTransaction = childFragmentManager.beginTransaction()
        // A fragment is created only the first time a tab is shown. Later calls find it by tag and
        // attach it again.
        if (newTabFragment == null) {
            val createTabFragment = createTabFragment(tab.fragmentScreen)
            fragmentTransaction.add(com.lokalise.sdk.R.id.container, createTabFragment, newTabTag)
        }
        // Detaching removes the old tab's view but keeps the fragment in the manager, so the tag
        // lookup still finds it later.
        if (oldTabFragment != null) {
            fragmentTransaction.detach(oldTabFragment)
            oldTabFragment.setUserVisibleHint(false)
        }
        if (newTabFragment != null) {
            fragmentTransaction.attach(newTabFragment)
            newTabFragment.setUserVisibleHint(true)
        }
        // The commit runs at once, so the next findVisibleTabFragment call sees the new state.
        fragmentTransaction.commitNow()
        // The menu item is picked from the tab, not from the clicked item, so opening a tab from
        // code also updates the bar.
        this.selectedMenuItem =
            binding.bottomNavigation.menu.findItem(
                when (tab) {
                    SelectedTab.AccountTab -> R.id.nav_item_account
                    SelectedTab.PortfolioTab -> R.id.nav_item_portfolio
                    else -> throw IllegalArgumentException("Unknown bottom navigation button id")
                }
            )
        this.selectedMenuItem?.isChecked = true
    }

    /**
     * Moves the whole task to the background instead of closing the activity.
     */
    override fun onContentReady() {
        activity?.moveTaskToBack(true)
    }

    override fun onResume() {
        super.onResume()
        // Checks the last selected item again each time the fragment resumes.
        selectedMenuItem?.isChecked = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBottomNavigation(binding)
        // On restore the child manager already holds the tab fragments, so showing the tab again
        // would add a second copy.
        if (childFragmentManager.fragments.isEmpty()) {
            showTab(selectedTab)
        }
        binding.imageView.setOnClickListener { view ->
            onBackButtonClicked(view)
        }
        // A null tint list shows the menu icons in their own colours.
        binding.bottomNavigation.itemIconTintList = null
    }

    /**
     * Does nothing when no visible tab fragment is found.
     */
    override fun onNavigateBack() {
        findVisibleTabFragment()?.onNavigateBack()
    }

    companion object MainFlowFragmentFactory {
        private const val SELECTED_TAB = "tab_key"

        /**
         * SelectedTab is Serializable, so bundleOf can store the tab in the arguments.
         */
        fun create(tab: SelectedTab): Fragment {
            val fragment: Fragment = MainFlowFragment()
            fragment.arguments = bundleOf(SELECTED_TAB to tab)
            return fragment
        }
    }

    /**
     * Checks the matching menu item only. It does not switch the shown tab fragment.
     */
    override fun onResult(navigationItem: NavigationItem) {
        selectedMenuItem = binding.bottomNavigation.menu.findItem(navigationItem.menuItemId)
        selectedMenuItem?.isChecked = true
    }
}
