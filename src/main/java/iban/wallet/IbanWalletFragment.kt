/*
 * Shows a single IBAN wallet: a title built from the wallet, balance details, three action
 * buttons, a paged transaction list and rows of requisites. The wallet arrives in the fragment
 * arguments and is exposed to a Koin scope as a Wallet. IbanWalletViewModel supplies the flows
 * collected in initObservers and receives every user action, while PollingViewModel only triggers
 * balance refreshes through pollCallback. Both view models observe the fragment lifecycle from
 * onViewCreated until onDestroy, and the views are wired before the flows are collected.
 */
package iban.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseViewBindingFragment
import com.weldano.core.databinding.ItemRequisiteDataBinding
import com.weldano.core.databinding.ViewAllRequisitesBinding
import com.weldano.core.databinding.ViewHintBinding
import com.weldano.models.entity.Currency
import com.weldano.models.entity.IBANWallet
import com.weldano.models.entity.Wallet
import com.weldano.transactions.view.iban.IbanWalletViewModel
import com.weldano.ui.global.PollingViewModel
import com.weldano.ui.views.wallet.WalletButtonsView
import com.weldano.ui.views.wallet.WalletMode
import com.weldano.ui.views.wallet.setClickListener
import com.weldano.ui.views.wallet.setMode
import com.weldano.uiibantransactions.databinding.FragmentTransactionsBinding
import app.currency.RequisiteData
import app.ui.LazyProperty
import app.ui.collectLatestSafely
import app.ui.debounce
import app.ui.getFragmentColor
import app.ui.showCopiedAnimation
import insets.applyEdgeToEdge
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.filterNotNull
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import app.navigation.ActivityConfigurable
import app.navigation.ActivityConfiguration
import uikit.R
import uikit.WalletIcon

class IbanWalletFragment : BaseViewBindingFragment<FragmentTransactionsBinding>(FragmentTransactionsBinding::inflate) {

    companion object {

        /**
         * Stores the wallet under IBAN_TRANSACTIONS_LIST_KEY; any Wallet type is accepted here,
         * but the iban property throws on first read unless it is an IBANWallet.
         */
        fun newInstance(currency: Wallet): IbanWalletFragment = IbanWalletFragment().apply {
            arguments = bundleOf(
                IBAN_TRANSACTIONS_LIST_KEY to currency
            )
        }
    }

    /**
     * Resolved lazily from the arguments. A value of another class throws the explicit
     * ClassCastException, and a missing value fails at the final cast because the property type is
     * non-null.
     */
    private val iban: IBANWallet by LazyProperty { fragment: Fragment ->
        val value = fragment.arguments?.get(IBAN_TRANSACTIONS_LIST_KEY)
        if (value != null && value !is IBANWallet) {
            throw ClassCastException("Property $IBAN_TRANSACTIONS_LIST_KEY has different class type")
        }
        value as IBANWallet
    }

    private val pollingViewModel by viewModel<PollingViewModel>()
    private val ibanWalletViewModel by viewModel<IbanWalletViewModel>()

    /**
     * One adapter is shared by the recycler, swipe refresh and both load-state listeners; tapping
     * an item forwards it to openTransactionDetails.
     */
    private val transactionsAdapter: TransactionsAdapter by lazy {
        TransactionsAdapter {
            ibanWalletViewModel.openTransactionDetails(it)
        }
    }

    /**
     * Binding iban as Wallet lets anything scoped to this fragment that asks for a Wallet receive
     * this fragment's IBAN wallet.
     */
    override fun getKoinModule(): Module = module {
        scope<IbanWalletFragment> {
            scoped { iban } bind Wallet::class
        }
    }

    /**
     * The observers are attached to the fragment lifecycle rather than the view lifecycle, so they
     * are detached here and not in onDestroyView.
     */
    override fun onDestroy() {
        lifecycle.removeObserver(pollingViewModel)
        lifecycle.removeObserver(ibanWalletViewModel)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycle.addObserver(pollingViewModel)
        lifecycle.addObserver(ibanWalletViewModel)

        setupRecyclerView(binding)
        setupWalletButtons(binding)
        initObservers()
    }

    /**
     * Back navigation goes to the transactions screen through the view model.
     */
    override fun onNavigateBack() {
        ibanWalletViewModel.openTransactions()
    }

    private fun setupWalletButtons(binding: FragmentTransactionsBinding) {
        // Top insets go on the toolbar, and bottom insets go on the recycler in setupRecyclerView.
        binding.toolbar.root.applyEdgeToEdge {
            configure(isTopApplied = true) {
                applyInsets()
            }
        }

        (activity as? ActivityConfigurable)?.setActivityConfiguration(
            configuration = ActivityConfiguration(updateNavigationBar = true),
            decorView = binding.toolbar.toolbarContainer
        )

        binding.walletButtons.apply {
            // The first, second and third buttons map to withdraw, deposit and top up.
            setClickListener(object : WalletButtonsView.ClickListener {
                override fun onFirstAction() {
                    ibanWalletViewModel.withdraw()
                }

                override fun onSecondAction() {
                    ibanWalletViewModel.deposit()
                }

                override fun onThirdAction() {
                    ibanWalletViewModel.topUp()
                }
            })
            setIcon(WalletIcon.IBAN)
        }
    }

