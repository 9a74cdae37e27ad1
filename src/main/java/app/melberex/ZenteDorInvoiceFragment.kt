/*
 * A converter screen that pairs a crypto currency with a bank-account payment source described by
 * a ConverterType.IbanValreNorInvoice. The fragment builds its dependencies in its own Koin scope
 * and hands itself to MelbeRexViewModel as the consumer of ZenteDorInvoiceViewModel models. Models
 * arrive through accept and are stored in a LiveData, and a ModelWatcher maps each changed
 * property onto the views. User input (amount edits, focus, limit and source clicks, back
 * navigation) leaves as ZenteDorInvoiceAction events through emitEvent. converterType must be
 * assigned in onCreate before anything reads cryptoCurrency or paymentAccount.
 */
package app.melberex

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.converter.items.ConverterActionItem
import app.converter.items.LimitConverterItem
import app.converter.items.LimitConverterItem.LimitType
import app.exchange3.CurrencyExchangeViewModel
import app.exchange4.ConverterFragment
import app.flow.CommandConsumer
import exchange.ConverterModels
import app.api3.ExchangeGateway
import app.api3.ZenteDorInvoiceGateway
import app.api3.QuoteStrategy
import app.sheet.SheetControl
import com.badoo.mvicore.ModelWatcher
import io.reactivex.functions.Consumer
import app.ui.showKeyboard
import app.ui.unboxOrZero
import app.wallet3.IbanPaymentRepository
import app.wallet.balance.CryptoBalanceFeature
import com.facebook.shimmer.ShimmerFrameLayout
import com.weldano.app.R
import com.weldano.core.databinding.FragmentConverterBuyBinding
import com.weldano.core.databinding.LayoutConverterBinding
import com.weldano.models.entity.ConverterType
import com.weldano.models.entity.Currency
import com.weldano.models.entity.PaymentType
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

