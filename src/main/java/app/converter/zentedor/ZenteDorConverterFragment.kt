/*
 * Runs a buy converter between converterType's source payment type and its recipient's crypto,
 * turning user input into ConverterAction events and drawing the ZenteDorExtViewModel2 models that
 * come back. Listener methods call emitEvent; the view model pushes models into accept, which
 * stores them in viewState; onViewCreated observes viewState and passes each model to a
 * ModelWatcher that updates only what changed. converterType is the shared state: onCreate reads
 * it from saved state or arguments before super.onCreate and before viewModel is built, and the
 * Koin scope, the selected* getters and most click handlers all read it.
 */
package app.converter.zentedor

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.api3.ExchangeGateway
import app.api3.ZenteDorExtGateway
import app.api3.QuoteStrategy
import app.converter.items.ConverterActionItem
import app.converter.items.LimitConverterItem
import app.exchange3.CurrencyExchangeViewModel
import app.exchange4.ConverterFragment
import app.flow.CommandConsumer
import io.reactivex.functions.Consumer
import exchange.ConverterModels
import app.sheet.SheetControl
import com.badoo.mvicore.ModelWatcher
import app.ui.showKeyboard
import app.ui.unboxOrZero
import app.wallet.balance.CryptoBalanceFeature
import app.wallet3.IbanWalletService
import com.weldano.app.R
import com.weldano.core.databinding.FragmentConverterBuyBinding
import com.weldano.core.databinding.LayoutConverterBinding
import com.weldano.models.entity.ConverterType
import com.weldano.models.entity.Currency
import com.weldano.models.entity.PaymentType
import org.koin.android.ext.android.getKoinScope
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Implements Consumer so the view model can hand each new model to accept; the type arguments fix
 * the action type and the inflated layout binding used by the base class.
 */
