/*
 * Shows the account screen as one list of six full-width sections held in a single SectionAdapter.
 * Most sections start with a skeleton placeholder item, and their items are replaced each time the
 * matching view-model flow emits. Pulling to refresh asks the view model to reload, and the
 * loading flow drives the refresh spinner. Item actions and the action button forward to
 * view-model navigation methods, except the email action, which starts a mail app from here.
 */
package account

import app.list.SectionAdapter
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.account.items.AccountAddCardItem
import app.account.items.AccountBlockCardsSkeletonItem
import app.account.items.AccountBlockCurrenciesSkeletonItem
import app.account.items.AccountBlockOverviewSkeletonItem
import app.account.items.AccountBlockTitleItem
import app.account.items.AccountFooterItem
import app.account.items.AccountHeaderSkeletonItem
import app.account.items.AccountReferralItem
import app.ui.collectLatestSafely
import app.ui.decor.AddCardPadding
import app.ui.decor.AddCardSpacing
import app.ui.decor.BlockTitleSpacing
import app.ui.decor.FooterSpacing
import app.ui.decor.SectionSpacing
import base.BaseViewBindingFragment
import com.weldano.app.R
import com.weldano.core.databinding.FragmentAccountBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module
import app.list.lazySection

class AccountFragment : BaseViewBindingFragment<FragmentAccountBinding>(FragmentAccountBinding::inflate) {
    /**
     * Registers a factory for AccountViewModel and is returned from getKoinModule below.
     */
    private val koinModule: Module = module {
        factoryOf(::AccountViewModel)
    }

    private val viewModel: AccountViewModel by viewModel()

    /**
     * Sections are created lazily, on first access when sectionAdapter is built, so the viewModel
     * method references are bound at that point.
     */
    private val inviteSection by lazySection {
        isSpanFull = true
        content(AccountReferralItem(action = viewModel::openSupport))
        add(AccountHeaderSkeletonItem())
    }
    private val overviewSection by lazySection {
        isSpanFull = true
        setHeader(AccountBlockTitleItem(R.string.profile_wallets_overview, action = viewModel::overviewClick))
        add(AccountBlockOverviewSkeletonItem())
    }
    /**
     * Holds no items of its own and is never updated by observeChanges.
     */
    private val spacerSection by lazySection {
        isSpanFull = true
    }
    private val cardSection by lazySection {
        isSpanFull = true
        setHeader(AccountBlockTitleItem(R.string.portfolio_linked_card_title, action = viewModel::openProfile))
        content(AccountAddCardItem(action = viewModel::openSecurity))
        add(AccountBlockCardsSkeletonItem())
    }
    private val ratesSection by lazySection {
        isSpanFull = true
        setHeader(AccountBlockTitleItem(R.string.profile_cryptocurrencies_rates_title))
        add(AccountBlockCurrenciesSkeletonItem())
    }
    private val legalSection by lazySection {
        isSpanFull = true
        setHeader(AccountBlockTitleItem(R.string.public_information))
        // The email action points to this fragment rather than the view model because starting the
        // mail app needs the fragment's context and startActivity.
        add(
                AccountFooterItem(
                        legalAction = viewModel::openLimits,
                        helpAction = viewModel::openStatement,
                        emailAction = this@AccountFragment::emailSupport,
                        logoutAction = viewModel::navigateToRoute
                )
        )
    }

    /**
     * Because this is lazy, the same adapter and its sections stay with the fragment when the view
     * is recreated.
     */
    private val sectionAdapter by lazy {
        SectionAdapter().apply {
            add(inviteSection)
            add(overviewSection)
            add(spacerSection)
            add(cardSection)
            add(ratesSection)
            add(legalSection)
        }
    }

    companion object Factory {
        fun newInstance() = AccountFragment()
    }

    override fun getKoinModule(): Module = koinModule

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only starts a reload; the spinner is turned off by the loadingState collector in
        // observeChanges.
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.refresh()
        }
        binding.recyclerView.addItemDecoration(SectionSpacing(requireContext()))
        binding.recyclerView.addItemDecoration(AddCardPadding(requireContext()))
        binding.recyclerView.addItemDecoration(AddCardSpacing(requireContext()))
        binding.recyclerView.addItemDecoration(FooterSpacing(requireContext()))
        binding.recyclerView.addItemDecoration(BlockTitleSpacing(requireContext()))
        // Decorations are added before the adapter is attached.
        binding.recyclerView.adapter = sectionAdapter
        binding.actionButton.setOnClickListener(::onPrimaryClick)
        observeChanges()
    }

    override fun onNavigateBack() {
        viewModel.goBack()
    }

    /**
     * The view parameter is unused but is needed so the method reference matches the click
     * listener signature.
     */
    private fun onPrimaryClick(view: View) {
        viewModel.openIntercom()
    }

    private fun observeChanges() {
        // Each header emission replaces the invite section's items and scrolls back to the first
        // position so the header stays in view.
        collectLatestSafely(viewModel.getHeaderItems()) {
            inviteSection.items = it
            binding.recyclerView.scrollToPosition(0)
        }

        // These collectors only swap section items and do not change the scroll position.
        collectLatestSafely(viewModel.getOverviewItems()) {
            overviewSection.items = it
        }

        collectLatestSafely(viewModel.getCardItems()) {
            cardSection.items = it
        }

        collectLatestSafely(viewModel.getWalletItems()) {
            ratesSection.items = it
        }

        // Mirrors the view model's loading flag onto the spinner, whether the load came from a
        // pull or elsewhere.
        collectLatestSafely(viewModel.loadingState) { isLoad ->
            binding.swipeRefresh.isRefreshing = isLoad
        }
    }

    private fun emailSupport() {
        // ACTION_SENDTO with a bare mailto URI limits handlers to email apps, and the recipient
        // and subject are passed as extras.
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf("support@company.example"))
            putExtra(Intent.EXTRA_SUBJECT, "Help")
        }
        // If no app can handle the intent, the tap does nothing.
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        }
    }
}
