/*
 * Runs the screen for selling a crypto wallet balance into an IBAN fiat recipient. User input,
 * clicks and focus changes are turned into ConverterAction values and handed to emitEvent, while
 * each ElviRixExtViewModel passed to accept is stored in a LiveData that a ModelWatcher applies
 * field by field to the views. The converter type is read from the saved state or the arguments in
 * onCreate, before the lazy presenter is first touched. The crypto and fiat currencies the
 * presenter and the Koin scope use are read from that type. The view observer is wired in
 * onViewCreated, so model updates reach the UI only while a view exists.
 */
package app.elvirix

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.api3.ExchangeGateway
import app.api3.ElviRixExtGateway
import app.api3.QuoteStrategy
import exchange.ConverterModels
import app.converter.items.ConverterActionItem
import app.converter.items.LimitConverterItem
import app.exchange3.CurrencyExchangeViewModel
import app.exchange4.ConverterFragment
import app.flow.CommandConsumer
import io.reactivex.functions.Consumer
import app.sheet.SheetControl
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import app.ui.hideKeyboardAndClearFocus
import app.ui.showKeyboard
import app.wallet.balance.CryptoBalanceFeature
import app.wallet3.ElviRixUseCase
import com.facebook.shimmer.ShimmerFrameLayout
import com.weldano.app.R
import com.weldano.core.databinding.FragmentConverterSellBinding
import com.weldano.models.entity.ConverterType
import com.weldano.models.entity.Currency
import com.weldano.models.entity.PaymentType
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

