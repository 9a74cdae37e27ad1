/*
 * Abstract base for a screen with two linked amount fields, one crypto and one fiat, whose
 * subclasses supply the presenter and the concrete input views. When the view is created it turns
 * each field's text edits and focus changes into presenter calls through RxBinding streams. Focus
 * flags live in one LiveData whose observer shows a limits list in the top layout while either
 * field is focused and hides it otherwise. Every subscription goes into a CompositeDisposable made
 * in onViewCreated and disposed in onDestroyView, so the streams last as long as one view
 * instance.
 */
package app.exchange4

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.transition.TransitionManager
import app.currency2.CurrencyActions
import app.ui.getContextColor
import app.ui.showKeyboard
import app.ui.unboxOrZero
import base.BaseViewBindingFragment
import com.weldano.app.R
import com.weldano.core.databinding.FragmentTopUpWalletBinding
import com.weldano.models.entity.Currency
import logging.Logger2
import org.koin.android.ext.android.getKoinScope
import app.prefs.ApiModelMapper
import app.converter.items.LimitConverterItem
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.jakewharton.rxbinding4.view.focusChanges
import com.jakewharton.rxbinding4.widget.afterTextChangeEvents
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

abstract class BaseTopUpWalletFragment : BaseViewBindingFragment<FragmentTopUpWalletBinding>(FragmentTopUpWalletBinding::inflate), CurrencyActions {

    /**
     * Receives every amount, reset, currency and limit event from this fragment.
     */
    abstract val basePresenter: ExchangePresenter<out TopUpWalletView>

    /**
     * These views may be null; a null field gets no text or focus wiring in onViewCreated, and a
     * null underline or action view is simply skipped.
     */
    abstract val cryptoAmountView: EditText?
    abstract val cryptoAmountUnderline: View?
    abstract val cryptoActionView: TextView?
    abstract val fiatAmountView: EditText?
    abstract val fiatAmountUnderline: View?
    abstract val fiatActionView: TextView?

    override fun showTitle(title: String) {
        // The string from CurrencyActions is treated as the selected crypto currency and passed to
        // the presenter.
        basePresenter.onCryptoCurrencySelected(title)
    }

    override fun showSubtitle(title: String) {
        // Likewise, the subtitle string is passed on as the selected fiat currency.
        basePresenter.onFiatCurrencySelected(title)
    }

