/*
 * Runs the sell side of the crypto converter: the crypto amount goes out to a payment card. User
 * input (typing, focus, clicks, limit picks, page changes) becomes SellAction events sent through
 * emitEvent. State comes back as SellState through accept into a LiveData. In onViewCreated that
 * LiveData is observed and fed to a ModelWatcher, so each state field redraws only its own views
 * when it changes. converterType must be assigned in onCreate before anything reads cryptoCurrency
 * or cardSelection, including the presenter setup and the scoped Koin definitions.
 */
package converter.sell

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import exchange.Converter
import app.exchange4.ConverterFragment
import app.converter.items.ConverterActionItem
import app.converter.items.LimitConverterItem
import app.api3.ExchangeGateway
import app.api3.QuoteStrategy
import app.api3.QuoteStrategy.WithdrawQuoteStrategy
import app.exchange3.CurrencyExchangeViewModel
import app.exchange3.SellCryptoFeature
import app.sheet.SheetControl
import app.flow.CommandConsumer
import io.reactivex.functions.Consumer
import com.badoo.mvicore.ModelWatcher
import app.ui.getColor
import app.ui.hideKeyboardAndClearFocus
import app.ui.showKeyboard
import app.ui.unboxOrZero
import app.wallet.balance.CryptoBalanceFeature
import com.facebook.shimmer.ShimmerFrameLayout
import com.weldano.app.R
import com.weldano.core.databinding.FragmentConverterSellBinding
import com.weldano.core.databinding.LayoutConverterBinding
import com.weldano.models.entity.ConverterType
import com.weldano.models.entity.Currency
import com.weldano.models.entity.PaymentType
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