class ConverterSellFragment :
    ConverterFragment<ConverterSellFragment.ConverterAction, FragmentConverterSellBinding>(
        FragmentConverterSellBinding::inflate
    ), Consumer<ElviRixExtViewModel> {

    /**
     * Assigned in onCreate before anything reads it; reading it earlier throws
     * UninitializedPropertyAccessException. updateConverterType may replace it later, and the
     * getters below then see the new value.
     */
    override lateinit var converterType: ConverterType.IbanFiatSell

    override val cryptoRateLabel: TextView
        get() = binding.converterPanel.footerLabelOne
    override val rateStatusView: TextView
        get() = binding.converterPanel.footerLabelTwo
    override val placeholderView: View
        get() = binding.converterPanel.footerDivider
    override val footerView: View
        get() = binding.converterPanel.footerHash.root
    override val shimmerLayout: ShimmerFrameLayout
        get() = binding.converterPanel.shimmerFooter
    override val limitsRecycler: RecyclerView
        get() = binding.converterPanel.recyclerView
    override val cryptoInput: EditText
        get() = binding.converterPanel.inputs.cryptoInput
    override val fiatInput: EditText
        get() = binding.converterPanel.inputs.fiatInput
    override val fiatCodeView: TextView
        get() = binding.converterPanel.inputs.fiatCodeView
    override val cryptoCodeView: TextView
        get() = binding.converterPanel.inputs.cryptoCodeView
    override val cryptoUnderline: View
        get() = binding.converterPanel.inputs.cryptoUnderline
    override val fiatUnderline: View
        get() = binding.converterPanel.inputs.fiatUnderline

    /**
     * Recomputed from converterType on every read, so it follows updateConverterType.
     */
    private val cryptoCurrency: Currency.Crypto
        get() = converterType.source.crypto

    /**
     * The recipient payment type; its fiat currency is used by the presenter models and the Koin
     * scope.
     */
    private val sellExt: PaymentType.IbanFiatSellExt
        get() = converterType.recipient

    // converter view model
    private val viewModel: ElviRixPresenter by lazy {
        // Created on first access, which is viewModel.setup in onCreate, after converterType has
        // been assigned. ConverterModels gets the crypto and fiat currencies as they are at that
        // moment. The other dependencies come from two lookups, getKoinScope() and scope.
        ElviRixPresenter(
            CommandConsumer(getKoinScope().get()),
            getKoinScope().get(),
            getKoinScope().get(),
            this,
            getKoinScope().get(),
            scope.get(),
            ConverterModels(
                cryptoCurrency,
                sellExt.fiat,
                scope.get(),
                getKoinScope().get(),
                getKoinScope().get()
            ),
            scope.get(),
            scope.get(),
            getKoinScope().get(),
            getKoinScope().get()
        )
    }

    /**
     * Holds the latest model pushed to accept and is null until the first one arrives. Click
     * handlers also read it directly, and they do nothing while it is null.
     */
    private val stateData = MutableLiveData<ElviRixExtViewModel>()

    private fun createStateObserver(
        binding: FragmentConverterSellBinding
    ): ModelWatcher<ElviRixExtViewModel> {
        // Each watch block runs only when its property differs from the previous model's. A
        // watcher built for a new view has no previous model, so the first model it sees runs
        // every block.
        return modelWatcher {
            watch(ElviRixExtViewModel::isLoading) { updateLoadingState(binding, it) }
            watch(ElviRixExtViewModel::limitState) { submitCurrencies(it) }
            watch(ElviRixExtViewModel::balance) {
                binding.balancePanel.balanceLabel.text = it.formatAmount()
                binding.balancePanel.title.text = it.formatFiatAmount()
            }
            watch(ElviRixExtViewModel::crypto) {
                setCryptoRate(it)
                binding.balancePanel.balanceInput.setText(it)
            }
            watch(ElviRixExtViewModel::amount) {
                // Fills the field only when it is blank, so a value the user is typing is not
                // overwritten. setCryptoAmount still runs on every change.
                if (binding.converterPanel.inputs.cryptoInput.text
                        .isNullOrBlank()
                ) binding.converterPanel.inputs.cryptoInput.setText(it)
                setCryptoAmount(it)
            }
            watch(ElviRixExtViewModel::fiat) { setFiatRate(it) }
            watch(ElviRixExtViewModel::fiatAmount) {
                // Same rule as the crypto field: only an empty fiat field is filled from the
                // model.
                if (binding.converterPanel.inputs.fiatInput.text.isNullOrBlank()) binding.converterPanel.inputs.fiatInput.setText(
                    it
                )
                setFiatAmount(it)
            }
            watch(ElviRixExtViewModel::rate) { setLoadingState(it) }
            watch(ElviRixExtViewModel::transactionWithoutFee) {
                with(binding.converterPanel) {
                    // When the fee has text the divider is hidden but keeps its space, and the
                    // shimmer stops. An empty fee shows the divider and the shimmer. A
                    // whitespace-only fee shows the divider with no shimmer, because isBlank and
                    // isEmpty disagree on it.
                    divider.isInvisible = !it.fee.isBlank()
                    if (it.fee.isEmpty()) shimmerBottom.showShimmer(true) else shimmerBottom.hideShimmer()

                    // Same treatment for the total row as for the fee row above.
                    lowerDivider.isInvisible = !it.total.isBlank()
                    if (it.total.isEmpty()) shimmerLower.showShimmer(true) else shimmerLower.hideShimmer()

                    labelTwo.text = it.fee
                    lowerLabelTwo.text = it.total
                }
            }
            watch(ElviRixExtViewModel::actions) {
                // Replaces the adapter content with exactly one action item, id 0, built from the
                // model's actions.
                getLimitsAdapter().update(
                    listOf(
                        ConverterActionItem(
                            0,
                            it.total,
                            it.token,
                            it.fiatAmount,
                            it.cryptoAmount
                        )
                    )
                )
            }
        }
    }

    override fun updateFocus(isLeft: Boolean, isHard: Boolean) {
        // The side flag is inverted before it reaches the base class. For example,
        // updateFocus(true, h) is handled there as updateFocus(false, h).
        super.updateFocus(!isLeft, isHard)
    }

    override fun onFocusRequested(isLeft: Boolean) {
        // Also inverted: a left-side request is sent as ChangeConverterFocus(isCrypto = false).
        return emitEvent(ConverterAction.ChangeConverterFocus(!isLeft))
    }

    override fun onLimitClicked(data: ConverterActionItem) {
        with(binding.converterPanel) {
            // The zoom animation only hints that the amount is empty; the event below is still
            // sent.
            if (amountField.text?.isBlank() == true) {
                val animation: Animation =
                    AnimationUtils.loadAnimation(requireContext(), R.anim.zoom_animation)
                amountField.startAnimation(animation)
            }
            // Amounts that are null or not numeric become 0.0, so "abc" is sent as 0.0. A null
            // token returns before anything is sent.
            return emitEvent(
                ConverterAction.SellClick(
                    data.cryptoAmount?.toDoubleOrNull() ?: 0.0, data.fiatAmount?.toDoubleOrNull()
                        ?: 0.0, data.token ?: return
                )
            )
        }
    }

    override fun onCurrencySelected(data: LimitConverterItem) {
        // Min and Max send the limit amount to whichever input matches the item's currency class;
        // any other currency class sends nothing. All asks for the current crypto's limit and
        // sends nothing before the first state arrives.
        when (data.type) {
            is LimitConverterItem.LimitType.Min, is LimitConverterItem.LimitType.Max -> {
                data.type.amount.let {
                    if (data.currency is Currency.Crypto) emitEvent(
                        ConverterAction.ChangeCryptoAmount(
                            it
                        )
                    )
                    else if (data.currency is Currency.Fiat) emitEvent(
                        ConverterAction.ChangeFiatAmount(
                            it
                        )
                    )
                }
            }
            is LimitConverterItem.LimitType.All -> {
                stateData.value?.crypto?.let {
                    emitEvent(
                        ConverterAction.LimitClick(
                            Currency.Crypto(it)
                        )
                    )
                }
            }
        }
    }

    override fun onAmountEdited(isCryptoInput: Boolean, amount: String) {
        // Commas become dots before the amount leaves the view, so "1,5" is sent as "1.5".
        if (isCryptoInput) emitEvent(ConverterAction.ChangeCryptoAmount(amount.replace(",", ".")))
        else emitEvent(ConverterAction.ChangeFiatAmount(amount.replace(",", ".")))
    }

    /**
     * Sets labels, click handlers and section visibility once per view. It runs from onViewCreated
     * after the state observer is attached.
     */
    private fun setupViews(binding: FragmentConverterSellBinding) {
        with(binding.balancePanel) {
            balanceLabel.text = getString(R.string.header_wallet)
            // Both inputs start with the recipient's label until models arrive.
            balanceInput.setText(sellExt.label())
            balanceInput.setOnClickListener {
                // The two source clicks differ only in the side flag, true here and false for
                // amountInput. Both are ignored until a model supplies the crypto name.
                stateData.value?.crypto?.let {
                    emitEvent(
                        ConverterAction.SourceClicked(
                            PaymentType.Wallet(cryptoCurrency),
                            Currency.Crypto(it),
                            true
                        )
                    )
                }
            }
            amountInput.setText(sellExt.label())
            amountInput.setOnClickListener {
                val crypto = stateData.value?.crypto ?: return@setOnClickListener
                emitEvent(
                    ConverterAction.SourceClicked(
                        PaymentType.Wallet(cryptoCurrency),
                        Currency.Crypto(crypto),
                        false
                    )
                )
            }
            // The swap always reports the left side, using the current converterType's source and
            // recipient.
            logo.setOnClickListener {
                emitEvent(
                    ConverterAction.OnSwapClicked(
                        converterType.source,
                        converterType.recipient,
                        true
                    )
                )
            }
        }
        with(binding.converterPanel) {
            // The output and amount fields are hidden on this screen, but the handlers below still
            // check amountField's text and focus.
            outputField.visibility = View.GONE
            amountField.visibility = View.GONE
            inputs.fiatCodeView.isEnabled = false

            // On Done, focus moves to amountField if it is empty; otherwise the keyboard is
            // hidden. Returning true consumes Done, and other actions fall through to default
            // handling.
            inputs.cryptoInput.setOnEditorActionListener { v, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        if (amountField.text.isNullOrEmpty()) {
                            amountField.requestFocus()
                        } else v.hideKeyboardAndClearFocus()
                        true
                    }
                    else -> false
                }
            }

            secondSection.visibility = View.VISIBLE

            labelTwo.isEnabled = false
            lowerSection.visibility = View.VISIBLE
        }
    }

    /**
     * Switches to a new sell type without recreating the fragment. The label is refreshed and the
     * presenter is told about the new crypto.
     */
    fun updateConverterType(type: ConverterType.IbanFiatSell) {
        // An equal type returns early, so repeated calls send no duplicate ChangeCurrency.
        if (converterType == type) return
        converterType = type
        binding.balancePanel.balanceInput.setText(type.source.label())
        emitEvent(ConverterAction.ChangeCurrency(cryptoCurrency))
    }

    override fun showTitle(name: String) {
        super.showTitle(name)
        // The title name is forwarded as a crypto currency, and the subtitle below as a fiat one.
        emitEvent(ConverterAction.ChangeCurrency(Currency.Crypto(name)))
    }

    override fun showSubtitle(name: String) {
        super.showSubtitle(name)
        emitEvent(ConverterAction.ChangeCurrency(Currency.Fiat(name)))
    }

    /**
     * Scoped definitions are created once per fragment scope, on first request, so the currencies
     * and type they capture are those current at that moment. The bind calls let consumers ask for
     * ExchangeGateway, Currency.Crypto, Currency.Fiat, ConverterType or QuoteStrategy instead of
     * the concrete classes.
     */
    override fun getKoinModule(): Module = module {
            scope<ConverterSellFragment> {
                scoped {
                    ElviRixUseCase(get(), get())
                }
                scoped { ElviRixExtGateway(get()) } bind ExchangeGateway::class
                scoped { cryptoCurrency } bind Currency.Crypto::class
                scoped { sellExt.fiat } bind Currency.Fiat::class
                scoped { converterType } bind ConverterType::class
                scoped { QuoteStrategy.SellQuoteStrategy(get()) } bind QuoteStrategy::class
                scoped { CryptoBalanceFeature(get(), get(), get(), get(), get()) }
                scoped { ElviRixFeature(get(), get()) }
                scoped {
                    // The explicit type argument resolves the Currency.Crypto binding declared
                    // above.
                    CurrencyExchangeViewModel(get<Currency.Crypto>(), get())
                }
            }
        }

    override fun accept(data: ElviRixExtViewModel) {
        // LiveData.setValue must be called on the main thread. Observers get the value only while
        // the view lifecycle is at least STARTED, and otherwise receive the latest one later.
        stateData.value = data
    }

    /**
     * Saved state wins over the arguments, so a type changed through updateConverterType survives
     * recreation. If neither bundle has the key, creation fails with NullPointerException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Restore converter type from saved state or arguments
        val type = savedInstanceState?.getParcelable<ConverterType.IbanFiatSell>("converter_key")
            ?: arguments?.getParcelable<ConverterType.IbanFiatSell>(
                "converter_key"
            ) ?: throw NullPointerException("Converter type in bundle is null")
        // Must come before setup below, since the presenter's lazy initializer reads
        // cryptoCurrency and sellExt.
        converterType = type

        super.onCreate(savedInstanceState)
        viewModel.setup(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the current type rather than the original argument.
        outState.putParcelable("converter_key", converterType)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val stateObserver = createStateObserver(binding)
        // Binding to viewLifecycleOwner removes this observer when the view is destroyed. A later
        // view gets a fresh watcher.
        stateData.observe(viewLifecycleOwner, stateObserver::invoke)
        // parent sheet controls
        with(parentFragment as? SheetControl) {
            this?.setIconActive(false)
            this?.setCloseVisible((parentFragment?.childFragmentManager?.backStackEntryCount ?: 0) > 0)
        }
        with(binding.balancePanel.root) {
            // The balance panel lifts while the view with id scroll is scrolled.
            isLiftOnScroll = true
            liftOnScrollTargetViewId = R.id.scroll
        }
        setupViews(binding)
    }

    /**
     * Blocks amount entry and paging while loading and shows the top shimmer. When loading ends it
     * reopens the keyboard on the best target: amountField if focused, then fiatInput if focused,
     * then cryptoInput when the pager is on page 0. If none applies, nothing is posted.
     */
    private fun updateLoadingState(
        binding: FragmentConverterSellBinding,
        isLoading: Boolean
    ) {
        with(binding.converterPanel) {
            amountField.isEnabled = !isLoading
            viewPager.isUserInputEnabled = !isLoading

            with(shimmerTop) {
                if (isLoading) showShimmer(true) else hideShimmer()
            }
            if (!isLoading) {
                val focusedField = when {
                        amountField.isFocused -> amountField
                        inputs.fiatInput.isFocused -> inputs.fiatInput
                        viewPager.currentItem == 0 -> inputs.cryptoInput
                        else -> null
                    } ?: return@with
                postDebouncedAction {
                    focusedField.showKeyboard()
                }
            }
        }
    }

    /**
     * On a page change the labels and amounts are reapplied from the latest calculation, because
     * the watcher only fires on changes. They are blanked when there is no state.
     */
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        with(binding.converterPanel) {
            val calculation = stateData.value?.transactionWithoutFee
            labelTwo.text = calculation?.fee ?: ""
            lowerLabelTwo.text = calculation?.total ?: ""
            setCryptoAmount(calculation?.converterCryptoAmount ?: "")
            setFiatAmount(calculation?.converterFiatAmount ?: "")
        }
    }

    override fun onNavigateBack() = emitEvent(ConverterAction.BackClick)

    /**
     * Every event this view sends to the presenter through emitEvent.
     */
    sealed class ConverterAction {

        data class LimitClick(val crypto: Currency.Crypto) : ConverterAction()

        object BackClick : ConverterAction()

        data class ChangeConverterFocus(val isCrypto: Boolean) : ConverterAction()

        data class OnSwapClicked(
            val source: PaymentType.Wallet,
            val recipient: PaymentType.IbanFiatSellExt,
            val isLeft: Boolean
        ) : ConverterAction()

        // Amounts have already been parsed to Double, with unparsable values sent as 0.0.
        data class SellClick(
            val amount: Double,
            val fiatAmount: Double,
            val token: String
        ) : ConverterAction()

        data class SourceClicked(
            val wallet: PaymentType.Wallet,
            val crypto: Currency.Crypto,
            val isLeft: Boolean
        ) : ConverterAction()

        data class ChangeCurrency(val currency: Currency) : ConverterAction()

        data class ChangeCryptoAmount(val amount: String) : ConverterAction()

        data class ChangeFiatAmount(val amount: String) : ConverterAction()
    }

    companion object FACTORY {
        /**
         * Stores the type under the same key that onCreate reads, so a fragment built any other
         * way fails in onCreate.
         */
        fun newInstance(converterType: ConverterType.IbanFiatSell): ConverterSellFragment {
            val fragment = ConverterSellFragment()
            fragment.arguments = bundleOf("converter_key" to converterType)
            return fragment
        }
    }
}
