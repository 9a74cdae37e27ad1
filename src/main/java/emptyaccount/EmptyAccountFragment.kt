/*
 * Shows the wallet screen for one IBAN account and renders whatever state its Koin-provided view
 * model emits. The IBANWallet passed in the fragment arguments is registered as a Koin single in
 * onCreate, so the view model factory can inject it as headerData. onViewCreated wires the toolbar
 * and wallet buttons, then collects the view model state. A success state fills in the wallet
 * header, the hint and a list of requisite rows, and a failure shows its error message as a hint.
 * Each requisite row copies its value to the clipboard through the view model on a long press or a
 * debounced icon tap.
 */
package emptyaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.currency.RequisiteData
import transaction.model.HintData
import dev.chrisbanes.insetter.applyInsetter
import app.manager.CurrencyResources
import app.navigation.ActivityConfigurable
import app.navigation.ActivityConfiguration
import app.resources.ColorIds
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.ResStrings
import app.ui.collectLatestSafely
import app.ui.debounce
import app.ui.formatBalance
import app.ui.getFragmentColor
import app.ui.joinWithNbsp
import app.ui.argument
import app.ui.setSlideAnimations
import app.ui.showCopiedAnimation
import by.kirich1409.viewbindingdelegate.viewBinding
import com.weldano.core.databinding.ItemRequisiteDataBinding
import com.weldano.core.databinding.ViewAllRequisitesBinding
import com.weldano.models.entity.Currency
import com.weldano.models.entity.IBANWallet
import com.weldano.ui.views.wallet.WalletButtonsView
import com.weldano.ui.views.wallet.WalletMode
import com.weldano.ui.views.wallet.setClickListener
import com.weldano.ui.views.wallet.setMode
import com.weldano.uirequisites.databinding.FragmentEmptyAccountBinding
import kotlinx.coroutines.MainScope
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.dsl.bind
import org.koin.dsl.module

class EmptyAccountFragment : Fragment(LayoutIds.empty_account) {
    /**
     * Read lazily from the arguments under the same key that newInstance writes, so the fragment
     * must be created through newInstance.
     */
    private val headerData: IBANWallet by argument("empty_state_args")

    private val binding: FragmentEmptyAccountBinding by viewBinding(FragmentEmptyAccountBinding::bind)