    private val service by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<ApiModelMapper>()
    }

    private val isAnimationEnabled: Boolean
        get() = true

    private val cryptoBounceAnimation by lazy {
        AnimationUtils.loadAnimation(requireContext(), R.anim.bounce)
    }

    private val fiatBounceAnimation by lazy {
        AnimationUtils.loadAnimation(requireContext(), R.anim.bounce)
    }

    /**
     * Holds a single LimitConverterItem of type All, using the default crypto currency, until
     * other items are added.
     */
    private val listAdapter = Section().apply {
        add(LimitConverterItem(LimitConverterItem.LimitType.All, false, Currency.Crypto.Companion.defaultCurrency()))
    }

    /**
     * Built once on first use, so it is reused by any later view of the same fragment.
     */
    private val delegateAdapter by lazy {
        GroupAdapter<GroupieViewHolder>().apply {
            add(listAdapter)
            setOnItemClickListener { item, _ ->
                val limitItem = item as LimitConverterItem
                basePresenter.onLimitItemClicked(limitItem)
            }
        }
    }

    /**
     * Null until the first onViewCreated; each new view gets a fresh instance.
     */
    private var disposables: CompositeDisposable? = null

    /**
     * Starts with both flags false, so setInputFocus can read the value without a null check
     * failing.
     */
    private val inputFocusState: MutableLiveData<InputFocus> = MutableLiveData<InputFocus>().apply {
        value = InputFocus(false, false)
    }

    /**
     * Defaults to true; a subclass can override it to false, which keeps the limits list hidden
     * even while a field has focus.
     */
    protected open val areAnimationsEnabled: Boolean
        get() = isAnimationEnabled

    /**
     * One flag per field; the limits list shows while either flag is true.
     */
    data class InputFocus(
        val cryptoFocus: Boolean,
        val fiatFocus: Boolean
    )

    override fun onDestroyView() {
        /**
         * Stops the text and focus streams before the view and its binding are torn down.
         */
        disposables?.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A disposed CompositeDisposable also disposes anything added later, so each view creation
        // needs a new one.
        disposables = CompositeDisposable()

        with(binding) {
            val recyclerView = binding.recyclerView
            // Tied to the view lifecycle, so the observer goes away with the view; the delayed
            // transition animates the list being added or removed.
            inputFocusState.observe(viewLifecycleOwner) { save ->
                TransitionManager.beginDelayedTransition(topLayout)

                // Example: crypto gains focus, the state becomes (true, false) and the list is
                // added; when both flags are false again it is removed.
                if (areAnimationsEnabled && (save.cryptoFocus || save.fiatFocus)) {
                    // The index checks stop a second add of a view that already has a parent, and
                    // a removal of a view that is not there.
                    if (topLayout.indexOfChild(recyclerView) == -1) {
                        topLayout.addView(recyclerView, 1)
                    }
                } else {
                    if (topLayout.indexOfChild(recyclerView) != -1) {
                        topLayout.removeView(recyclerView)
                    }
                }
            }

            recyclerView.adapter = delegateAdapter

            cryptoActionView?.setOnClickListener {
                basePresenter.resetCryptoInput()
            }

            fiatActionView?.setOnClickListener {
                basePresenter.resetFiatInput()
            }

            converterInputs.cryptoInputContainer.setOnClickListener {
                showKeyboard(converterInputs.cryptoInput)
            }

            // Only edits made while the field has focus reach the presenter, so text set by the
            // presenter into an unfocused field does not echo back. Spaces are stripped before
            // parsing, so "1 250.5" gives 1250.5. distinctUntilChanged drops values equal to the
            // last one, so going from "12" to "12." sends nothing new.
            cryptoAmountView?.let { cryptoAmountView ->

                // Typed input
                cryptoAmountView.afterTextChangeEvents().skipInitialValue()
                    .filter { it.view.isFocused }
                    .map { parseAmount(it.editable.toString().replace(" ", "")) }
                    .distinctUntilChanged()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError { Logger2.error(it) }
                    .subscribe({
                        // onHelpClicked runs before each typed crypto amount reaches the
                        // presenter.
                        basePresenter.onHelpClicked()
                        basePresenter.onCryptoAmountChanged(AmountEditor(it))
                    }, { showLoading() }, { showLoading() }).let { disposables?.add(it) }

                // Focus state
                cryptoAmountView.focusChanges().skipInitialValue()
                    .map { it to parseAmount(cryptoAmountView.text.toString().replace(" ", "")) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { Logger2.debug("Text view state focused = ${it.first}, amount = ${it.second}") }
                    .subscribe({ save ->
                        if (save.first) {
                            // Gaining focus re-sends the current amount marked as focused; losing
                            // focus sends no amount.
                            basePresenter.onCryptoAmountChanged(AmountEditor(save.second, isFocused = true))
                        }

                        // Records the crypto field's focus, which decides whether the limits list
                        // is shown.
                        setInputFocus(true, save.first)
                        // The underline colour follows focus: the focused colour while focused,
                        // the unfocused colour otherwise.
                        cryptoAmountUnderline?.let { underline ->
                            underline.setBackgroundColor(
                                underline.context.getContextColor(
                                    if (save.first) {
                                        R.color.edit_text_underline_focused
                                    } else {
                                        R.color.edit_text_underline_unfocused
                                    }
                                )
                            )
                        }
                    }, { Logger2.error(it) }).let { disposables?.add(it) }

            }

            converterInputs.fiatInputContainer.setOnClickListener {
                showKeyboard(converterInputs.fiatInput)
            }

            // Mirrors the crypto wiring, but sends to the fiat methods of the presenter.
            fiatAmountView?.let { fiatAmountView ->

                // Typed input
                fiatAmountView.afterTextChangeEvents().skipInitialValue()
                    .filter { it.view.isFocused }
                    .map { parseAmount(it.editable.toString().replace(" ", "")) }
                    .distinctUntilChanged()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError { Logger2.error(it) }
                    .subscribe({
                        // As on the crypto side, onHelpClicked runs before the fiat amount is
                        // sent.
                        basePresenter.onHelpClicked()
                        basePresenter.onFiatAmountChanged(AmountEditor(it))
                    }, { showLoading() }, { showLoading() }).let { disposables?.add(it) }

                // Focus state
                fiatAmountView.focusChanges().skipInitialValue()
                    .map { it to parseAmount(fiatAmountView.text.toString().replace(" ", "")) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { Logger2.debug("Text view state focused = ${it.first}, amount = ${it.second}") }
                    .subscribe({ save ->
                        if (save.first) {
                            // Gaining focus re-sends the current fiat amount marked as focused.
                            basePresenter.onFiatAmountChanged(AmountEditor(save.second, isFocused = true))
                        }

                        // Passes false for isCrypto, so only the fiat flag changes.
                        setInputFocus(false, save.first)
                        fiatAmountUnderline?.let { underline ->
                            underline.setBackgroundColor(
                                underline.context.getContextColor(
                                    if (save.first) {
                                        R.color.edit_text_underline_focused
                                    } else {
                                        R.color.edit_text_underline_unfocused
                                    }
                                )
                            )
                        }
                    }, { Logger2.error(it) }).let { disposables?.add(it) }

            }
        }
    }

    private fun parseAmount(fiatInput: String?) =
        fiatInput?.toDoubleOrNull().unboxOrZero()

    /**
     * Copies the current state and changes one flag, so the other field's flag is kept; from
     * (true, false), fiat gaining focus gives (true, true).
     */
    open fun setInputFocus(isCrypto: Boolean, isFocused: Boolean) {
        inputFocusState.value!!.let { current ->
            if (isCrypto) {
                inputFocusState.value = current.copy(cryptoFocus = isFocused)
            } else {
                inputFocusState.value = current.copy(fiatFocus = isFocused)
            }
        }
    }
}
