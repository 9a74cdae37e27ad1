/*
 * Runs the card-to-crypto buy screen. BuyBindings is built from Koin dependencies and pushes
 * BuyViewState into accept, which stores it in a LiveData. A ModelWatcher created in onViewCreated
 * applies each changed state field to the converter and balance panels. User input goes the other
 * way as ConverterAction events through emitEvent. onCreate must set converterType before
 * super.onCreate and the lazy viewModel, because the getters, the Koin scope definitions and the
 * click handlers all read it.
 */
package app.converter.buy

import app.ui.setCvvMask
import app.ui.setPinMask

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsDispatcher
import app.api3.BuyExchangeGateway
import app.api3.ExchangeGateway
import app.api3.QuoteStrategy
import io.reactivex.functions.Consumer
import exchange.Converter
import app.exchange4.ConverterFragment
import app.converter.buy.BuyConverterFragment.ConverterAction.*
import app.converter.items.ConverterActionItem
import app.converter.items.LimitConverterItem
import app.converter.items.LimitConverterItem.LimitType
import app.exchange3.CurrencyExchangeViewModel
import app.flow.CommandConsumer
import app.sheet.SheetControl
import com.badoo.mvicore.ModelWatcher
import app.ui.hideKeyboardAndClearFocus
import utils.visible
import app.ui.showKeyboard
import app.ui.unboxOrZero
import app.wallet.balance.CryptoBalanceFeature
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.weldano.app.R
import com.weldano.core.databinding.FragmentConverterBuyBinding
import com.weldano.core.databinding.ItemWarningBinding
import com.weldano.domain.features.BuyFeature
import com.weldano.models.entity.ConverterType
import com.weldano.models.entity.ConverterType.Buy
import com.weldano.models.entity.Currency
import com.weldano.models.entity.Currency.Crypto
import com.weldano.models.entity.Currency.Fiat
import com.weldano.models.entity.PaymentType.Card
import im.delight.android.webview.AdvancedWebView
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import text.filter.applyDecimalFilter

/**
 * Serves as the converter screen for the Buy type and as a Consumer of BuyViewState, so whatever
 * calls accept drives the view updates.
 */