    private val viewModel: EmptyAccountViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The module is loaded before the viewModel delegate is first read in onViewCreated, so
        // the IBANWallet definition already exists when the factory resolves headerData = get().
        loadKoinModules(
            module {
                single { headerData } bind IBANWallet::class
                viewModel {
                    EmptyAccountViewModel(
                        interactor = get(),
                        weldanoClipboardManager = get(),
                        dispatchers = get(),
                        router = get(),
                        headerData = get(),
                    )
                }
            },
        )
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(binding)
        binding.buttonsLayout.applyInsetter { type(statusBars = true, navigationBars = true) { padding() } }
        collectLatestSafely(viewModel.state) { state ->
            when (state) {
                is EmptyStateUiStateSuccess -> {
                    // The header from the state is copied into a new IBANWallet, keeping only
                    // iban, currency and balance, before it is bound.
                    state.headerData?.let { headerData -> bindWallet(binding, IBANWallet(headerData.iban, headerData.currency, headerData.balance)) }
                    // A null hint or a null parameter list leaves that part of the screen as it
                    // was.
                    state.hint?.let { updateStatus(it) }
                    state.paramsList?.let { populateRequisites(it) }
                }
                is Failed -> updateStatus(HintData(state.error.message, true))
                is Dismiss, is Loading -> Unit
            }
        }
    }

    private fun setupViews(binding: FragmentEmptyAccountBinding) {
        binding.toolbarBinding.root.applyInsetter { type(navigationBars = true) { padding(bottom = true) } }
        (activity as? ActivityConfigurable)?.setActivityConfiguration(ActivityConfiguration(isHasBackButton = true), binding.toolbarBinding.toolbar)
        binding.walletButtons.setClickListener(
            object : WalletButtonsView.ClickListener {
                override fun onFirstAction() {
                    viewModel.onContinue()
                }

                override fun onSecondAction() {
                    viewModel.onHelp()
                }

                override fun onThirdAction() {
                    viewModel.onRetry()
                }
            },
        )
        binding.walletButtons.setIcon(DrawableIds.ic_icon_wallet)
    }

    private fun bindWallet(
        binding: FragmentEmptyAccountBinding,
        headerData: IBANWallet,
    ) {
        binding.walletButtons.setMode(
            if (headerData.balance != 0.0) {
                WalletMode.FullMode(Currency.Crypto(headerData.currency))
            } else {
                WalletMode.DemoMode(Currency.Crypto(headerData.currency))
            },
        )
        binding.toolbarBinding.balanceText.isVisible = true
        // The result is the currency, a label and the last four characters of the IBAN; for
        // example, an IBAN ending in 3000 gives "<currency> <label> 3000". If iban is null, the
        // third value formats as "null".
        binding.toolbarBinding.balanceText.text =
            String.format(
                "%s %s %s",
                headerData.currency,
                getString(ResStrings.currencyLabel),
                headerData.iban?.takeLast(4),
            )
        // The balance is rounded to the currency's decimal count and joined to the currency code
        // with a non-breaking space, so the two never wrap onto separate lines.
        binding.emptyMessageView.text =
            formatBalance(
                balance = headerData.balance,
                precision = CurrencyResources.getDecimals(headerData.currency),
            ).joinWithNbsp(headerData.currency)
    }

    private fun updateStatus(data: HintData) {
        binding.hintBinding.hintContainer.isVisible = data.needToShow
        // Visibility always follows needToShow, but a null value keeps the previously shown text.
        data.value?.let { binding.hintBinding.hintText.text = data.value }
    }

    private fun populateRequisites(paramsList: List<RequisiteData>) =
        binding.buttonsLayout.apply {
            // Clearing first means a repeated success state rebuilds the list instead of appending
            // duplicates. The header view goes first, followed by one row per requisite in list
            // order.
            removeAllViews()

            ViewAllRequisitesBinding.inflate(LayoutInflater.from(context)).apply {
                firstText.setOnClickListener { onTopButtonClick(it) }
                iconImage.setOnClickListener { onBottomButtonClick(it) }
                addView(root)
            }

            paramsList.forEachIndexed { index: Int, data: RequisiteData ->
                ItemRequisiteDataBinding.inflate(LayoutInflater.from(context)).apply {
                    titleText.text = getString(data.title)
                    valueSwitcher.setSlideAnimations()
                    // setFactory has to come before setText, because the switcher builds its child
                    // views through this factory.
                    valueSwitcher.setFactory { createValueView(this, index) }
                    valueSwitcher.setText(data.name)
                    iconImage.isVisible = data.showCopyButton
                    valueSwitcher.setOnLongClickListener { onItemLongClick(this, data, it) }
                    // Without a view lifecycle owner the debounce falls back to a main scope
                    iconImage.setOnClickListener(
                        debounce(interval = 400, lifecycleScope = iconImage.findViewTreeLifecycleOwner()?.lifecycleScope ?: MainScope()) {
                            valueSwitcher.showCopiedAnimation(data.name)
                            viewModel.onAction(CopyToClipboard(data.name))
                        },
                    )
                    addView(root)
                }
            }
        }

    private fun onTopButtonClick(it: View) {
        // Both header buttons send the same Empty action, and the clicked view is ignored.
        viewModel.onAction(Empty)
    }

    private fun onBottomButtonClick(it: View) {
        viewModel.onAction(Empty)
    }

    private fun createValueView(
        binding: ItemRequisiteDataBinding,
        index: Int,
    ): View =
        TextView(binding.root.context).apply {
            // Only the first requisite row gets the primary text colour; every later row uses the
            // secondary colour.
            setTextColor(getFragmentColor(if (index == 0) ColorIds.textPrimary else ColorIds.textSecondary))
        }

    private fun onItemLongClick(
        binding: ItemRequisiteDataBinding,
        data: RequisiteData,
        view: View,
    ): Boolean {
        // This runs the same copy animation and clipboard action as the debounced icon tap, but
        // without debouncing.
        binding.valueSwitcher.showCopiedAnimation(data.name)
        viewModel.onAction(CopyToClipboard(data.name))
        // Returning false reports the long press as not consumed to the view system.
        return false
    }

    companion object {
        /**
         * Puts the wallet into the arguments Bundle under the key that headerData reads, so it is
         * kept with the fragment's arguments when the fragment is recreated.
         */
        fun newInstance(headerData: IBANWallet) =
            EmptyAccountFragment().apply {
                arguments = bundleOf("empty_state_args" to headerData)
            }
    }
}
