/*
 * Runs a crypto withdrawal screen by turning each user action into a WithdrawEvent sent through
 * emitEvent. Those actions include amount edits, address typing, QR scans, fee choice, limit items
 * and header taps. A presenter, built lazily from Koin scopes, is handed the fragment as a
 * Consumer and pushes WithdrawViewModel states through accept into a LiveData. Once the view
 * exists, a ModelWatcher re-renders only the fields that changed. converterType must be assigned
 * in onCreate before the presenter is first touched, because getCryptoCurrency and the scoped Koin
 * definitions read it.
 */
package app.withdraw

import app.ui.formatAmountPair

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsDispatcher
import app.flow.CommandConsumer
import app.exchange4.ConverterFragment
import exchange.Converter
import app.converter.items.ConverterActionItem
import app.converter.items.LimitConverterItem
import app.exchange3.CurrencyExchangeViewModel
import app.exchange3.WithdrawFeeStore
import app.api3.ExchangeGateway
import app.api3.QuoteStrategy
import app.api3.WithdrawAltGateway
import app.manager.CurrencyResources
import app.wallet3.SellService
import app.sheet.SheetControl
import com.badoo.mvicore.ModelWatcher
import app.ui.formatPlainNumber
import app.ui.getContextColor
import app.ui.getFragmentColor
import app.ui.unboxOrZero
import logging.Logger2
import app.ui.hideKeyboardAndClearFocus
import app.wallet.balance.CryptoBalanceFeature
import app.withdraw2.FeeViewModel
import app.withdraw2.WithdrawViewModel
import com.facebook.shimmer.ShimmerFrameLayout
import com.jakewharton.rxbinding4.widget.afterTextChangeEvents
import com.weldano.app.R
import com.weldano.core.databinding.FragmentWithdrawWalletBinding
import com.weldano.core.databinding.ItemWarningBinding
import com.weldano.core.databinding.LayoutConverterBinding
import com.weldano.domain.features.WithdrawFeature
import com.weldano.models.entity.ConverterType
import com.weldano.models.entity.Currency
import com.weldano.models.entity.EstimatedFee
import com.weldano.ui.qr.QrScannerActivity
import estimatefee.select.EstimateFeeSheet
import estimatefee.select.FeeSelectionListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import java.util.concurrent.TimeUnit

/**
 * Implements Consumer so the presenter can deliver states to accept, and FeeSelectionListener so
 * the fee sheet can report a choice back through onFeeSelected.
 */