class BuyConverterFragment :
        ConverterFragment<BuyConverterFragment.ConverterAction, FragmentConverterBuyBinding>(
            FragmentConverterBuyBinding::inflate
        ),
        Consumer<BuyViewState> {

    companion object {
        /**
         * The Buy type is stored under "converter_key", the same key that onCreate and
         * onSaveInstanceState use. onCreate throws if neither the saved state nor the arguments
         * hold it.
         */
        fun createInstance(converterType: Buy): BuyConverterFragment =
                BuyConverterFragment().apply {
                    arguments = bundleOf("converter_key" to converterType)
                }
    }

    /**
     * Assigned in onCreate before super.onCreate and replaced by changeConverterType; reading it
     * before onCreate throws UninitializedPropertyAccessException.
     */
    override lateinit var converterType: Buy

    /**
     * A temporary AdvancedWebView is built only to read its default user-agent string and is then
     * destroyed. Because the property is lazy, this happens once, on the first BuyClick, and needs
     * an attached context at that moment.
     */
    private val userAgentString: String by lazy {
        AdvancedWebView(requireContext()).run {
            settings.userAgentString.also { destroy() }
        }
    }

    /**
     * Holds the last state given to accept; click handlers read its value directly, so they emit
     * nothing while the state or its crypto is still null.
     */
    private val viewState = MutableLiveData<BuyViewState>()

    /**
     * Built on first access, which is viewModel.setup in onCreate. balance, rate and buyFeature
     * come from scope; the rest come from getKoinScope().
     */
    private val viewModel: BuyBindings by lazy {
        BuyBindings(
            flowNavigator = CommandConsumer(getKoinScope().get()),
            resourceManager = getKoinScope().get(),
            remoteConfig = getKoinScope().get<FirebaseRemoteConfig>(),
            lifecycleOwner = this@BuyConverterFragment,
            analytics = getKoinScope().get<AnalyticsDispatcher>(),
            balance = scope.get(),
            converter = getKoinScope().get(),
            rate = scope.get(),
            buyFeature = scope.get(),
            errorHandler = getKoinScope().get(),
            notifier = getKoinScope().get()
        )
    }

    /**
     * Both are recomputed from converterType on each read, so they follow changeConverterType.
     */
    private val card: Card get() = converterType.source

    private val crypto: Crypto get() = converterType.recipient.crypto

    /**
     * These overrides hand the base ConverterFragment the views it works with, all taken from the
     * converter panel binding on each access, so they are valid only while the view exists.
     */
    override val limitsRecycler: RecyclerView get() = binding.converterPanel.recyclerView

    override val rateStatusView: TextView get() = binding.converterPanel.footerLabelTwo

    override val cryptoRateLabel: TextView get() = binding.converterPanel.footerLabelOne

    override val placeholderView: View get() = binding.converterPanel.footerDivider

    override val shimmerLayout: ShimmerFrameLayout get() = binding.converterPanel.shimmerFooter

    override val footerView: View get() = binding.converterPanel.footerHash.root

    override val cryptoUnderline: View get() = binding.converterPanel.inputs.cryptoUnderline

    override val fiatUnderline: View get() = binding.converterPanel.inputs.fiatUnderline

    override val fiatInput: EditText get() = binding.converterPanel.inputs.fiatInput

    override val cryptoInput: EditText get() = binding.converterPanel.inputs.cryptoInput

    override val fiatCodeView: TextView get() = binding.converterPanel.inputs.fiatCodeView

    override val cryptoCodeView: TextView get() = binding.converterPanel.inputs.cryptoCodeView

    /**
     * While loading, the CVC field and pager are locked and the top shimmer runs. When loading
     * ends, the keyboard reopens on amountField if it had focus, else on cryptoInput, else on
     * fiatInput when the pager is on page 0. On page 1 with no focused field, nothing gets the
     * keyboard.
     */
    private fun applyLoading(binding: FragmentConverterBuyBinding, loading: Boolean) =
        with(binding.converterPanel) {
            amountField.isEnabled = !loading
            viewPager.isUserInputEnabled = !loading
            shimmerTop.run { if (loading) showShimmer(true) else hideShimmer() }
            if (!loading) {
                val focus = when {
                    amountField.isFocused -> amountField
                    inputs.cryptoInput.isFocused -> inputs.cryptoInput
                    viewPager.currentItem == 0 -> inputs.fiatInput
                    else -> null
                }
                // Routed through postDebouncedAction rather than calling showKeyboard right away.
                focus?.let { postDebouncedAction { it.showKeyboard() } }
            }
        }

    /**
     * Fills the card row, wires the three balance-panel clicks and turns amountField into the CVC
     * input. feeField stays hidden until the needPin watcher shows it. Each call adds another
     * warning view to firstSection, so it runs once per onViewCreated.
     */
    private fun setupViews() = with(binding.balancePanel) {
        title.setText(getString(R.string.card_card))
        subtitle.text = card.number
        subtitle.setOnClickListener { onSourceClick(it) }
        targetTitle.setOnClickListener { onTargetClick(it) }
        swapLogo.setOnClickListener { onSwapClick(it) }

        with(binding.converterPanel) {
            feeField.isVisible = false
            amountField.run {
                isVisible = true
                inputType = InputType.TYPE_CLASS_NUMBER
                // A numeric field masked with password dots, so the CVC digits are never shown.
                transformationMethod = PasswordTransformationMethod.getInstance()
                setHint(R.string.common_cvc_textfield_placeholder)
                setCvvMask(this) { this.hideKeyboardAndClearFocus() }
            }
            amountField.addTextChangedListener(object : TextWatcher {
                // Every edit sends the whole current text, or "" for null. The cvc watcher writes
                // back only when the text differs, which stops an endless loop between the two.
                override fun afterTextChanged(s: Editable?) = emitEvent(ChangeCvc(s?.toString().orEmpty()))
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            })
            inputs.run {
                // The fiat code can be tapped to change currency here, but the crypto code cannot.
                fiatCodeView.isEnabled = true
                cryptoCodeView.isEnabled = false
                fiatInput.setOnEditorActionListener { v, actionId, event -> onEditorAction(v, actionId, event) }
            }
            secondSection.isVisible = true
            labelTwo.isEnabled = false
            lowerSection.isVisible = true
            firstSection.addView(ItemWarningBinding.inflate(LayoutInflater.from(requireContext())).apply {
                messageText.setText(getString(R.string.buy_crypto_warning))
            }.root)
        }
    }

    // "Done" on the fiat input moves to the empty CVC field, otherwise closes the keyboard
    private fun onEditorAction(
        v: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        // Only IME_ACTION_DONE is consumed; other actions return false and keep their default
        // handling.
        return when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                if (binding.converterPanel.amountField.text.isNullOrEmpty()) {
                    binding.converterPanel.amountField.requestFocus()
                } else {
                    v.hideKeyboardAndClearFocus()
                }
                true
            }
            else -> false
        }
    }

    /**
     * The subtitle (card) click sends isLeft = true and the target title click sends false; both
     * need crypto in the current state.
     */
    private fun onSourceClick(v: View) {
        viewState.value?.crypto?.let {
            emitEvent(SourceClicked(card, Crypto(it), true))
        }
    }

    private fun onTargetClick(v: View) {
        viewState.value?.crypto?.let {
            emitEvent(SourceClicked(card, Crypto(it), false))
        }
    }

    private fun onSwapClick(v: View) {
        // Uses crypto from converterType instead of viewState, so it works before any state has
        // arrived.
        emitEvent(OnSwapClicked(converterType.source, crypto, true))
    }

    /**
     * Called from the needPin watcher. It reuses feeField as a numeric PIN input whose edits emit
     * ChangePin with the full text, or "" when null.
     */
    private fun setupAmountInput(binding: FragmentConverterBuyBinding) {
        binding.converterPanel.feeField.run {
            visible()
            inputType = InputType.TYPE_CLASS_NUMBER
            setPinMask(this) {}
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) = emitEvent(ChangePin(s?.toString().orEmpty()))
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            })
        }
    }

    /**
     * A ModelWatcher calls each block only when its property differs from the previous state, so
     * unchanged fields do not rewrite their views. applyDecimalFilter is attached once each time
     * the observer is built.
     */
    private fun createStateObserver() = ModelWatcher.Builder<BuyViewState>().apply {
        watch(BuyViewState::isLoading) { applyLoading(binding, it) }
        watch(BuyViewState::needPin) { if (it) setupAmountInput(binding) }
        watch(BuyViewState::limitState) { submitCurrencies(it) }
        watch(BuyViewState::crypto) {
            setCryptoRate(it)
            binding.balancePanel.targetTitle.text = it
        }
        watch(BuyViewState::amount) { setCryptoAmount(it) }
        watch(BuyViewState::fiat) { setFiatRate(it) }
        applyDecimalFilter(fiatInput)
        watch(BuyViewState::fiatAmount) { fraction ->
            if (fiatInput.text.isNullOrBlank()) {
                fiatInput.setText(fraction)
            }
            setFiatAmount(fraction)
        }
        watch(BuyViewState::balance) {
            // The balance is shown through formatFiatAmount.
            binding.balancePanel.balanceText.text = it.formatFiatAmount()
        }
        watch(BuyViewState::rate) { setLoadingState(it) }
        watch(BuyViewState::cvc) { cvc ->
            if (binding.converterPanel.amountField.text.toString() != cvc) {
                binding.converterPanel.amountField.setText(cvc)
            }
        }
        watch(BuyViewState::pin) { pin ->
            if (binding.converterPanel.feeField.text.toString() != pin) {
                binding.converterPanel.feeField.setText(pin)
            }
        }
        watch(BuyViewState::transactionWithoutFee) { transaction ->
            binding.converterPanel.run {
                // The divider and shimmer use different tests. An empty fee shows both the divider
                // and the shimmer, " " shows the divider without the shimmer, and "1.20" hides the
                // divider and stops the shimmer. The total row follows the same rules.
                divider.isInvisible = !transaction.fee.isBlank()
                shimmerBottom.run { if (transaction.fee.isEmpty()) showShimmer(true) else hideShimmer() }
                labelTwo.text = transaction.fee

                lowerDivider.isInvisible = !transaction.total.isBlank()
                shimmerLower.run { if (transaction.total.isEmpty()) showShimmer(true) else hideShimmer() }
                lowerLabelTwo.text = transaction.total
            }
        }
        // The limits adapter is replaced with a single ConverterActionItem, id 0, built from the
        // state's actions.
        watch(BuyViewState::actions) { action ->
            getLimitsAdapter().update(
                listOf(
                    ConverterActionItem(
                        0,
                        action.total,
                        action.token,
                        action.fiatAmount,
                        action.cryptoAmount
                    )
                )
            )
        }
    }.build()

    /**
     * Each title change also becomes a ChangeCurrency with the crypto symbol, and each subtitle
     * change becomes one with the fiat code.
     */
    override fun showTitle(symbol: String) {
        super.showTitle(symbol)
        emitEvent(ChangeCurrency(Crypto(symbol)))
    }

    override fun showSubtitle(code: String) {
        super.showSubtitle(code)
        emitEvent(ChangeCurrency(Fiat(code)))
    }

    /**
     * After a page switch, the fee, total and both amounts are shown again from the latest state;
     * with no state they fall back to "".
     */
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        val transaction = viewState.value?.transactionWithoutFee
        with(binding.converterPanel) {
            labelTwo.text = transaction?.fee ?: ""
            lowerLabelTwo.text = transaction?.total ?: ""
            setCryptoAmount(transaction?.converterCryptoAmount.orEmpty())
            setFiatAmount(transaction?.converterFiatAmount.orEmpty())
        }
    }

    override fun onLimitClicked(item: ConverterActionItem) {
        with(binding.converterPanel) {
            if (amountField.text?.isBlank() == true) {
                amountField.startAnimation(
                    AnimationUtils.loadAnimation(requireContext(), R.anim.zoom_animation)
                )
                return
            }
            emitEvent(
                BuyClick(
                    amount = item.cryptoAmount?.toDoubleOrNull().unboxOrZero(),
                    fiatAmount = item.fiatAmount?.toDoubleOrNull().unboxOrZero(),
                    token = item.token ?: return,
                    cardId = card.id,
                    userAgent = userAgentString
                )
            )
        }
    }

    override fun onAmountEdited(isCrypto: Boolean, input: String) {
        when {
            // The comma becomes a dot, so "1,5" is sent as "1.5".
            isCrypto -> emitEvent(ChangeCryptoAmount(input.replace(",", ".")))
            else -> emitEvent(ChangeFiatAmount(input.replace(",", ".")))
        }
    }

    fun changeConverterType(buy: Buy) {
        // No-op when the new type equals the current one. Otherwise the card number is updated and
        // ChangeCurrency carries the new type's crypto.
        if (converterType == buy) return
        converterType = buy
        binding.balancePanel.subtitle.text = buy.source.number
        emitEvent(ChangeCurrency(crypto))
    }

    override fun updateFocus(isCrypto: Boolean, isAnimation: Boolean) {
        // Both focus overrides flip isCrypto before passing it on, so this screen swaps the base
        // class's crypto and fiat sides.
        super.updateFocus(!isCrypto, isAnimation)
    }

    override fun onFocusRequested(isCrypto: Boolean) {
        emitEvent(ChangeConverterFocus(!isCrypto))
    }

    override fun onCurrencySelected(item: LimitConverterItem) {
        // Min and Max send their amount to the side matching the item's currency. All sends
        // LimitClick only when the state already has a crypto.
        when (val type = item.type) {
            is LimitType.Min,
            is LimitType.Max -> {
                val amount = type.amount
                when (item.currency) {
                    is Crypto -> emitEvent(ChangeCryptoAmount(amount))
                    is Fiat -> emitEvent(ChangeFiatAmount(amount))
                }
            }
            is LimitType.All -> {
                viewState.value?.crypto?.let {
                    emitEvent(LimitClick(Crypto(it)))
                }
            }
        }
    }

    override fun accept(value: BuyViewState) {
        // Only stores the state. Views change through the LiveData observer bound to
        // viewLifecycleOwner, which receives the latest stored value when a view is created.
        viewState.value = value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The saved state is checked before the arguments, so a type set by changeConverterType
        // survives recreation.
        val type = savedInstanceState?.getParcelable<Buy>("converter_key")
            ?: arguments?.getParcelable<Buy>("converter_key")
            ?: throw NullPointerException("Converter type in bundle is null")
        converterType = type
        super.onCreate(savedInstanceState)
        // Runs after converterType is set, because building BuyBindings resolves scoped
        // definitions that read it.
        viewModel.setup(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("converter_key", converterType)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val observer = createStateObserver()
        // A new observer is made for each view, so its ModelWatcher starts with no previous state
        // and applies every field of the first value.
        viewState.observe(viewLifecycleOwner) { observer.invoke(it) }
        (parentFragment as? SheetControl)?.run {
            setIconActive(false)
            // The close button shows only when the parent's child back stack has entries; a count
            // of 0, or a missing parent, hides it.
            setCloseVisible((parentFragment?.childFragmentManager?.backStackEntryCount
                ?: 0) > 0)
        }
        binding.balancePanel.root.run {
            setLiftOnScroll(true)
            setLiftOnScrollTargetViewId(R.id.scroll)
        }
        setupViews()
    }

    override fun onNavigateBack() {
        // Going back from a later screen asks for a reload instead of reusing the old state.
        emitEvent(ConverterAction.Reload)
    }

    /**
     * Definitions for this fragment's Koin scope. Each scoped lambda runs on its first request in
     * the scope and its result is reused afterwards. converterType and crypto are therefore read
     * from the fragment when first needed.
     */
    override fun getKoinModule(): Module =
        module {
            scope<BuyConverterFragment> {
                // created once with the module and shared by the gateway definition and Converter
                val gateway = BuyExchangeGateway(getKoinScope().get(), getKoinScope().get())
                scoped {
                    gateway
                } bind ExchangeGateway::class
                // Exposed as ConverterType, so the get() call that CryptoBalanceFeature uses for
                // converterType resolves to this Buy value.
                scoped {
                    converterType
                } bind ConverterType::class
                scoped {
                    crypto
                } bind Crypto::class
                // Built on the gateway, which is resolved here through its ExchangeGateway
                // binding.
                scoped {
                    QuoteStrategy.BuyQuoteStrategy(get())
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
                    BuyFeature(crypto = get(), butInteractor = get(), kycHolder = get())
                }
                scoped {
                    CurrencyExchangeViewModel(crypto = get(), converterStrategy = get())
                }
                // Takes crypto and gateway straight from the fragment and the enclosing lambda,
                // not through get().
                scoped {
                    Converter(
                        crypto = crypto,
                        converterStrategy = gateway,
                        profileInteractor = get(),
                        resourceManager = get()
                    )
                }
            }
        }

    /**
     * Events the screen sends through emitEvent; amount fields are strings that use a dot as the
     * decimal separator.
     */
    sealed class ConverterAction {
        data class ChangeCurrency(val currency: Currency) : ConverterAction()

        data class ChangeConverterFocus(val isCrypto: Boolean) : ConverterAction()

        data class ChangeFiatAmount(val amount: String) : ConverterAction()

        data class ChangeCryptoAmount(val amount: String) : ConverterAction()

        data class ChangePin(val pin: String) : ConverterAction()

        data class ChangeCvc(val cvc: String) : ConverterAction()

        /**
         * Built only by onLimitClicked, with amounts parsed to Double and the card id taken from
         * the current converterType.
         */
        data class BuyClick(
            val amount: Double,
            val fiatAmount: Double,
            val token: String,
            val cardId: String,
            val userAgent: String
        ) : ConverterAction()

        data class LimitClick(val crypto: Crypto) : ConverterAction()

        /**
         * isLeft tells the subtitle (card) click, true, from the target title click, false.
         */
        data class SourceClicked(
            val card: Card,
            val crypto: Crypto,
            val isLeft: Boolean
        ) : ConverterAction()

        data class OnSwapClicked(
            val source: Card,
            val recipient: Crypto,
            val isLeft: Boolean
        ) : ConverterAction()

        /**
         * Sent only from onNavigateBack.
         */
        object Reload : ConverterAction()
    }
}