    private fun initObservers() {
        // Every poll tick asks the view model to reload the IBAN balance.
        pollingViewModel.pollCallback = {
            ibanWalletViewModel.updateIbanBalance()
        }

        // Submitting against viewLifecycleOwner.lifecycle ties paging to the view, and the layout
        // animation replays for each new PagingData.
        collectLatestSafely(this, ibanWalletViewModel.transactionsFlow) { transactionsPagingData ->
            transactionsAdapter.submitData(viewLifecycleOwner.lifecycle, transactionsPagingData)
            binding.transactionsRecycler.scheduleLayoutAnimation()
        }

        collectLatestSafely(this, ibanWalletViewModel.ibanWalletFlow) { wallet: IBANWallet ->
            binding.toolbar.titleText.isVisible = true
            // The IBAN is split into groups of four, so "DE89370400440532013000" becomes "DE89
            // 3704 0044 0532 0130 00".
            binding.toolbar.titleText.text = String.format(
                "%s %s %s",
                wallet.address,
                getString(R.string.wallet_iban),
                wallet.iban?.let { it.chunked(4).joinToString(" ") }
            )

            binding.walletDetails.updateWallet(wallet)

            binding.walletButtons.apply {
                // Only a balance of exactly 0.0 selects DemoMode; 0.01 or a negative value selects
                // FullMode. Both modes use the wallet address as the crypto currency.
                setMode(
                    if (wallet.balance != 0.0) {
                        WalletMode.FullMode(Currency.Crypto(wallet.address))
                    } else {
                        WalletMode.DemoMode(Currency.Crypto(wallet.address))
                    }
                )
            }
        }

        // Null emissions are dropped, and each non-null list rebuilds the whole requisites block.
        collectLatestSafely(this, ibanWalletViewModel.requisitesFlow.filterNotNull()) { allRequisites ->
            buildRequisiteViews(allRequisites)
        }
    }

    private fun setupRecyclerView(binding: FragmentTransactionsBinding) {
        binding.transactionsRecycler.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            transactionsAdapter.let { adapter ->
                adapter.addLoadStateListener { loadState: CombinedLoadStates ->
                    if (loadState.append.endOfPaginationReached || loadState.append is LoadState.NotLoading && loadState.source.refresh is LoadState.Error) {
                        ibanWalletViewModel.setTransactionsEmpty(adapter.itemCount < 1)
                    }
                }
                this.adapter = adapter
            }
            applyEdgeToEdge {
                configure(isBottomApplied = true) {
                    applyInsets()
                }
            }
        }

        binding.swipeRefresh.apply {
            setOnRefreshListener {
                transactionsAdapter.refresh()
            }
        }

        // Only a NotLoading refresh hides the spinner, so it stays visible while a refresh is
        // loading or has failed.
        transactionsAdapter.addLoadStateListener { loadState: CombinedLoadStates ->
            if (loadState.refresh is LoadState.NotLoading) {
                binding.swipeRefresh.isRefreshing = false
            }
        }
    }

    private fun buildRequisiteViews(list: List<RequisiteData>): LinearLayout = binding.requisitesContainer.apply {
        // Clearing first keeps repeated emissions from stacking rows. The resulting order is the
        // hint, the copy-all row, then one row per requisite.
        removeAllViews()

        addView(ViewHintBinding.inflate(LayoutInflater.from(context)).root)

        val allRequisitesView = ViewAllRequisitesBinding.inflate(LayoutInflater.from(context)).also {
            // The text and the icon of the copy-all row both copy every requisite.
            it.firstText.setOnClickListener { ibanWalletViewModel.copyRequisites() }
            it.iconImage.setOnClickListener { ibanWalletViewModel.copyRequisites() }
        }

        addView(allRequisitesView.root)

        list.forEachIndexed { i, data ->
            val view = ItemRequisiteDataBinding.inflate(LayoutInflater.from(context)).apply {
                shimmerLayout.isVisible = false
                titleText.text = getString(data.title)

                // The factory must be set before setText, because the switcher builds its text
                // views through it. The first requisite is drawn in white and the rest in lavender
                // blue.
                valueSwitcher.setFactory {
                    TextView(root.context).apply {
                        setTextColor(getFragmentColor(if (i == 0) R.color.base_white else R.color.lavender_blue))
                    }
                }
                valueSwitcher.setText(data.name)

                iconImage.isVisible = data.showCopyButton

                // Returning false leaves the long click unconsumed after copying.
                valueSwitcher.setOnLongClickListener {
                    valueSwitcher.showCopiedAnimation(data.name)
                    ibanWalletViewModel.copyText(data.name)
                    false
                }

                // Copy click is debounced by 400 ms, in the view's lifecycle scope when it has one
                val clickScope = ViewTreeLifecycleOwner.get(iconImage)?.lifecycleScope ?: MainScope()
                val copyClick = debounce(400L, clickScope) { _: View ->
                    valueSwitcher.showCopiedAnimation(data.name)
                    ibanWalletViewModel.copyText(data.name)
                }
                iconImage.setOnClickListener { copyClick(it) }
            }

            addView(view.root)
        }
    }

}

/**
 * This key is shared by newInstance, which writes the wallet, and the iban property, which reads
 * it.
 */
const val IBAN_TRANSACTIONS_LIST_KEY: String = "iban_transactions_list_key"