class ZenteDorConverterFragment : ConverterFragment<ZenteDorConverterFragment.ConverterAction, FragmentConverterBuyBinding>(
    FragmentConverterBuyBinding::inflate
), Consumer<ZenteDorExtViewModel2> {

    /**
     * Built once on first access, which happens in onCreate after converterType is set.
     * ConverterModels captures the crypto and fiat of that moment, and a later updateConverterType
     * does not rebuild them.
     */
    private val viewModel: ZenteDorExtViewModel by lazy {
        // Passes this fragment as the Consumer argument, so every model the view model emits
        // arrives in accept; the remaining arguments come from the fragment's Koin scope through
        // getKoinScope() or scope.
        ZenteDorExtViewModel(
            CommandConsumer(getKoinScope().get()),
            getKoinScope().get(),
            getKoinScope().get(),
            this,
            getKoinScope().get(),
            scope.get(),
            scope.get(),
            ConverterModels(
                selectedCrypto,
                selectedZenteDorExt.fiat,
                scope.get(),
                getKoinScope().get(),
                getKoinScope().get()
            ),
            scope.get(),
            getKoinScope().get(),
            getKoinScope().get()
        )
    }
    /**
     * Holds the latest model; it is null until the first model arrives, and the click handlers
     * that read crypto from it then emit nothing.
     */
    private val viewState = MutableLiveData<ZenteDorExtViewModel2>()

    /**
     * Reading it before onCreate assigns it throws UninitializedPropertyAccessException, which
     * also applies to selectedCrypto, selectedZenteDorExt and the scoped Koin definitions.
     */
    override lateinit var converterType: ConverterType.IbanValreNor


    /*
     * Listener methods implementation
     * */
    override fun onNavigateBack() {
        emitEvent(ConverterAction.Idle)
    }

    override fun onLimitClicked(item: ConverterActionItem) {
        // A null token returns before any event is emitted; a null or unparsable cryptoAmount
        // becomes 0.0, so "abc" with token "t" emits BuyClick(0.0, "t").
        emitEvent(ConverterAction.BuyClick(item.cryptoAmount?.toDoubleOrNull().unboxOrZero(),
            item.token ?: return))
    }

    override fun onAmountEdited(isFiat: Boolean, amount: String) {
        if(!isFiat) {
            // Commas become dots so "1,5" reaches the view model as "1.5"; only the comma is
            // replaced.
            emitEvent(ConverterAction.ChangeCryptoAmount(amount.replace(",", ".")))
        } else {
            emitEvent(ConverterAction.ChangeFiatAmount(amount.replace(",", ".")))
        }
    }

    override fun updateFocus(isFiat: Boolean, inputError: Boolean) {
        // The flag is inverted on the way to the base class, so isFiat = true arrives there as
        // false.
        super.updateFocus(!isFiat, inputError)
    }

    override fun onFocusRequested(focusIsFiat: Boolean) {
        // ChangeConverterFocus takes isCrypto, so a focus request with focusIsFiat = true emits
        // isCrypto = false.
        emitEvent(ConverterAction.ChangeConverterFocus(!focusIsFiat))
    }

    override fun onCurrencySelected(item: LimitConverterItem) {
        // All emits LimitClick for the current crypto; Min and Max instead write the limit's
        // amount into the field whose currency matches the item.
        when(val type = item.type) {
            is LimitConverterItem.LimitType.All -> {
                viewState.value?.crypto?.let {
                    emitEvent(ConverterAction.LimitClick(Currency.Crypto(it)))
                }
            }
            is LimitConverterItem.LimitType.Min,
            is LimitConverterItem.LimitType.Max -> {
                when(item.currency) {
                    is Currency.Crypto -> {
                        emitEvent(ConverterAction.ChangeCryptoAmount(type.amount))
                    }
                    is Currency.Fiat ->  {
                        emitEvent(ConverterAction.ChangeFiatAmount(type.amount))
                    }
                }
            }
        }
    }

    override val cryptoRateLabel: TextView get() = binding.converterPanel.footerLabelOne

    /**
     * ModelWatcher compares each watched property with the one from the previous model and runs
     * the block only when it differs, so the builder keeps state and one instance serves one view.
     */
    private fun bindViewModel(viewBinding: FragmentConverterBuyBinding): ModelWatcher<ZenteDorExtViewModel2> {
        return ModelWatcher.Builder<ZenteDorExtViewModel2>().apply {

            watch(ZenteDorExtViewModel2::isLoading) { isLoading ->
                applyLoading(viewBinding, isLoading)
            }

            watch(ZenteDorExtViewModel2::limitState) { submitCurrencies(it) }

            // The crypto code feeds both the rate label and the text of the balance panel's
            // amountInput.
            watch(ZenteDorExtViewModel2::crypto) {
                setCryptoRate(it)
                binding.balancePanel.amountInput.setText(it)
            }

            watch(ZenteDorExtViewModel2::amount) { setCryptoAmount(it) }

            watch(ZenteDorExtViewModel2::fiat) { setFiatRate(it) }

            watch(ZenteDorExtViewModel2::fiatAmount) { setFiatAmount(it) }

            watch(ZenteDorExtViewModel2::balance) {
                // substring(1) drops the first character of each formatted string, so an empty
                // formatted result throws StringIndexOutOfBoundsException.
                binding.balancePanel.balanceLabel.text = it.formatFiatAmount().substring(1)
                binding.balancePanel.title.text = it.formatAmount().substring(1)
            }

            watch(ZenteDorExtViewModel2::rate) { setLoadingState(it) }

            watch(ZenteDorExtViewModel2::withFee) {
                with(binding.converterPanel) {
                    // Placeholders stay visible while the values are still blank
                    divider.isInvisible = it.fee.isNotBlank()
                    // The divider tests isNotBlank while the shimmer tests isEmpty: a fee of " "
                    // leaves the divider visible and the shimmer hidden.
                    if(it.fee.isEmpty()) shimmerBottom.showShimmer(true) else shimmerBottom.hideShimmer()
                    lowerDivider.isInvisible = it.total.isNotBlank()
                    if(it.total.isEmpty()) shimmerLower.showShimmer(true) else shimmerLower.hideShimmer()
                    labelTwo.text = it.fee
                    lowerLabelTwo.text = it.total
                }
            }

            watch(ZenteDorExtViewModel2::action) {
                // Replaces the whole limits list with a single action item whose id is 0.
                getLimitsAdapter().update(listOf(ConverterActionItem(
                    0, it.total, it.token, it.fiatAmount, it.cryptoAmount
                )))
            }


        }.build()
    }

    /*
     * Helper methods for view binding
     * */
    private fun applyLoading(viewBinding: FragmentConverterBuyBinding, isLoading: Boolean) {
        // While loading, the amount field is disabled and the top shimmer runs; when loading ends,
        // the keyboard goes to the focused field, or to fiatInput if neither amountField nor
        // cryptoInput has focus.
        with(viewBinding.converterPanel) {
            amountField.isEnabled = !isLoading
            if(isLoading) shimmerTop.showShimmer(true) else shimmerTop.hideShimmer()
            if(!isLoading) {
                val focusable = when {
                    amountField.isFocused -> amountField
                    including.cryptoInput.isFocused -> including.cryptoInput
                    else -> including.fiatInput
                }
                // The keyboard call goes through postDebouncedAction instead of running directly
                // in this callback.
                postDebouncedAction {
                    focusable.showKeyboard()
                }
            }
        }
    }

    /**
     * Returning true for Done marks the action handled, so TextView does not run its default Done
     * handling; an empty amountField gets focus, and any other action returns false.
     */
    private fun onEditorAction(binding: LayoutConverterBinding, v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if(binding.amountField.text.isNullOrEmpty()) {
                binding.amountField.requestFocus()
            }
            return true
        }
        return false
    }

    private fun onCryptoSourceClick(view: View) {
        // Emits nothing until a model with a crypto code exists; the target handler below differs
        // only in isLeft = false.
        viewState.value?.crypto?.let {
            emitEvent(
                ConverterAction.SourceClicked(
                fiat = selectedZenteDorExt.fiat,
                crypto = Currency.Crypto(it),
                isLeft = true
            ))
        }
    }

    private fun onCryptoTargetClick(view: View) {
        viewState.value?.crypto?.let {
            emitEvent(
                ConverterAction.SourceClicked(
                fiat = selectedZenteDorExt.fiat,
                crypto = Currency.Crypto(it),
                isLeft = false
            ))
        }
    }

    private fun onSwapClick(view: View?) {
        // Uses the current converterType, so after updateConverterType the swap carries the new
        // source and recipient.
        emitEvent(ConverterAction.OnSwapClicked(
            converterType.source, converterType.recipient, isLeft = true))
    }

    /**
     * Needs binding, so it runs at the end of onViewCreated; the code views are disabled,
     * amountField is hidden, and the second and lower sections are shown.
     */
    private fun bindConverterViews() {
        with(binding.balancePanel) {
            balanceInput.setText(selectedZenteDorExt.label())

            balanceInput.setOnClickListener(::onCryptoSourceClick)

            amountInput.setOnClickListener(::onCryptoTargetClick)

            logo.setOnClickListener(::onSwapClick)
        }

        with(binding.converterPanel) {
            including.fiatCodeView.isEnabled = false
            including.cryptoCodeView.isEnabled = false
            amountField.isGone = true
            secondSection.isGone = false
            labelTwo.isEnabled = false
            lowerSection.isGone = false
            including.fiatInput.setOnEditorActionListener { view, actionId, event ->
                onEditorAction(this, view, actionId, event)
            }
        }
    }

    /*
    * Manage Data state
    * */
    private val selectedCrypto: Currency.Crypto
        get() = converterType.recipient.crypto

    /**
     * Computed on every read, so it follows converterType after updateConverterType.
     */
    private val selectedZenteDorExt: PaymentType.IbanValreNorExt
        get() = converterType.source

    /**
     * These overrides give the base class the concrete views inside converterPanel that it drives.
     */
    override val footerView: View get() = binding.converterPanel.footerHash.root
    override val rateStatusView get() = binding.converterPanel.footerLabelTwo
    override val placeholderView get() = binding.converterPanel.footerDivider
    override val limitsRecycler: RecyclerView get() = binding.converterPanel.recyclerView
    override val shimmerLayout get() = binding.converterPanel.shimmerFooter
    override val cryptoUnderline: View get() = binding.converterPanel.including.cryptoUnderline
    override val cryptoInput: EditText get() = binding.converterPanel.including.cryptoInput
    override val cryptoCodeView: TextView get() = binding.converterPanel.including.cryptoCodeView
    override val fiatUnderline: View get() = binding.converterPanel.including.fiatUnderline
    override val fiatInput: EditText get() = binding.converterPanel.including.fiatInput
    override val fiatCodeView: TextView get() = binding.converterPanel.including.fiatCodeView

    /**
     * Requires a live binding. The source label is rewritten only when the source differs from the
     * current one; ChangeCurrency is emitted after the assignment so selectedCrypto reads the new
     * recipient.
     */
    fun updateConverterType(converterType: ConverterType.IbanValreNor) {
        if (selectedZenteDorExt != converterType.source) {
            binding.balancePanel.balanceInput.setText(converterType.source.label())
        }
        this.converterType = converterType
        emitEvent(ConverterAction.ChangeCurrency(selectedCrypto))
    }

    /**
     * Definitions live in this fragment's scope; each scoped value is built on first get and then
     * reused, so converterType and selectedCrypto keep the value they had when first resolved.
     */
    override fun getKoinModule() = module {

        scope<ZenteDorConverterFragment> {
            scoped {
                // Bound to ConverterType so definitions such as CryptoBalanceFeature can get() it
                // by that type.
                converterType
            } bind ConverterType::class

            scoped {
                selectedCrypto
            } bind Currency.Crypto::class

            scoped {
                // Binding to QuoteStrategy, and ZenteDorExtGateway to ExchangeGateway below, lets
                // requests for those interface types resolve to these classes.
                ZenteDorExtRateLoader(interactor = get())
            } bind QuoteStrategy::class

            scoped {
                CryptoBalanceFeature(
                    crypto = get(),
                    walletInteractor = get(),
                    balanceStrategy = get(),
                    currencyHolder = get(),
                    converterType = get()
                )
            }

            scoped {
                IbanWalletService(walletRepository = get())
            }

            scoped {
                ZenteDorExtFeature(
                    crypto = get(),
                    zenteDorExtInteractor = get(),
                )
            }

            scoped {
                CurrencyExchangeViewModel(crypto = get(), converterStrategy = get())
            }

            scoped {
                ZenteDorExtGateway(zenteDorExtInteractor = get())
            } bind ExchangeGateway::class
        }
    }

    /*
    * Consumer implementation
    * */
    override fun accept(model: ZenteDorExtViewModel2?) {
        // Null models are ignored. LiveData.setValue must run on the main thread, so accept must
        // be called there.
        model?.let {
            viewState.value = it
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state wins over arguments, so a recreated fragment keeps a type set by
        // updateConverterType; if neither holds one, !! throws.
        val converterType: ConverterType.IbanValreNor? = (savedInstanceState?.getParcelable(CONVERTER_KEY) ?:
        arguments?.getParcelable(CONVERTER_KEY))
        this.converterType = converterType!!
        // converterType must be assigned before super.onCreate and before viewModel is first read,
        // because both read it through selectedCrypto and selectedZenteDorExt.
        super.onCreate(savedInstanceState)
        viewModel.setup(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the current type under the same key that newInstance uses for arguments.
        outState.putParcelable(CONVERTER_KEY, converterType)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new watcher is built for each view, and LiveData redelivers the last model to the new
        // observer, so the recreated view receives every watched value again.
        val builder = bindViewModel(binding)
        viewState.observe(viewLifecycleOwner) {
            builder.invoke(it)
        }
        (parentFragment as? SheetControl)?.apply {
            setIconActive(value = false)
            setCloseVisible(value = (this@ZenteDorConverterFragment.parentFragment?.childFragmentManager?.backStackEntryCount ?: 0) > 0)
        }
        binding.balancePanel.root.apply {
            // The balance panel lifts while the view with id scroll is scrolled.
            this.setLiftOnScroll(true)
            setLiftOnScrollTargetViewId(R.id.scroll)
        }
        bindConverterViews()
    }


    /**
     * Events sent through emitEvent to the view model; isLeft tells the source side (true) from
     * the target side (false).
     */
    sealed class ConverterAction {
        object Idle : ConverterAction()
        data class ChangeCryptoAmount(val amount: String) : ConverterAction()
        data class ChangeFiatAmount(val amount: String) : ConverterAction()
        data class ChangeCurrency(val currency: Currency) : ConverterAction()
        data class ChangeConverterFocus(val isCrypto: Boolean) : ConverterAction()
        data class LimitClick(val crypto: Currency.Crypto) : ConverterAction()
        data class BuyClick(val amount: Double, val token: String) : ConverterAction()
        data class OnSwapClicked(val source: PaymentType.IbanValreNorExt, val recipient: PaymentType.Wallet,
                                 val isLeft: Boolean) : ConverterAction()
        data class SourceClicked(val fiat: Currency.Fiat, val crypto: Currency.Crypto,
                                 val isLeft: Boolean) : ConverterAction()
    }



    companion object {
        private const val CONVERTER_KEY = "fiat_buy_converter_type_key"

        /**
         * The type goes into arguments as a Parcelable under CONVERTER_KEY, which onCreate reads
         * back when there is no saved state.
         */
        fun newInstance(converterType: ConverterType.IbanValreNor): ZenteDorConverterFragment {
            return ZenteDorConverterFragment().apply {
                this.arguments = bundleOf(CONVERTER_KEY to converterType)
            }
        }
    }

}