class WithdrawWalletFragment :
    ConverterFragment<WithdrawWalletFragment.WithdrawEvent, FragmentWithdrawWalletBinding>(
        FragmentWithdrawWalletBinding::inflate
    ),
    Consumer<WithdrawViewModel>,
    FeeSelectionListener {

    /**
     * Every event the fragment emits through emitEvent; it is the event type parameter of
     * ConverterFragment.
     */
    sealed class WithdrawEvent {

        data class ChangeCurrency(val currency: Currency) : WithdrawEvent()

        /**
         * onActivityResult sets only qr here, so crypto keeps its null default.
         */
        data class ScannedQR(
            val qr: String,
            val crypto: Currency.Crypto? = null
        ) : WithdrawEvent()

        data class ChangeFee(
            val id: String
        ) : WithdrawEvent()

        /**
         * Emitted only by the header logo click, always with isLeft true.
         */
        data class OnSwapClicked(val source: Currency.Crypto, val isLeft: Boolean) : WithdrawEvent()

        data class ChangeCryptoAmount(val amount: String) : WithdrawEvent()

        data class ChangeFiatAmount(val amount: String) : WithdrawEvent()

        data class AddressClicked(val crypto: Currency.Crypto) : WithdrawEvent()

        data class ChangeAddress(val address: String) : WithdrawEvent()

        data class LimitClick(val crypto: Currency.Crypto) : WithdrawEvent()

        /**
         * Built in onLimitClicked from the latest state, with numeric fallbacks for values that
         * are missing or unparsable.
         */
        data class WithdrawClick(
            val amount: Double,
            val estimateId: String?,
            val fiatAmount: Double,
            val fee: Double,
            val isFree: Boolean
        ) : WithdrawEvent()

        /**
         * isLeft is true for a leftSource tap and false for an amountInput tap.
         */
        data class SourceClicked(val crypto: Currency.Crypto, val isLeft: Boolean) : WithdrawEvent()

        data class ChangeConverterFocus(val isCrypto: Boolean) : WithdrawEvent()

        /**
         * Sent from onNavigateBack.
         */
        object ResetEvent : WithdrawEvent()
    }

    /**
     * Because this is lazy, nothing is resolved until onCreate calls setup, after converterType is
     * set. Some arguments come from getKoinScope() and others from scope. The fifth argument is
     * this fragment, acting as the consumer of WithdrawViewModel states.
     */
    private val withdrawPresenter by lazy {
        app.withdraw.WithdrawViewModel(
            CommandConsumer(getKoinScope().get()),
            getKoinScope().get(),
            getKoinScope().get(),
            getKoinScope().get(),
            this,
            getKoinScope().get(),
            scope.get<CryptoBalanceFeature>(),
            scope.get<Converter>(),
            scope.get<WithdrawFeature>(),
            scope.get<WithdrawFeeStore>(),
            scope.get<CurrencyExchangeViewModel>(),
            getKoinScope().get(),
            getKoinScope().get(),
            getKoinScope().get(),
            getKoinScope().get()
        )
    }

    /**
     * Holds the latest model. Click handlers read state.value, which is null before the first
     * push, so until then they do nothing or fall back to defaults.
     */
    private val state = MutableLiveData<WithdrawViewModel>()

    companion object {
        // Stores the type under "converter_key", the same key onCreate and onSaveInstanceState
        // use.
        fun newInstance(converterType: ConverterType.Withdraw): WithdrawWalletFragment {
            val fragment = WithdrawWalletFragment()
            fragment.arguments = bundleOf("converter_key" to converterType)
            return fragment
        }
    }

    /**
     * Assigned in onCreate. It is replaced later by setupViews, which clears the recipient address
     * and tag, and by updateConverterAndSend.
     */
    override lateinit var converterType: ConverterType.Withdraw

    /**
     * This getter and the view getters below read binding on every access, so they are usable only
     * while the view exists.
     */
    override val cryptoInput: EditText
        get() = binding.converterSection.inputs.cryptoInput

    override val footerView: View
        get() = binding.converterSection.footerHash.root

    override val fiatCodeView: TextView
        get() = binding.converterSection.inputs.fiatCodeView

    val swapButton: View
        get() = binding.balanceConverterSection.swapLogo

    override val cryptoRateLabel: TextView
        get() = binding.converterSection.footerLabelTwo

    override val cryptoCodeView: TextView
        get() = binding.converterSection.inputs.cryptoCodeView

    override val fiatInput: EditText
        get() = binding.converterSection.inputs.fiatInput

    val sourceView: View
        get() = binding.converterSection.shimmerFooter

    override val shimmerLayout: ShimmerFrameLayout
        get() = binding.converterSection.shimmerLower

    override val limitsRecycler: RecyclerView
        get() = binding.converterSection.recyclerView

    override val cryptoUnderline: View
        get() = binding.converterSection.inputs.cryptoUnderline

    override val fiatUnderline: View
        get() = binding.converterSection.inputs.fiatUnderline

    /**
     * Only the id of the chosen fee is forwarded.
     */
    override fun onFeeSelected(fee: EstimatedFee) {
        emitEvent(WithdrawEvent.ChangeFee(fee.id))
    }

    /**
     * LiveData.setValue throws when called off the main thread, so states must arrive there.
     */
    override fun accept(viewModel: WithdrawViewModel) {
        state.value = viewModel
    }

    /**
     * ModelWatcher runs a block only when its property differs from the previous model; a fresh
     * watcher renders every field for the first model. Some blocks use the fragment's binding and
     * others use the parameter, which are the same object when called from onViewCreated.
     */
    private fun bindState(binding: FragmentWithdrawWalletBinding) =
        ModelWatcher.Builder<WithdrawViewModel>().apply {
            watch(WithdrawViewModel::isLoading) { renderLoading(binding, it) }
            watch(WithdrawViewModel::fee) { renderFee(binding, it) }
            watch(WithdrawViewModel::limitState) { submitCurrencies(it) }
            watch(WithdrawViewModel::balance) {
                this@WithdrawWalletFragment.binding.balanceConverterSection.balanceText.text = it.formatAmount()
            }
            // crypto is a currency code string that is shown both as the left source label and as
            // the amount input text.
            watch(WithdrawViewModel::crypto) {
                setCryptoRate(it)
                val header = this@WithdrawWalletFragment.binding.balanceConverterSection
                header.leftSource.text = it
                header.amountInput.setText(it)
            }
            watch(WithdrawViewModel::amount) { setCryptoAmount(it) }
            watch(WithdrawViewModel::fiat) { setFiatRate(it) }
            watch(WithdrawViewModel::fiatAmount) { setFiatAmount(it) }
            watch(WithdrawViewModel::rate) { setLoadingState(it) }
            // Moving the cursor to the end keeps further typing appended. setText also fires the
            // text stream in setupViews, which re-emits ChangeAddress after 500 ms unless the text
            // equals the last value it emitted.
            watch(WithdrawViewModel::address) {
                binding.converterSection.addressInput.setText(it)
                binding.converterSection.addressInput.setSelection(it.length)
            }
            // Replaces the limits list with a single action item whose id is 0; tapping it lands
            // in onLimitClicked.
            watch(WithdrawViewModel::withdrawButton) {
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
        }.build()

    private fun getCryptoCurrency(): Currency.Crypto = converterType.source.crypto

    /**
     * Fills labelOne with the fee title and time, and labelTwo with the amounts. With no actual
     * fee it shows the title and "--". For a paid fee with symbol "$", fiatAmount "1.20", fee
     * "0.0001" and crypto "BTC", it builds "$1.20 " plus the formatAmountPair result of "0.0001
     * BTC", with "$1.20" tinted in the hint color.
     */
    private fun renderFee(binding: FragmentWithdrawWalletBinding, state: FeeViewModel) {
        val block = binding.converterSection

        val fee = state.actualFee
        val estimatedTime = fee?.estimatedTime

        block.run {
            // The second section is hidden whenever there is no actual fee.
            secondSection.isVisible = state.actualFee != null
            // The listener is re-bound on every render so that it captures the current fee state.
            labelTwo.setOnClickListener { openFeeSelector(state, this) }
            if (state.isLoading) {
                // INVISIBLE keeps the label's space in the layout while the loader shows.
                labelTwo.visibility = View.INVISIBLE
                feeLoading.visibility = View.VISIBLE
                shimmerBottom.showShimmer(true)
            } else {
                labelTwo.visibility = View.VISIBLE
                feeLoading.visibility = View.INVISIBLE
                shimmerBottom.hideShimmer()
            }
        }
        val formattedValue = if (fee == null) {
            requireContext().getString(R.string.converter_fee_title) to "--"
        } else {
            val builder = SpannableStringBuilder().apply {
                // A free fee shows "0 " followed by the crypto code, with no fiat part.
                if (fee.isFree) {
                    append("0 ${fee.crypto}")
                } else {
                    val spanCrypto = ForegroundColorSpan(getFragmentColor(R.color.hint))
                    val start = length
                    append(CurrencyResources.getSymbol2(state.actualFee!!.fiat))
                    append(state.actualFee!!.fiatAmount)
                    setSpan(spanCrypto, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    append(" ").append(("${state.actualFee!!.fee} ${fee.crypto}").formatAmountPair())
                }
            }

            // Builds the title plus a space, then appends the estimated time range in the hint
            // color only when the range is not blank.
            val time = SpannableStringBuilder(requireContext().getString(R.string.converter_fee_title)).apply {
                val estimateMinutes = estimatedTime?.formatRange(resources)
                val time = estimateMinutes.orEmpty()
                append(" ")
                if (!time.isBlank()) {
                    val left = length
                    append(estimatedTime?.formatRange(resources).orEmpty())
                    val spanCrypto = ForegroundColorSpan(requireContext().getContextColor(R.color.hint))
                    setSpan(spanCrypto, left, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }

            time to SpannedString(builder)
        }
        val (time, amounts) = formattedValue

        binding.converterSection.labelOne.text = time
        binding.converterSection.labelTwo.text = amounts
    }

    /**
     * Does nothing while fees are loading or when there is no actual fee id. Otherwise it hides
     * the keyboard and opens the sheet with every fee and the current id, which is the value named
     * fees here.
     */
    private fun openFeeSelector(state: FeeViewModel, binding: LayoutConverterBinding) {
        if (state.isLoading) return

        state.actualFee?.id?.let { fees ->
            binding.root.hideKeyboardAndClearFocus()
            EstimateFeeSheet(state.fees, fees)
                .show(childFragmentManager, "FEE_SELECTOR")
        }
    }

    /**
     * Disables address editing while loading so the address cannot change mid-request.
     */
    private fun renderLoading(binding: FragmentWithdrawWalletBinding, loading: Boolean) {
        binding.converterSection.run {
            addressInput.isEnabled = !loading
            if (loading) {
                shimmerTop.showShimmer(true)
            } else {
                shimmerTop.hideShimmer()
            }
        }
    }

    private fun openQrScanner() {
        // 1321 is the request code checked in onActivityResult
        startActivityForResult(Intent(context, QrScannerActivity::class.java), 1321)
    }

    /**
     * Wires the header and address clicks, starts the address text stream, adds the warning view
     * and sends the prefilled recipient data.
     */
    private fun setupViews(binding: FragmentWithdrawWalletBinding) {
        with(binding.balanceConverterSection) {
            title.text = getString(R.string.header_wallet)
            // Taps are ignored until a state with a crypto code has arrived.
            leftSource.setOnClickListener {
                state.value?.crypto?.let {
                    emitEvent(WithdrawEvent.SourceClicked(Currency.Crypto(it), true))
                }
            }
            amountInput.setOnClickListener {
                state.value?.crypto?.let {
                    emitEvent(WithdrawEvent.SourceClicked(Currency.Crypto(it), false))
                }
            }
            logo.setOnClickListener { emitEvent(WithdrawEvent.OnSwapClicked(getCryptoCurrency(), true)) }
        }
        binding.converterSection.inputs.run {
            cryptoCodeView.isEnabled = false
            fiatCodeView.isEnabled = true
        }
        with(binding.converterSection.addressInput) {
            // Emits an address only after 500 ms without changes; typing "0xab" quickly sends one
            // event. Null text maps to "". The result is observed on the main thread before
            // emitEvent runs, and the disposable is kept in disposables.
            disposables.add(
                afterTextChangeEvents()
                    .skipInitialValue()
                    .map { it.editable?.toString() ?: "" }
                    .distinctUntilChanged()
                    .debounce(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { emitEvent(WithdrawEvent.ChangeAddress(it)) },
                        { Logger2.e(it) }
                    )
            )

            // The end drawable opens the scanner. Because the field is not focusable, a plain tap
            // emits AddressClicked instead of starting to type.
            setDrawableEndListener { openQrScanner() }
            isVisible = true
            isFocusable = false
            isLongClickable = false
            setHint(R.string.operations_address_placeholder)
            transitionName = "addressInput"
            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_scan_16dp, 0)
            setOnClickListener {
                state.value?.crypto?.let {
                    emitEvent(WithdrawEvent.AddressClicked(Currency.Crypto(it)))
                }
            }
        }
        // The warning view is added on each setupViews call, so once per view creation.
        val messageText = ItemWarningBinding.inflate(LayoutInflater.from(requireContext())).apply {
            messageText.text = getString(R.string.withdraw_crypto_warning)
        }
        binding.converterSection.firstSection.addView(messageText.root)
        converterType.recipient.address?.let {
            emitEvent(WithdrawEvent.ChangeAddress(it))
        }
        converterType.recipient.amount?.let {
            emitEvent(
                WithdrawEvent.ChangeCryptoAmount(it.toDouble().formatPlainNumber())
            )
        }
        // Clears the address and tag so a saved or recreated view does not send the address again;
        // the amount is kept and is re-sent.
        val wallet = converterType.copy(
            recipient = converterType.recipient.copy(
                address = null,
                tag = null
            )
        )
        converterType = wallet
    }

    override val rateStatusView: TextView
        get() = binding.converterSection.footerLabelOne

    override val placeholderView: View
        get() = binding.converterSection.footerDivider

    override fun showSubtitle(currency: String) {
        super.showSubtitle(currency)
        // Selecting a fiat currency sends it to the presenter as a Fiat currency.
        emitEvent(WithdrawEvent.ChangeCurrency(Currency.Fiat(currency)))
    }

    /**
     * For Min and Max items, the item's amount is sent to the field matching its currency type.
     * For All, a LimitClick with the current crypto is sent. Other types are ignored.
     */
    override fun onCurrencySelected(item: LimitConverterItem) {
        when (item.type) {
            is LimitConverterItem.LimitType.Min, is LimitConverterItem.LimitType.Max -> {
                val amount = item.type.amount
                when (item.currency) {
                    is Currency.Crypto -> emitEvent(WithdrawEvent.ChangeCryptoAmount(amount))
                    is Currency.Fiat -> emitEvent(WithdrawEvent.ChangeFiatAmount(amount))
                    else -> Unit
                }
            }
            is LimitConverterItem.LimitType.All -> {
                state.value?.crypto?.let {
                    emitEvent(WithdrawEvent.LimitClick(Currency.Crypto(it)))
                }
            }
            else -> Unit
        }
    }

    /**
     * Sends values from the latest state. For example, amount "0.5", fiatAmount "15000", fee
     * "0.0002" and isFree false give WithdrawClick(0.5, id, 15000.0, 0.0002, false). Unparsable
     * amounts become 0.0, a missing fee becomes 0, and isFree is true when there is no actual fee.
     */
    override fun onLimitClicked(item: ConverterActionItem) {
        super.onLimitClicked(item)

        emitEvent(
            WithdrawEvent.WithdrawClick(
                state.value?.amount?.toDoubleOrNull() ?: 0.0,
                state.value?.fee?.actualFee?.id,
                state.value?.fiatAmount?.toDoubleOrNull() ?: 0.0,
                state.value?.fee?.actualFee?.fee?.toDoubleOrNull().unboxOrZero(),
                state.value?.fee?.actualFee?.isFree ?: true
            )
        )
    }

    /**
     * Commas become dots, so "1,5" is sent as "1.5"; every comma is replaced, so "1,000,5" becomes
     * "1.000.5".
     */
    override fun onAmountEdited(isCrypto: Boolean, text: String) {
        if (isCrypto) {
            emitEvent(WithdrawEvent.ChangeCryptoAmount(text.replace(",", ".")))
        } else {
            emitEvent(WithdrawEvent.ChangeFiatAmount(text.replace(",", ".")))
        }
    }

    override fun onFocusRequested(isCrypto: Boolean) {
        emitEvent(WithdrawEvent.ChangeConverterFocus(isCrypto))
    }

    /**
     * Replaces the stored type first so that getCryptoCurrency returns the new crypto for the
     * event.
     */
    fun updateConverterAndSend(withdraw: ConverterType.Withdraw) {
        converterType = withdraw
        emitEvent(WithdrawEvent.ChangeCurrency(getCryptoCurrency()))
    }

    /**
     * Each scoped definition yields one instance per fragment scope, created on first lookup. The
     * first two read converterType at that moment. WithdrawAltGateway and the withdraw quote
     * strategy are also bound to their interface types.
     */
    override fun getKoinModule(): Module = module {
        scope<WithdrawWalletFragment> {
            scoped<ConverterType.Withdraw> { converterType } bind ConverterType::class
            scoped<Currency.Crypto> { getCryptoCurrency() } bind Currency.Crypto::class
            scoped { Converter(get(), get(), get(), get()) }
            scoped { WithdrawFeeStore(get()) }
            scoped { CurrencyExchangeViewModel(get(), get()) }
            scoped { SellService(get(), get(), get()) }
            scoped { WithdrawFeature(get(), get(), get(), get()) }
            scoped { CryptoBalanceFeature(get(), get(), get(), get(), get()) }
            scoped { WithdrawAltGateway(get()) } bind ExchangeGateway::class
            scoped { QuoteStrategy.WithdrawQuoteStrategy(get()) } bind QuoteStrategy::class
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles only a successful result with request code 1321 and non-null data carrying a
        // string extra; a handled result returns without calling super.
        if (resultCode == Activity.RESULT_OK && requestCode == 1321 && data != null) {
            val result = data.getStringExtra("com.weldano.ui.qr.qr_code")
            if (result != null) {
                emitEvent(WithdrawEvent.ScannedQR(result))
                return
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The saved state takes precedence over the arguments, and !! throws if neither holds the
        // key.
        converterType =
            savedInstanceState?.getParcelable<ConverterType.Withdraw>("converter_key")
                ?: arguments?.getParcelable<ConverterType.Withdraw>("converter_key")!!

        super.onCreate(savedInstanceState)

        // Runs after converterType is set, so the first access to the lazy presenter resolves
        // definitions that depend on it.
        withdrawPresenter.setup(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("converter_key", converterType)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val stateObserver = bindState(binding)
        // The observer is tied to the view lifecycle and is removed when the view is destroyed.
        // LiveData replays the latest model to it, so a recreated view redraws the current state.
        state.observe(viewLifecycleOwner) { stateObserver.invoke(it) }

        (parentFragment as? SheetControl)?.run {
            setIconActive(false)
            setCloseVisible(
                (this@WithdrawWalletFragment.parentFragment?.childFragmentManager?.backStackEntryCount ?: 0) > 0
            )
        }
        binding.balanceConverterSection.root.run {
            isLiftOnScroll = true
            setLiftOnScrollTargetViewId(R.id.scroll)
        }
        // Runs after the observer is attached, so events emitted here happen while the view is
        // already rendering state.
        setupViews(binding)
    }

    /**
     * Back navigation resets the presenter through a ResetEvent.
     */
    override fun onNavigateBack() {
        emitEvent(WithdrawEvent.ResetEvent)
    }

    override fun showTitle(currency: String) {
        super.showTitle(currency)
        // Selecting a crypto currency sends it to the presenter as a Crypto currency.
        emitEvent(WithdrawEvent.ChangeCurrency(Currency.Crypto(currency)))
    }
}
