/*
 * Shows a buy converter from a fiat wallet into one crypto currency and turns user input into
 * ValreNorAction events through emitEvent. converterType comes from the saved state or the
 * fragment arguments, and is set in onCreate before anything reads it. getKoinModule builds a
 * per-fragment scope from converterType: the gateway, the balance and buy features, and
 * ConverterModels. State comes in through accept, which stores it in stateData. A modelWatcher
 * created in onViewCreated then pushes the changed fields of each state into the panel views.
 */
package app.converter.buy2

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.api3.ExchangeGateway
import app.api3.ValreNorGateway
import app.converter.items.ConverterActionItem
import app.converter.items.LimitConverterItem
import exchange.ConverterModels
import app.exchange3.BuyCryptoFeature
import app.exchange3.CurrencyExchangeViewModel
import app.exchange4.ConverterFragment
import app.flow.CommandConsumer
import io.reactivex.functions.Consumer
import app.sheet.SheetControl
import com.badoo.mvicore.modelWatcher
import app.ui.showKeyboard
import app.ui.unboxOrZero
import app.wallet.balance.CryptoBalanceFeature
import app.wallet3.TransactionService
import com.facebook.shimmer.ShimmerFrameLayout
import com.weldano.app.R
import com.weldano.core.databinding.FragmentConverterBuyBinding
import com.weldano.models.entity.ConverterType
import com.weldano.models.entity.Currency
import com.weldano.models.entity.PaymentType
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