class SellConverterFragment :
    ConverterFragment<
        SellConverterFragment.SellAction,
        FragmentConverterSellBinding,
        >(
        FragmentConverterSellBinding::inflate
    ),
    Consumer<SellState> {
    companion object {
        fun newInstance(
            converterType: ConverterType.Sell
        ): SellConverterFragment =
            SellConverterFragment().apply {
                // The same "converter_key" is read back in onCreate and written in
                // onSaveInstanceState, so all three places must agree on it.
                arguments = bundleOf("converter_key" to converterType)
            }
    }

    /**
     * lateinit, so reading it before onCreate assigns it throws
     * UninitializedPropertyAccessException; bindConverter can replace it later.
     */
    override lateinit var converterType: ConverterType.Sell

    /**
     * Recomputed from converterType on every read, so it follows any converterType swapped in by
     * bindConverter.
     */
    private val cryptoCurrency: Currency.Crypto
        get() = converterType.source.crypto
    private val cardSelection: PaymentType.Card
        get() = converterType.recipient

    override val limitsRecycler: RecyclerView
        get() = binding.converterPanel.recyclerView

    override val cryptoRateLabel: TextView
        get() = binding.converterPanel.footerLabelOne

    override val shimmerLayout: ShimmerFrameLayout
        get() = binding.converterPanel.shimmerFooter

    override val placeholderView: View
        get() = binding.converterPanel.footerDivider

    override val rateStatusView: TextView
        get() = binding.converterPanel.footerLabelTwo

    override val footerView: View
        get() = binding.converterPanel.footerHash.root

    override val cryptoUnderline: View
        get() = binding.converterPanel.inputs.cryptoUnderline

    override val cryptoInput: EditText
        get() = binding.converterPanel.inputs.cryptoInput

    override val cryptoCodeView: TextView
        get() = binding.converterPanel.inputs.cryptoCodeView

    override val fiatUnderline: View
        get() = binding.converterPanel.inputs.fiatUnderline

    override val fiatInput: EditText
        get() = binding.converterPanel.inputs.fiatInput

    override val fiatCodeView: TextView
        get() = binding.converterPanel.inputs.fiatCodeView

    /**
     * Lazy, so the view model is first built when onCreate calls setup; the arguments mix lookups
     * from the fragment's Koin scope and from scope, and their order must match the SellViewModel
     * constructor.
     */
    private val sellPresenter: SellViewModel by lazy {
        SellViewModel(
            this,
            getKoinScope().get(),
            scope.get(),
            getKoinScope().get(),
            scope.get(),
            getKoinScope().get(),
            CommandConsumer(getKoinScope().get()),
            getKoinScope().get(),
            getKoinScope().get(),
        )
    }
    /**
     * Holds the latest SellState from accept; click handlers and onPageSelected read current
     * values from it, and it stays null until the first state arrives.
     */
    private val state: MutableLiveData<SellState> = MutableLiveData()

    /**
     * While loading, this locks the amount field and pager swipes and shows the top shimmer; when
     * loading ends it chooses a field to refocus and posts a debounced showKeyboard for it.
     */
    private fun applyLoadingState(binding: FragmentConverterSellBinding, isLoading: Boolean) {
        binding.converterPanel.run {
            amountField.isEnabled = !isLoading
            viewPager.isUserInputEnabled = !isLoading
            shimmerTop.run {
                if (isLoading) {
                    showShimmer(true)
                } else {
                    hideShimmer()
                }
            }

            // Refocus order is amountField, then fiatInput, then cryptoInput if the pager is on
            // page 0; for example, with nothing focused on page 1 the elvis return leaves the
            // whole method, so no statement after it runs.
            if (!isLoading) {
                (
                    when {
                        amountField.isFocused -> amountField
                        inputs.fiatInput.isFocused -> inputs.fiatInput
                        viewPager.currentItem == 0 ->
                            inputs.cryptoInput

                        else -> null
                    } ?: return
                    ).let { postDebouncedAction { showKeyboard(it) } }
            }

            // Repeats the same enable, shimmer and refocus steps; it is reached only while loading
            // or when the first block found a field to focus.
            amountField.isEnabled = !isLoading
            viewPager.isUserInputEnabled = !isLoading
            shimmerTop.run {
                if (isLoading) {
                    showShimmer(true)
                } else {
                    hideShimmer()
                }
            }

            if (!isLoading) {
                (
                    when {
                        amountField.isFocused -> amountField
                        inputs.fiatInput.isFocused -> inputs.fiatInput
                        viewPager.currentItem == 0 ->
                            inputs.cryptoInput

                        else -> null
                    } ?: return
                    ).let { postDebouncedAction { showKeyboard(it) } }
            }
        }
    }

    /**
     * Handles only the Done action: if amountField is still empty, focus moves there, and true
     * consumes the event; any other action returns false so the default editor handling runs.
     */
    private fun onEditorAction(
        converterBinding: LayoutConverterBinding,
        v: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        return when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                with(converterBinding) {
                    if (amountField.text.isNullOrEmpty()) {
                        amountField.requestFocus()
                    }
                }
                true
            }

            else -> false
        }
    }

    /**
     * Emits SourceClicked with isLeft true, built from the crypto value in the latest state; does
     * nothing before any state has arrived.
     */
    private fun onLeftSourceClick() {
        state.value?.crypto?.run {
            emitEvent(
                SellAction.SourceClicked(
                    cardSelection,
                    Currency.Crypto(this),
                    true
                )
            )
        }
    }

    /**
     * Same as the left click, but with isLeft false.
     */
    private fun onRightSourceClick() {
        state.value?.crypto?.run {
            emitEvent(
                SellAction.SourceClicked(
                    cardSelection,
                    Currency.Crypto(this),
                    false
                )
            )
        }
    }

    /**
     * Uses the crypto from converterType rather than from state, so it fires even before the first
     * state arrives.
     */
    private fun onSwapClick() {
        emitEvent(
            SellAction.OnSwapClicked(
                cryptoCurrency,
                cardSelection,
                true
            )
        )
    }

    /**
     * Fills the card panel (title and card number), wires the balance, card and logo clicks, and
     * keeps the crypto code view disabled while the fiat one stays enabled.
     */
    private fun bindViews(binding: FragmentConverterSellBinding) {
        with(binding.balancePanel) {
            title.text = getString(R.string.card_card)
            amountInput.setText(cardSelection.number)

            balanceInput.apply { setOnClickListener { onLeftSourceClick() } }
            amountInput.apply { setOnClickListener { onRightSourceClick() } }

            logo.apply { setOnClickListener { onSwapClick() } }
        }

        with(binding.converterPanel) {
            inputs.cryptoCodeView.isEnabled = false
            inputs.fiatCodeView.isEnabled = true
            // Lets the IME Done key on the crypto input pass through onEditorAction.
            inputs.cryptoInput.setOnEditorActionListener { v, actionId, event ->
                onEditorAction(this, v, actionId, event)
            }

            secondSection.isVisible = true
            labelTwo.isEnabled = false

            lowerSection.visibility = View.VISIBLE
        }
    }

    /**
     * Each watch callback runs only when its property differs from the previous SellState, so
     * unchanged fields don't redraw their views.
     */
    private fun createStateStream(binding: FragmentConverterSellBinding) =
        ModelWatcher.Builder<SellState>().apply {
            watch(SellState::isLoading) { applyLoadingState(binding, it) }
            watch(SellState::limitState) { submitCurrencies(it) }
            watch(SellState::balance) { balance ->
                binding.balancePanel.balanceLabel.text = balance.amount
            }
            watch(SellState::crypto) { crypto ->
                setCryptoRate(crypto)
                binding.balancePanel.balanceInput.setText(crypto)
            }
            // The crypto input is filled from state only when it is empty or blank, so text the
            // user is typing is not overwritten; setCryptoAmount still runs each time.
            watch(SellState::amount) { amount ->
                binding.converterPanel.inputs.cryptoInput.let {
                    if (it.text.isNullOrEmpty() || it.text.isNullOrBlank()) {
                        binding.converterPanel.inputs.cryptoInput.setText(amount)
                    }
                }
                setCryptoAmount(amount)
            }
            watch(SellState::fiat) { fiat ->
                setFiatRate(fiat)
            }
            watch(SellState::fiatAmount) { amount ->
                setFiatAmount(amount)
            }

            watch(SellState::rate) {
                setLoadingState(it)
            }
            // An empty fee or total shows its shimmer, and the matching divider is hidden once the
            // value is non-blank; for example, fee "0.0001" hides the shimmer and the divider.
            watch(SellState::transactionWithoutFee) { transaction ->
                with(binding.converterPanel) {
                    divider.isInvisible = transaction.fee.isNotBlank()

                    shimmerBottom.run {
                        if (transaction.fee.isEmpty()) {
                            showShimmer(true)
                        } else {
                            hideShimmer()
                        }
                    }
                    lowerDivider.isInvisible = transaction.total.isNotBlank()

                    shimmerLower.run {
                        if (transaction.total.isEmpty()) {
                            showShimmer(true)
                        } else {
                            hideShimmer()
                        }
                    }

                    // With fiatFee "1.20 USD" and fee "0.0001", the label reads "1.20 USD 0.0001".
                    // The span covers only the first 9 characters (fiatFee plus a space) in the
                    // hint color, because INCLUSIVE_EXCLUSIVE does not stretch over text appended
                    // after it.
                    labelTwo.text = SpannableStringBuilder().apply {
                        if (transaction.fiatFee.isNotBlank()) {
                            val spannable = ForegroundColorSpan(
                                this@SellConverterFragment.getColor(R.color.hint)
                            )
                            append("${transaction.fiatFee} ")
                            apply {
                                setSpan(
                                    spannable,
                                    0,
                                    length,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                            }
                        }
                        append(transaction.fee)
                    }.let {
                        // Copies the builder into an immutable SpannedString before it is set as
                        // the label text.
                        SpannedString(it)
                    }

                    lowerLabelTwo.text = transaction.total
                }
            }
            watch(SellState::actions) {
                getLimitsAdapter().update(
                    listOf(
                        ConverterActionItem(
                            0,
                            it.total.replace(",", "."),
                            it.token.replace(",", "."),
                            it.fiatAmount.replace(",", "."),
                            it.cryptoAmount.replace(",", ".")
                        )
                    )
                )
            }
        }.build()

    /**
     * The title is taken as the crypto currency code, and a change to it is sent as a crypto
     * ChangeCurrency.
     */
    override fun showTitle(title: String) {
        super.showTitle(title)
        emitEvent(SellAction.ChangeCurrency(Currency.Crypto(title)))
    }

    /**
     * The subtitle is taken as the fiat currency code.
     */
    override fun showSubtitle(subtitle: String) {
        super.showSubtitle(subtitle)
        emitEvent(SellAction.ChangeCurrency(Currency.Fiat(subtitle)))
    }

    /**
     * The card number text is rewritten only when the new recipient differs from the current card;
     * then converterType is replaced and ChangeCurrency is sent with the new crypto.
     */
    fun bindConverter(converterType: ConverterType.Sell) {
        if ((converterType.recipient != cardSelection)) {
            binding.balancePanel.amountInput.setText(converterType.recipient.number)
        }
        this.converterType = converterType
        emitEvent(SellAction.ChangeCurrency(cryptoCurrency))
    }

    /**
     * After a page switch, refills the labels and amounts from the last transaction as plain text
     * (the fiat-fee coloring is not applied), using empty strings when there is no state.
     */
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        binding.converterPanel.run {
            labelTwo.text = state.value?.transactionWithoutFee?.fee ?: ""
            lowerLabelTwo.text = state.value?.transactionWithoutFee?.total ?: ""
            setCryptoAmount(state.value?.transactionWithoutFee?.converterCryptoAmount ?: "")
            setFiatAmount(state.value?.transactionWithoutFee?.converterFiatAmount ?: "")
        }
    }

    override fun onLimitClicked(item: ConverterActionItem) {
        emitEvent(
            SellAction.SellClick(
                item.cryptoAmount?.toDoubleOrNull().unboxOrZero(),
                item.fiatAmount?.toDoubleOrNull().unboxOrZero(),
                item.token ?: return,
                cardSelection.id
            )
        )
    }

    /**
     * Commas become dots before emitting, so "1,25" is sent as "1.25".
     */
    override fun onAmountEdited(isCrypto: Boolean, amount: String) {
        if (isCrypto) {
            emitEvent(SellAction.ChangeCryptoAmount(amount.replace(",", ".")))
        } else {
            emitEvent(SellAction.ChangeFiatAmount(amount.replace(",", ".")))
        }
    }

    override fun onFocusRequested(isCrypto: Boolean) {
        emitEvent(SellAction.ChangeConverterFocus(isCrypto))
    }

    /**
     * Min and Max send their amount to the crypto or fiat field, depending on the item's currency;
     * All sends LimitClick with the state's crypto, or nothing if no state exists yet.
     */
    override fun onCurrencySelected(item: LimitConverterItem) {
        when (val t = item.type) {
            is LimitConverterItem.LimitType.Min,
            is LimitConverterItem.LimitType.Max -> {
                val amount = t.amount
                when (item.currency) {
                    is Currency.Crypto -> emitEvent(SellAction.ChangeCryptoAmount(amount))
                    is Currency.Fiat -> emitEvent(SellAction.ChangeFiatAmount(amount))
                }
            }
            is LimitConverterItem.LimitType.All -> {
                state.value?.crypto?.let { emitEvent(SellAction.LimitClick(Currency.Crypto(it))) }
            }
        }
    }

    /**
     * Uses LiveData.setValue, which must run on the main thread; the observer set up in
     * onViewCreated then passes the value to the watcher.
     */
    override fun accept(value: SellState) {
        state.value = value
    }

    override fun onNavigateBack() {
        emitEvent(SellAction.Idle)
    }

    /**
     * Saved state takes priority over the arguments, so a card chosen through bindConverter
     * survives recreation; the !! throws if neither bundle holds the key. This assignment comes
     * before super.onCreate and setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        converterType = savedInstanceState?.getParcelable<ConverterType.Sell>("converter_key")
            ?: arguments?.getParcelable<ConverterType.Sell>("converter_key")!!
        super.onCreate(savedInstanceState)

        // Touches the lazy presenter for the first time, constructing it, and passes the fragment
        // to setup.
        sellPresenter.setup(this)
    }

    override fun onPause() {
        super.onPause()
        // Closes the keyboard and clears focus so the IME does not stay open while the screen is
        // paused.
        view?.hideKeyboardAndClearFocus()
    }

    /**
     * Writes the current converterType, including any change made by bindConverter, under the key
     * that onCreate reads first.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.apply {
            putParcelable("converter_key", converterType)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * The watcher is built for the current binding, and the observer is tied to
     * viewLifecycleOwner, so state updates stop when the view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val stream = createStateStream(binding)
        state.observe(viewLifecycleOwner) { stream.invoke(it) }
        (parentFragment as? SheetControl)?.apply {
            setIconActive(false)
            // The close control is shown only when the parent's child fragment manager has back
            // stack entries; a missing parent counts as zero.
            setCloseVisible((parentFragment?.childFragmentManager?.backStackEntryCount ?: 0) > 0)
        }

        // The balance panel lifts while the view with id scroll is scrolled.
        binding.balancePanel.root.apply {
            isLiftOnScroll = true
            liftOnScrollTargetViewId = R.id.scroll
        }
        bindViews(binding)
    }

    /**
     * Builds a module for a scope named after this fragment.
     */
    override fun getKoinModule(): Module {
        return module {
            // Built once from the fragment's Koin scope and shared by the scoped definitions below
            val quoteStrategy = WithdrawQuoteStrategy(getKoinScope().get())
            scope(named<SellConverterFragment>()) {
                // Scoped definitions are created once per scope, so converterType and
                // cryptoCurrency are captured at their first lookup in that scope.
                scoped { converterType } bind ConverterType::class
                scoped { cryptoCurrency } bind Currency.Crypto::class
                scoped { quoteStrategy } bind QuoteStrategy::class
                scoped {
                    CryptoBalanceFeature(get(), get(), get(), get(), get())
                }
                scoped {
                    SellCryptoFeature(get(), get(), get(), get())
                }
                scoped {
                    CurrencyExchangeViewModel(get(), get())
                }
                // WithdrawGateway is registered under ExchangeGateway, so a lookup of
                // ExchangeGateway in this scope resolves to it.
                scoped {
                    app.api3.WithdrawGateway(get())
                } bind ExchangeGateway::class
                scoped {
                    Converter(cryptoCurrency, get(), get(), get())
                }
            }
        }
    }

    /**
     * Events the fragment sends through emitEvent; data classes compare by value, so two identical
     * actions are equal.
     */
    sealed class SellAction {
        object Idle : SellAction()

        /**
         * isLeft is true for the balance-field click and false for the card-number click.
         */
        data class SourceClicked(
            val card: PaymentType.Card,
            val crypto: Currency.Crypto,
            val isLeft: Boolean
        ) : SellAction()

        data class ChangeConverterFocus(val isCrypto: Boolean) : SellAction()

        data class OnSwapClicked(
            val source: Currency.Crypto,
            val recipient: PaymentType.Card,
            val isLeft: Boolean
        ) : SellAction()

        data class ChangeCurrency(
            val currency: Currency
        ) : SellAction()

        data class ChangeCryptoAmount(
            val amount: String
        ) : SellAction()

        data class ChangeFiatAmount(
            val amount: String
        ) : SellAction()

        /**
         * The amounts come from the action item's strings after parsing; cardId is the id of the
         * selected card.
         */
        data class SellClick(
            val amount: Double,
            val fiatAmount: Double,
            val token: String,
            val cardId: String
        ) : SellAction()

        data class LimitClick(
            val crypto: Currency.Crypto
        ) : SellAction()
    }
}