class ZenteDorInvoiceFragment :
    ConverterFragment<ZenteDorInvoiceFragment.ZenteDorInvoiceAction, FragmentConverterBuyBinding>(FragmentConverterBuyBinding::inflate),
    Consumer<ZenteDorInvoiceViewModel> {

    /**
     * Created lazily on first use, which is viewModel.setup in onCreate, after converterType is
     * set. Arguments are positional: some come from getKoinScope() and some from the fragment's
     * own scope, so reordering them or switching their source changes what gets injected.
     */
    private val viewModel by lazy {
        MelbeRexViewModel(
            CommandConsumer(getKoinScope().get()),
            getKoinScope().get(),
            getKoinScope().get(),
            this,
            getKoinScope().get(),
            getKoinScope().get(),
            scope.get(),
            getKoinScope().get(),
            scope.get(),
            getKoinScope().get(),
            getKoinScope().get()
        )
    }
    /**
     * Re-reads converterType on every access, so after onInvoiceLoaded it follows the new invoice;
     * before onCreate assigns converterType it throws, because the property is lateinit.
     */
    private val cryptoCurrency: Currency.Crypto get() = converterType.recipient.crypto
    private val paymentAccount: PaymentType.BankAccount get() = converterType.source
    override lateinit var converterType: ConverterType.IbanValreNorInvoice
    /**
     * Calls getLimitsAdapter() on every access instead of caching the adapter.
     */
    private val limitsPresenter get() = getLimitsAdapter()
    /**
     * Holds the latest model so that click handlers can read the current crypto value outside the
     * observer.
     */
    private val state = MutableLiveData<ZenteDorInvoiceViewModel>()

    companion object Factory {
        private const val CONVERTER_KEY = "fiat_buy_converter_type_key"
        // Stores the converter type under CONVERTER_KEY, where onCreate reads it back.
        fun newInstance(converterType: ConverterType.IbanValreNorInvoice) = ZenteDorInvoiceFragment()
            .apply { arguments = bundleOf(CONVERTER_KEY to converterType) }
    }

    /**
     * Each scoped definition is built once per scope, when it is first resolved, so it captures
     * cryptoCurrency as it is at that moment; a later invoice change does not rebuild the objects
     * already created.
     */
    override fun getKoinModule(): Module = module {
        scope<ZenteDorInvoiceFragment> {
            scoped { IbanPaymentRepository(get()) }
            scoped { ZenteDorInvoiceStore(cryptoCurrency, get()) }
            scoped { cryptoCurrency } bind Currency.Crypto::class
            scoped { ZenteDorInvoiceGateway(get()) } bind ExchangeGateway::class
            scoped { QuoteStrategy.InvoiceQuoteStrategy(get()) } bind QuoteStrategy::class
            scoped { CryptoBalanceFeature(cryptoCurrency, get(), get(), get(), converterType) }
            scoped { CurrencyExchangeViewModel(cryptoCurrency, this@ZenteDorInvoiceFragment.scope.get()) }
            scoped {
                ConverterModels(
                    cryptoCurrency,
                    paymentAccount.fiat,
                    this@ZenteDorInvoiceFragment.scope.get(),
                    this@ZenteDorInvoiceFragment.scope.get(),
                    get()
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The saved state is read first so that a recreated fragment keeps an invoice set by
        // onInvoiceLoaded rather than the original argument. If neither bundle has the key, the !!
        // throws.
        converterType = savedInstanceState?.getParcelable(CONVERTER_KEY)
            ?: arguments?.getParcelable(CONVERTER_KEY)!!
        super.onCreate(savedInstanceState)
        viewModel.setup(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(CONVERTER_KEY, converterType)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observes with viewLifecycleOwner, so the watcher stops when the view is destroyed, and
        // LiveData replays the retained model to the next view.
        val stateObserver = createStateObserver(binding)
        state.observe(viewLifecycleOwner) { stateObserver.invoke(it) }
        (parentFragment as? SheetControl)?.let {
            it.setIconActive(false)
            // Shows the close control only when the parent's child back stack has entries; a
            // missing fragment manager counts as 0 entries.
            it.setCloseVisible((parentFragment?.childFragmentManager?.backStackEntryCount ?: 0) > 0)
        }
        binding.balancePanel.root.isLiftOnScroll = true
        binding.balancePanel.root.liftOnScrollTargetViewId = R.id.scroll
        setupViews(binding)
    }

    override fun accept(model: ZenteDorInvoiceViewModel?) {
        // Null models are ignored, so state keeps the previous model.
        if (model != null) {
            state.value = model
        }
    }

    override fun onNavigateBack() = emitEvent(ZenteDorInvoiceAction.ResetAction)

    override val limitsRecycler: RecyclerView get() = binding.converterPanel.recyclerView
    override val cryptoUnderline: View get() = binding.converterPanel.inputs.cryptoUnderline
    override val cryptoInput: EditText get() = binding.converterPanel.inputs.cryptoInput
    override val cryptoCodeView: TextView get() = binding.converterPanel.inputs.cryptoCodeView
    override val fiatUnderline: View get() = binding.converterPanel.inputs.fiatUnderline
    override val fiatInput: EditText get() = binding.converterPanel.inputs.fiatInput
    override val fiatCodeView: TextView get() = binding.converterPanel.inputs.fiatCodeView
    override val cryptoRateLabel: TextView get() = binding.converterPanel.footerLabelTwo
    override val rateStatusView: TextView get() = binding.converterPanel.footerLabelOne
    override val placeholderView: View get() = binding.converterPanel.footerDivider
    override val shimmerLayout: ShimmerFrameLayout get() = binding.converterPanel.shimmerFooter
    override val footerView: View get() = binding.converterPanel.footerHash.root

    override fun onLimitClicked(limit: ConverterActionItem) {
        // The amount is parsed before the token check; an item without a token returns without
        // emitting anything.
        val amount = limit.cryptoAmount?.toDoubleOrNull().unboxOrZero()
        val token = limit.token ?: return
        emitEvent(ZenteDorInvoiceAction.BuyClick(amount, token))
    }

    /**
     * The flag is flipped here, as it is in updateFocus and onFocusRequested, so an edit reported
     * as non-crypto emits ChangeCryptoAmount. Commas become dots, so "1,5" is sent as "1.5".
     */
    override fun onAmountEdited(isCrypto: Boolean, amount: String) {
        if (!isCrypto) {
            emitEvent(ZenteDorInvoiceAction.ChangeCryptoAmount(amount.replace(",", ".")))
        } else {
            emitEvent(ZenteDorInvoiceAction.ChangeFiatAmount(amount.replace(",", ".")))
        }
    }

    override fun updateFocus(isCrypto: Boolean, isUser: Boolean) = super.updateFocus(!isCrypto, isUser)

    override fun onFocusRequested(isCrypto: Boolean) {
        emitEvent(ZenteDorInvoiceAction.ChangeConverterFocus(!isCrypto))
    }

    override fun onCurrencySelected(limit: LimitConverterItem) {
        // A Min item sends its amount. The currency of the item decides which amount
        // action is sent.
        if (limit.type is LimitType.Min) {
            val amount = limit.type.amount
            when (limit.currency) {
                is Currency.Crypto -> emitEvent(ZenteDorInvoiceAction.ChangeCryptoAmount(amount))
                is Currency.Fiat -> emitEvent(ZenteDorInvoiceAction.ChangeFiatAmount(amount))
            }
        } else if (limit.type is LimitType.Max) {
            // A Max item emits only once a model with a non-null crypto value exists; that value
            // is wrapped in Currency.Crypto. Items that are neither Min nor Max are ignored.
            state.value?.crypto?.let {
                emitEvent(ZenteDorInvoiceAction.LimitClick(Currency.Crypto(it)))
            }
        }
    }

    // "Done" always consumes the action; an empty amount field takes the focus first
    private fun onEditorAction(binding: LayoutConverterBinding, view: TextView, actionId: Int, event: KeyEvent?): Boolean =
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (binding.amountField.text.isNullOrEmpty()) {
                binding.amountField.requestFocus()
            }
            true
        } else {
            // Returning false lets other IME actions fall through to the default handling.
            false
        }

    sealed class ZenteDorInvoiceAction {
        data class SourceClicked(val fiat: Currency.Fiat, val crypto: Currency.Crypto, val isLeft: Boolean) :
            ZenteDorInvoiceAction()

        data class ChangeCryptoAmount(val amount: String) : ZenteDorInvoiceAction()
        data class ChangeFiatAmount(val amount: String) : ZenteDorInvoiceAction()
        data class ChangeCurrency(val currency: Currency) : ZenteDorInvoiceAction()
        data class ChangeConverterFocus(val isCrypto: Boolean) : ZenteDorInvoiceAction()
        data class LimitClick(val crypto: Currency.Crypto) : ZenteDorInvoiceAction()
        /**
         * The token is required to build this action; onLimitClicked never emits it without one.
         */
        data class BuyClick(val amount: Double, val token: String) : ZenteDorInvoiceAction()
        object ResetAction : ZenteDorInvoiceAction()
    }

    /**
     * The account label is shown until a model's fiat value arrives. Only fiatInput gets the Done
     * handler, and amountField is hidden here even though onEditorAction and applyLoading still
     * read its state.
     */
    private fun setupViews(binding: FragmentConverterBuyBinding) {
        with(binding.balancePanel) {
            balanceInput.setText(paymentAccount.label())
            balanceInput.setOnClickListener { onLeftSourceClicked(it) }
            amountInput.setOnClickListener { onRightSourceClicked(it) }
        }
        binding.hintPanel.root.visibility = View.VISIBLE
        with(binding.converterPanel) {
            inputs.fiatCodeView.isEnabled = false
            inputs.cryptoCodeView.isEnabled = false
            amountField.visibility = View.GONE
            secondSection.visibility = View.VISIBLE
            labelTwo.isEnabled = false
            lowerSection.visibility = View.VISIBLE
            inputs.fiatInput.setOnEditorActionListener { view, actionId, event ->
                onEditorAction(this, view, actionId, event)
            }
        }
    }

    private fun onLeftSourceClicked(view: View) {
        // Emits nothing until a model with crypto exists; isLeft tells the handler which panel
        // field was tapped.
        state.value?.crypto?.let { crypto ->
            emitEvent(ZenteDorInvoiceAction.SourceClicked(paymentAccount.fiat, Currency.Crypto(crypto), true))
        }
    }

    private fun onRightSourceClicked(view: View) {
        state.value?.crypto?.let { crypto ->
            emitEvent(ZenteDorInvoiceAction.SourceClicked(paymentAccount.fiat, Currency.Crypto(crypto), false))
        }
    }

    fun onInvoiceLoaded(invoice: ConverterType.IbanValreNorInvoice) {
        // The label is rewritten only when the payment source changed. converterType is replaced
        // before ChangeCurrency is emitted, so cryptoCurrency already returns the new invoice's
        // crypto.
        if (paymentAccount != invoice.source) {
            binding.balancePanel.balanceInput.setText(invoice.source.label())
        }
        converterType = invoice
        emitEvent(ZenteDorInvoiceAction.ChangeCurrency(cryptoCurrency))
    }

    private fun createStateObserver(binding: FragmentConverterBuyBinding) =
        ModelWatcher.Builder<ZenteDorInvoiceViewModel>().apply {
            watch(ZenteDorInvoiceViewModel::isLoading) { applyLoading(binding, it) }
            watch(ZenteDorInvoiceViewModel::limitState) { submitCurrencies(it) }
            watch(ZenteDorInvoiceViewModel::crypto) {
                setCryptoRate(it)
                binding.balancePanel.amountInput.setText(it)
            }
            watch(ZenteDorInvoiceViewModel::amount) { setCryptoAmount(it) }
            watch(ZenteDorInvoiceViewModel::fiat) {
                setFiatRate(it)
                // This replaces the account label from setupViews or onInvoiceLoaded with a fixed
                // string whenever the fiat value changes.
                binding.balancePanel.balanceInput.setText(getString(R.string.iban_top_menu_bank_account))
            }
            watch(ZenteDorInvoiceViewModel::fiatAmount) { setFiatAmount(it) }
            watch(ZenteDorInvoiceViewModel::balance) {
                // Drops the first character of the formatted amount, the empty symbol's space.
                binding.balancePanel.title.setText(it.formatAmount().drop(1))
                binding.balancePanel.balanceLabel.setText(getString(R.string.transfer))
            }
            watch(ZenteDorInvoiceViewModel::rate) { setLoadingState(it) }
            watch(ZenteDorInvoiceViewModel::withoutFee) { onTransactionChanged(it) }
            watch(ZenteDorInvoiceViewModel::action) {
                // The adapter always receives a one-item list with id 0 built from the current
                // action.
                limitsPresenter.update(
                    listOf(
                        ConverterActionItem(0, it.total, it.token, it.fiatAmount, it.cryptoAmount)
                    )
                )
            }
        }.build()

    private fun applyLoading(binding: FragmentConverterBuyBinding, loading: Boolean) {
        binding.converterPanel.apply {
            amountField.isEnabled = !loading
            if (loading) shimmerTop.showShimmer(true) else shimmerTop.hideShimmer()

            if (!loading) {
                // When loading ends, the keyboard goes to whichever field has focus, checking
                // amountField first, then cryptoInput, and otherwise falling back to fiatInput;
                // posting through postDebouncedAction delays it until after the state change.
                val view = if (amountField.isFocused) {
                    amountField
                } else if (inputs.cryptoInput.isFocused) {
                    inputs.cryptoInput
                } else {
                    inputs.fiatInput
                }
                postDebouncedAction { showKeyboard(view) }
            }
        }
    }

    private fun onTransactionChanged(withoutFee: ZenteDorInvoiceViewModel.ZenteDorInvoiceTransaction) {
        binding.converterPanel.apply {
            // placeholders stay visible only while the values are blank
            divider.visibility = if (withoutFee.fee.isNotBlank()) View.INVISIBLE else View.VISIBLE
            // Blank and empty are tested differently: a fee of "  " is not empty, so the shimmer
            // stops, but it is blank, so the divider stays visible. The total follows the same
            // rule.
            shimmerBottom.apply { if (withoutFee.fee.isEmpty()) showShimmer(true) else hideShimmer() }
            labelTwo.text = withoutFee.fee

            lowerDivider.visibility = if (withoutFee.total.isNotBlank()) View.INVISIBLE else View.VISIBLE
            shimmerLower.apply { if (withoutFee.total.isEmpty()) showShimmer(true) else hideShimmer() }
            lowerLabelTwo.text = withoutFee.total
        }
    }

}