class ValreNorFragment : ConverterFragment<ValreNorFragment.ValreNorAction, FragmentConverterBuyBinding>(
    FragmentConverterBuyBinding::inflate
), Consumer<ValreNorViewModel> {

    companion object {
        fun newInstance(converterType: ConverterType.ValreNor): ValreNorFragment =
            ValreNorFragment().apply {
                // The same key is read in onCreate and written in onSaveInstanceState, so all
                // three must stay equal for the fragment to restore.
                arguments = bundleOf("fiat_buy_converter_type_key" to converterType)
            }
    }

    /**
     * It is assigned in onCreate. The selected wallet and crypto getters and the scoped
     * definitions read it, so reading it earlier throws.
     */
    override lateinit var converterType: ConverterType.ValreNor

    /**
     * These overrides give the base converter its views, and each access reads them from the
     * current binding.
     */
    override val limitsRecycler: RecyclerView get() = binding.converterPanel.recyclerView

    override val cryptoRateLabel: TextView get() = binding.converterPanel.footerLabelOne

    override val shimmerLayout: ShimmerFrameLayout get() = binding.converterPanel.shimmerFooter

    override val placeholderView: View get() = binding.converterPanel.footerDivider

    override val rateStatusView: TextView get() = binding.converterPanel.footerLabelTwo

    override val footerView: View get() = binding.converterPanel.footerHash.root

    override val cryptoUnderline: View get() = binding.converterPanel.inputs.cryptoUnderline

    override val cryptoInput: EditText get() = binding.converterPanel.inputs.cryptoInput

    override val cryptoCodeView: TextView get() = binding.converterPanel.inputs.cryptoCodeView

    override val fiatUnderline: View get() = binding.converterPanel.inputs.fiatUnderline

    override val fiatInput: EditText get() = binding.converterPanel.inputs.fiatInput

    override val fiatCodeView: TextView get() = binding.converterPanel.inputs.fiatCodeView

    /**
     * Both getters derive from converterType on every read, so they follow each updateBuy.
     */
    private val selectedFiatWallet: PaymentType.FiatWallet get() = converterType.source

    private val selectedCryptoCurrency: Currency.Crypto get() = converterType.recipient.crypto

    /**
     * Holds the latest state passed to accept. The click handlers read crypto from it and emit
     * nothing while it or crypto is null.
     */
    private val stateData = MutableLiveData<ValreNorViewModel>()

    override fun getKoinModule(): Module = module {
        scope<ValreNorFragment> {
            // A single gateway instance is built per scope and shared by the ExchangeGateway
            // binding and ConverterModels.
            val valreNor = ValreNorGateway(getKoin().get<TransactionService>())
            // Koin resolves a scoped definition once per scope, so this keeps the converterType
            // that was current at the first lookup.
            scoped { converterType } bind ConverterType::class
            scoped { selectedCryptoCurrency } bind Currency.Crypto::class
            scoped { valreNor } bind ExchangeGateway::class
            scoped { CryptoBalanceFeature(get(), get(), get(), get(), get()) }
            scoped { BuyCryptoFeature(get(), get()) }
            scoped { CurrencyExchangeViewModel(get(), get()) }
            scoped {
                ConverterModels(
                    selectedCryptoCurrency,
                    selectedFiatWallet.fiat,
                    valreNor,
                    get(),
                    get()
                )
            }
        }
    }

    fun updateBuy(converterType: ConverterType.ValreNor) {
        // The comparison runs before the assignment below, so it compares the old source with the
        // new one and only rewrites the balance label when the wallet really changes.
        if (selectedFiatWallet != converterType.source) {
            binding.balancePanel.balanceInput.setText(converterType.source.label())
        }
        this.converterType = converterType
        // This is emitted after the assignment so that selectedCryptoCurrency already reflects the
        // new type.
        emitEvent(ValreNorAction.ChangeCurrency(selectedCryptoCurrency))
    }

    /**
     * It is lazy, so these Koin lookups happen at the first use in onCreate, after converterType
     * has been assigned; the fragment itself is passed as the fourth argument.
     */
    private val viewModel: ValreNorBindings by lazy {
        ValreNorBindings(
            CommandConsumer(getKoinScope().get()),
            getKoinScope().get(),
            getKoinScope().get(),
            this,
            getKoinScope().get(),
            scope.get(),
            scope.get(),
            getKoinScope().get(),
            scope.get(),
            getKoinScope().get(),
            getKoinScope().get()
        )
    }

    private fun setLoading(binding: FragmentConverterBuyBinding, isLoading: Boolean) {
        // The amount field is locked while a load runs, and the top shimmer marks the pending
        // values.
        binding.converterPanel.amountField.isEnabled = !isLoading

        if (isLoading) {
            binding.converterPanel.shimmerTop.showShimmer(true)
        } else {
            binding.converterPanel.shimmerTop.hideShimmer()
        }

        if (!isLoading) {
            // When loading ends, focus is chosen in this order: the amount field, then the crypto
            // input, and otherwise the fiat input, even if nothing had focus. The keyboard is then
            // reopened on a debounced post.
            val focused = when {
                binding.converterPanel.amountField.isFocused -> binding.converterPanel.amountField
                binding.converterPanel.inputs.cryptoInput.isFocused -> binding.converterPanel.inputs.cryptoInput
                else -> binding.converterPanel.inputs.fiatInput
            }

            postDebouncedAction {
                showKeyboard(focused)
            }
        }
    }

    private fun bindViews() {
        binding.balancePanel.run {
            balanceInput.setText(selectedFiatWallet.label())
            // Both fields of the balance panel emit SourceClicked. The balance field passes isLeft
            // true and the amount field passes false.
            balanceInput.setOnClickListener {
                stateData.value?.crypto?.also { symbol ->
                    emitEvent(
                        ValreNorAction.SourceClicked(
                            selectedFiatWallet.fiat,
                            Currency.Crypto(symbol),
                            true
                        )
                    )
                }
            }
            amountInput.setOnClickListener {
                stateData.value?.crypto?.also { symbol ->
                    emitEvent(
                        ValreNorAction.SourceClicked(
                            selectedFiatWallet.fiat,
                            Currency.Crypto(symbol),
                            false
                        )
                    )
                }
            }
        }

        binding.converterPanel.run {
            // This fixed setup makes only the fiat code tappable, hides the amount field and shows
            // the fee and total sections.
            inputs.fiatCodeView.isEnabled = true
            inputs.cryptoCodeView.isEnabled = false
            amountField.isVisible = false
            secondSection.isVisible = true
            labelTwo.isEnabled = false
            lowerSection.isVisible = true

            inputs.fiatInput.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Done on the fiat keyboard moves focus to the amount field only while that
                    // field is empty. Returning true consumes the action either way.
                    if (amountField.text.isNullOrEmpty()) {
                        amountField.requestFocus()
                    }

                    true
                } else {
                    false
                }
            }
        }
    }

    /**
     * modelWatcher runs each block only when that property differs from the previous state, so
     * repeating a state does not re-render.
     */
    private fun bindViewModelState(viewBinding: FragmentConverterBuyBinding) = modelWatcher<ValreNorViewModel> {
        watch(ValreNorViewModel::isLoading) {
            setLoading(viewBinding, it)
        }

        watch(ValreNorViewModel::limitState) {
            submitCurrencies(it)
        }

        watch(ValreNorViewModel::crypto) {
            setCryptoRate(it)
            binding.balancePanel.amountInput.setText(it)
        }

        watch(ValreNorViewModel::amount) { setCryptoAmount(it) }

        watch(ValreNorViewModel::fiat) { setFiatRate(it) }

        watch(ValreNorViewModel::fiatAmount) { setFiatAmount(it) }

        watch(ValreNorViewModel::balance) { balance ->
            binding.balancePanel.balanceLabel.text =
                balance.formatFiatAmount().substring(1)
        }

        watch(ValreNorViewModel::rate) { setLoadingState(it) }

        watch(ValreNorViewModel::withoutFee) { payment ->
            binding.converterPanel.run {
                // While the fee is blank the divider stays visible and the shimmer acts as a
                // placeholder. Once fee text arrives, the divider hides and the shimmer stops; the
                // total row follows the same pattern.
                divider.isInvisible = payment.fee.isNotBlank()
                if (payment.fee.isEmpty()) shimmerBottom.showShimmer(true) else shimmerBottom.hideShimmer()
                labelTwo.text = payment.fee
                lowerLabelTwo.text = payment.total
                lowerDivider.isInvisible = payment.total.isNotBlank()
                if (payment.total.isEmpty()) shimmerLower.showShimmer(true) else shimmerLower.hideShimmer()
            }
        }

        // The adapter is replaced with a single action item whose id is 0 and which carries the
        // state's cost, amounts and token.
        watch(ValreNorViewModel::action) { action ->
            getLimitsAdapter().update(
                listOf(
                    ConverterActionItem(
                        0,
                        cost = action.total,
                        fiatAmount = action.fiatAmount,
                        cryptoAmount = action.cryptoAmount,
                        token = action.token
                    )
                )
            )
        }
    }

    override fun onLimitClicked(button: ConverterActionItem) {
        val amount = (button.cryptoAmount?.toDoubleOrNull()).unboxOrZero()
        val token = button.token ?: return
        emitEvent(ValreNorAction.BuyClick(amount, token))
    }

    override fun onAmountEdited(isCrypto: Boolean, amount: String) {
        // Commas become dots, so "1,5" is sent as "1.5".
        val value = amount.replace(",", ".")

        // The base-class flag is inverted here, in updateFocus and in onFocusRequested alike. For
        // example, an edit reported with isCrypto false becomes ChangeCryptoAmount.
        if (!isCrypto) {
            emitEvent(ValreNorAction.ChangeCryptoAmount(value))
        } else {
            emitEvent(ValreNorAction.ChangeFiatAmount(value))
        }
    }

    override fun updateFocus(isCrypto: Boolean, isFocused: Boolean) {
        super.updateFocus(!isCrypto, isFocused)
    }

    override fun onFocusRequested(isCrypto: Boolean) {
        emitEvent(ValreNorAction.ChangeConverterFocus(!isCrypto))
    }

    override fun onCurrencySelected(item: LimitConverterItem) {
        // Min and Max send their amount as a crypto or fiat amount, depending on the item's
        // currency; other currency types emit nothing. All emits LimitClick only once crypto is
        // known.
        when (val type = item.type) {
            is LimitConverterItem.LimitType.Min, is LimitConverterItem.LimitType.Max -> {
                val amount = type.amount
                if (item.currency is Currency.Crypto) {
                    emitEvent(ValreNorAction.ChangeCryptoAmount(amount))
                } else if (item.currency is Currency.Fiat) {
                    emitEvent(ValreNorAction.ChangeFiatAmount(amount))
                }
            }

            is LimitConverterItem.LimitType.All ->
                stateData.value?.crypto?.also { symbol ->
                    emitEvent(ValreNorAction.LimitClick(crypto = Currency.Crypto(symbol)))
                }
        }
    }

    override fun accept(value: ValreNorViewModel?) {
        // A null state is ignored, so the last non-null state stays displayed.
        value?.also {
            stateData.value = it
        }
    }

    /**
     * These are the events this fragment sends upstream through emitEvent.
     */
    sealed class ValreNorAction {
        data class BuyClick(val amount: Double, val token: String) : ValreNorAction()
        data class LimitClick(val crypto: Currency.Crypto) : ValreNorAction()
        object Dismiss : ValreNorAction()
        data class ChangeCryptoAmount(val amount: String) : ValreNorAction()
        data class ChangeFiatAmount(val amount: String) : ValreNorAction()
        data class ChangeCurrency(val currency: Currency) : ValreNorAction()
        data class ChangeConverterFocus(val isCrypto: Boolean) : ValreNorAction()
        data class SourceClicked(val fiat: Currency.Fiat, val crypto: Currency.Crypto, val isLeft: Boolean) : ValreNorAction()
    }

    override fun onCreate(bundle: Bundle?) {
        // The saved state wins over the arguments. If both lack the key, the !! throws.
        val buyType = bundle?.getParcelable<ConverterType.ValreNor>("fiat_buy_converter_type_key")
            ?: arguments?.getParcelable<ConverterType.ValreNor>("fiat_buy_converter_type_key")!!
        converterType = buyType
        // converterType is set before super.onCreate, so a read during base setup does not hit the
        // uninitialized lateinit.
        super.onCreate(bundle)
        // This is the first access, which creates the lazy bindings.
        viewModel.setup(this)
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        bundle.putParcelable("fiat_buy_converter_type_key", converterType)

        super.onSaveInstanceState(bundle)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // A new watcher is created for each view. LiveData replays the latest state to a new
        // observer, so a recreated view renders at once, and observing on viewLifecycleOwner stops
        // updates after the view is destroyed.
        val stateView = bindViewModelState(binding)

        stateData.observe(viewLifecycleOwner) { viewState ->
            stateView.invoke(viewState)
        }

        (parentFragment as? SheetControl)?.run {
            setIconActive(false)
            // The close button shows only when the parent's child back stack has entries, and a
            // missing manager counts as 0.
            setCloseVisible(
                (this@ValreNorFragment.parentFragment?.childFragmentManager?.backStackEntryCount ?: 0) > 0
            )
        }

        binding.balancePanel.root.run {
            // The balance panel lifts while the view with id scroll is scrolled.
            isLiftOnScroll = true
            liftOnScrollTargetViewId = R.id.scroll
        }

        bindViews()
    }

    override fun onNavigateBack() {
        // Back navigation is reported as Dismiss rather than handled here.
        emitEvent(ValreNorAction.Dismiss)
    }
}
