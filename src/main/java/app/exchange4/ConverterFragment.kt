/*
 * Base fragment for converter screens where the user types an amount into a crypto field and a
 * fiat field, sees a list of limits and pages through action items. Typing reaches the subclass
 * through onAmountEdited. Focus goes through updateFocus into a focus LiveData, and an observer
 * added 300 ms after view creation uses it to insert or remove the limits RecyclerView in
 * converterGroup. Subclasses push data back with setCryptoRate/setFiatRate,
 * setCryptoAmount/setFiatAmount, submitCurrencies and setLoadingState. The amount setters size
 * decimals by the ticker last passed to the matching rate setter, so the rate setter should run
 * first.
 */
package app.exchange4

import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.jakewharton.rxbinding4.view.focusChanges
import com.jakewharton.rxbinding4.widget.afterTextChangeEvents
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.Logger2
import app.analytics.AnalyticsDispatcher
import app.base.BaseScopedFragment
import app.converter.items.ConverterActionItem
import app.converter.items.LimitConverterItem
import app.currency2.CurrencyActions
import app.currency2.CurrencySelectFragment
import app.exchange.LimitState
import app.flow.FlowRouter
import app.manager.CurrencyResources
import com.weldano.utils.AutoClearedValue
import app.ui.formatDecimal
import app.ui.formatPlainNumber
import app.ui.getContextColor
import app.ui.showKeyboard
import app.ui.startPostponedTransitionOnLayout
import app.wallet2.PaymentFormState
import com.facebook.shimmer.ShimmerFrameLayout
import com.weldano.app.R
import com.weldano.models.entity.ConverterType
import com.weldano.models.entity.Currency
import org.koin.android.ext.android.getKoinScope

/**
 * Base class for currency converter screens.
 * Handles amount input, the limits list and the action pager.
 */
abstract class ConverterFragment<Event : Any, VB : ViewBinding>(
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB,
) : BaseScopedFragment<Event, VB>(inflate),
    CurrencyActions {

    /**
     * Set only inside the delayed block in onViewCreated, when limitsRecycler is non-null, and
     * nulled in onDestroyView. submitCurrencies scrolls it only while it is set.
     */
    private var shownLimitsRecycler: RecyclerView? = null

    /**
     * Assigned in onViewCreated and registered on the pager there. Its idle-state handler drives
     * input clickability and onPageSelected.
     */
    private lateinit var pageChangeCallback: ViewPager2.OnPageChangeCallback

    /**
     * Refilled with five views from the layout in each onViewCreated and emptied in onDestroyView.
     */
    private val trackedViews: MutableList<View> = ArrayList()

    /**
     * Holds the Rx subscriptions from bindTextInput and bindFocusChanges. onDestroyView calls
     * clear() rather than dispose(), so the container still accepts new subscriptions when the
     * view is recreated.
     */
    protected val disposables = CompositeDisposable()

    private val converterConfig: FlowRouter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        this@ConverterFragment.getKoinScope().get()
    }

    /**
     * Resolved from the Koin scope on first access. onViewCreated reads it to decide whether the
     * footer is shown.
     */
    private val settings: PaymentFormState by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        this@ConverterFragment.getKoinScope().get()
    }

    // Focus state of the crypto and fiat inputs; the limits list is shown while either has focus
    private val inputFocusState = MutableLiveData(InputFocus(false, false))

    protected val presenter: AnalyticsDispatcher by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        this@ConverterFragment.getKoinScope().get()
    }

    private val extraValues: MutableMap<String, Any> = HashMap()

    /**
     * The crypto and fiat code views each get their own Animation instance loaded from the same
     * resource. Both are lazy because requireContext() needs an attached fragment.
     */
    private val leftBounceAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(requireContext(), R.anim.bounce)
    }

    private val rightBounceAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(requireContext(), R.anim.bounce)
    }

    /**
     * Default answer for isInputAllowed; subclasses change behaviour by overriding that method.
     */
    private val allowsInput: Boolean = true

    /**
     * Applied to both amount fields in onViewCreated; all decisions are made in filterAmount.
     */
    private val inputFilter = InputFilter { source, start, end, dest, dstart, dend ->
        filterAmount(source, start, end, dest, dstart, dend)
    }

    // Section holding the limit items shown in the limits list
    private val currencyAdapter = Section().also { adapter ->
        adapter.add(
            LimitConverterItem(
                LimitConverterItem.LimitType.All,
                false,
                Currency.Crypto.defaultCurrency(),
            ),
        )
    }

    /**
     * Shows currencyAdapter in limitsList. The click listener casts every item to
     * LimitConverterItem, which holds because the section is only ever filled with that type.
     */
    private val currencyListAdapter: GroupAdapter<GroupieViewHolder> by lazy {
        GroupAdapter<GroupieViewHolder>()
            .apply {
                add(currencyAdapter)
                setOnItemClickListener { mItem, _ ->
                    onCurrencySelected(mItem as LimitConverterItem)
                }
            }
    }

    /**
     * Kept as an explicit Lazy so getLimitsAdapter can return .value. It starts with one
     * ConverterActionItem. Clicks cast to ConverterActionItem, so anything added through
     * getLimitsAdapter must be of that type or the cast throws.
     */
    private val limitsAdapter: Lazy<GroupAdapter<GroupieViewHolder>> =
        lazy {
            GroupAdapter<GroupieViewHolder>()
                .apply {
                    add(ConverterActionItem(0, null, null, null, null))
                    setOnItemClickListener { mItem, _ ->
                        onLimitClicked(mItem as ConverterActionItem)
                    }
                }
        }

    /**
     * Ticker last passed to setCryptoRate; setCryptoAmount uses it to look up decimal places. It
     * is empty until the first call.
     */
    private var cryptoCode: String = ""

    /**
     * Ticker last passed to setFiatRate; setFiatAmount uses it for its digit lookup.
     */
    private var fiatCode: String = ""

    private var actionViewPager: ViewPager2 by AutoClearedValue(this)

    private var limitsList: RecyclerView by AutoClearedValue(this)

    private var leftCurrInput: EditText by AutoClearedValue(this)

    private var rightCurrInput: EditText by AutoClearedValue(this)

    /**
     * When this returns false, submitCurrencies does nothing and the focus observer keeps the
     * limits list out of converterGroup.
     */
    protected open fun isInputAllowed(): Boolean = allowsInput

    // Rejects input that would leave more than one decimal separator in the field
    private fun filterAmount(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int,
    ): CharSequence {
        // All of dest is counted, including any range dstart..dend about to be replaced, so
        // replacing a selected separator with another one is also refused.
        var destSeparators = 0
        for (i in 0 until dest.length) {
            val ch = dest[i]
            if (ch == '.' || ch == ',') {
                destSeparators += 1
            }
        }

        var sourceSeparators = 0
        for (i in 0 until source.length) {
            val ch = source[i]
            if (ch == '.' || ch == ',') {
                sourceSeparators += 1
            }
        }

        // Example: dest "1.5" plus typed "," gives 1 + 1 = 2, so "" is returned and the keystroke
        // is dropped. Typing "5" into "1." gives 1 + 0 = 1, so source is kept unchanged.
        return if (destSeparators + sourceSeparators > 1) {
            ""
        } else {
            source
        }
    }

    protected open fun onPageSelected(position: Int) {
    }

    protected open fun onLimitClicked(item: ConverterActionItem) {
    }

    /**
     * onFocusRequested fires only on gaining focus. The state is always copied into a new
     * InputFocus, so the LiveData emits a fresh value. The LiveData starts with a non-null value,
     * so the let block always runs.
     */
    @CallSuper
    protected open fun updateFocus(crypto: Boolean, hasFocus: Boolean) {
        if (hasFocus) onFocusRequested(crypto)

        inputFocusState.value = inputFocusState.value?.let {
            if (crypto) {
                it.copy(cryptoFocus = hasFocus)
            } else {
                it.copy(fiatFocus = hasFocus)
            }
        }
    }

    /**
     * Animates the code view only when the ticker actually changes (see animateText). It then
     * stores the ticker for the scale lookup in setCryptoAmount.
     */
    protected fun setCryptoRate(cryptoTicker: String) {
        cryptoCodeView?.run { animateText(this, cryptoTicker, leftBounceAnimation) }
        cryptoRateLabel?.run { setText(getString(R.string.requisites_rate)) }
        cryptoCode = cryptoTicker
    }

    protected fun setCryptoAmount(cryptoAmount: String) {
        // Returning on identical text avoids a setText that would move the caret and fire another
        // text-change event.
        val input = cryptoInput ?: return
        if (cryptoAmount == input.text.toString()) return

        // Crypto amounts use getTotalDigits while fiat amounts use getDisplayDigits.
        val targetScale = CurrencyResources
            .getCurrencyInfo(cryptoCode).getTotalDigits()

        // A string that does not parse as a Double gives null, and that null is passed to setText.
        // Commas from formatting become dots to match the dot-normalised text sent by
        // onAmountEdited.
        val adjustedCryptoAmount = cryptoAmount.toDoubleOrNull()
            ?.let { it.formatDecimal(targetScale) }
            ?.let { it.replace(",", ".") }

        input.setText(adjustedCryptoAmount)
        // Puts the caret at the end of the new text.
        input.setSelection(input.length())
    }

    protected fun setFiatRate(fiatTicker: String) {
        fiatCodeView?.run { animateText(this, fiatTicker, rightBounceAnimation) }
        fiatCode = fiatTicker
    }

    protected fun setFiatAmount(fiatAmount: String) {
        val input = fiatInput ?: return

        if (fiatAmount == input.text.toString()) return

        // Same flow as setCryptoAmount, but with display digits for the fiat ticker.
        val targetScale = CurrencyResources
            .getCurrencyInfo(fiatCode).getDisplayDigits()

        val adjustedFiatAmount = fiatAmount.toDoubleOrNull()
            ?.let { it.formatDecimal(targetScale) }
            ?.let { it.replace(",", ".") }

        input.setText(adjustedFiatAmount)
        input.setSelection(input.length())
    }

    /**
     * Called from updateFocus each time either amount field gains focus; true means the crypto
     * field.
     */
    abstract fun onFocusRequested(isCrypto: Boolean)

    abstract fun onCurrencySelected(item: LimitConverterItem)

    /**
     * Receives the field's text with commas replaced by dots. It is only called for edits made
     * while the field is focused and clickable.
     */
    abstract fun onAmountEdited(crypto: Boolean, value: String)

    /**
     * Read once, 300 ms after onViewCreated. If it returns null, the limits list is never
     * inserted.
     */
    abstract val limitsRecycler: RecyclerView?

    protected fun submitCurrencies(limits: LimitState) {
        // Example: min present and max null gives a single Min item. With both present, the list
        // is [Min, Max], in that order. update() replaces the whole section, including the initial
        // All item.
        if (!isInputAllowed()) return

        val secondaryOptions = listOfNotNull(limits.min, limits.max)
            .map {
                val type = when (it) {
                    is LimitState.LimitBound.MaxBound -> {
                        LimitConverterItem.LimitType.Max(it.amount.formatPlainNumber())
                    }

                    is LimitState.LimitBound.MinBound -> {
                        LimitConverterItem.LimitType.Min(it.amount.formatPlainNumber())
                    }
                }

                LimitConverterItem(
                    type,
                    it.isError,
                    it.currency,
                )
            }

        currencyAdapter.update(secondaryOptions)

        shownLimitsRecycler?.scrollToPosition(0)
    }

    private fun animateText(target: TextView, newText: String, animation: Animation) {
        // Animate only when the text changes on a view that is already laid out
        val animate = target.text != newText && target.isLaidOut

        // isInvisible keeps the view's space in the layout, so a blank ticker does not shift
        // neighbours.
        target.isInvisible = newText.isBlank()

        target.text = newText

        if (animate) {
            // Cancels any running bounce so the new one restarts from the beginning.
            target.animation?.cancel()
            target.startAnimation(animation)
        }
    }

    protected fun setLoadingState(statusText: String?) {
        // Null or blank status shows the placeholder and the shimmer and clears the status text. A
        // string of only spaces leaves the placeholder visible but hides the shimmer, because the
        // shimmer check tests for empty, not blank.
        placeholderView?.run { isInvisible = !statusText.isNullOrBlank() }

        shimmerLayout?.run {
            when (statusText.isNullOrEmpty()) {
                true -> showShimmer(true)
                false -> hideShimmer()
            }
        }

        rateStatusView?.run { text = statusText }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the recycler reference and clears subscriptions, so nothing from the destroyed
        // view is kept until onViewCreated runs again.
        shownLimitsRecycler = null
        trackedViews.clear()
        disposables.clear()
    }

    protected fun getLimitsAdapter(): GroupAdapter<GroupieViewHolder> = limitsAdapter.value

    /**
     * Each view may be null; every setter and binding in this class skips a null view.
     */
    abstract val fiatCodeView: TextView?

    abstract val fiatInput: EditText?

    abstract val fiatUnderline: View?

    abstract val cryptoCodeView: TextView?

    abstract val cryptoInput: EditText?

    abstract val cryptoUnderline: View?

    abstract val footerView: View?

    abstract val placeholderView: View?

    abstract val shimmerLayout: ShimmerFrameLayout?

    abstract val rateStatusView: TextView?

    abstract val cryptoRateLabel: TextView?

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout must contain these ids, because the results are stored in non-null
        // properties.
        actionViewPager = binding.root.findViewById(R.id.actionViewPager)
        limitsList = binding.root.findViewById(R.id.converter_limits_list)
        leftCurrInput = binding.root.findViewById(R.id.leftCurrInput)
        rightCurrInput = binding.root.findViewById(R.id.rightCurrInput)

        // Paired with startPostponedTransitionOnLayout at the end of this method, so the enter
        // transition waits for layout.
        postponeEnterTransition()

        trackedViews.run {
            clear()
            add(binding.root.findViewById(R.id.sourceDescriptionTv))
            add(binding.root.findViewById(R.id.sourceInput))
            add(binding.root.findViewById(R.id.recipientDescriptionTv))
            add(binding.root.findViewById(R.id.recipientInput))
            add(binding.root.findViewById(R.id.iconDirection))
        }

        // The limits list is wired up only after a 300 ms delay. Until then focus changes are just
        // stored in inputFocusState, and the observer gets the latest value when it registers. If
        // limitsRecycler is null, the list is never shown and shownLimitsRecycler stays null,
        // so submitCurrencies skips its scroll.
        postDelayedAction(300L) {
            val listRecycler = limitsRecycler ?: return@postDelayedAction
            shownLimitsRecycler = listRecycler

            // Tied to viewLifecycleOwner, so the observer ends with the view. LiveData delivers
            // the latest focus state immediately on registration.
            inputFocusState.observe(viewLifecycleOwner) { focus ->
                val converterGroup = binding.root.findViewById<LinearLayout>(R.id.converterGroup)

                // Animates the add or remove of the list inside converterGroup.
                TransitionManager.beginDelayedTransition(converterGroup)

                when {
                    // Case 1: input disabled or neither field focused removes the list if present.
                    // Case 2: already present means nothing to do. Case 3: otherwise the list is
                    // inserted at index 1, right after the group's first child.
                    !isInputAllowed() || (!focus.cryptoFocus && !focus.fiatFocus) -> {
                        if (converterGroup.indexOfChild(listRecycler) != -1) {
                            converterGroup.removeView(listRecycler)
                        }
                    }

                    // Insert limit list once input get focus
                    converterGroup.indexOfChild(listRecycler) != -1 -> Unit

                    else -> converterGroup.addView(listRecycler, 1)
                }
            }
        }

        limitsList.adapter = currencyListAdapter
        val pager = actionViewPager
        pager.adapter = getLimitsAdapter()

        pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            // Runs only when scrolling settles. Example: settling on page 1 makes both inputs
            // unclickable, which also makes bindTextInput drop their text events. It then calls
            // onPageSelected(1) and clears focus, which removes the limits list.
            override fun onPageScrollStateChanged(state: Int) {
                if (state != ViewPager2.SCROLL_STATE_IDLE) return

                val onFirstPage = pager.currentItem == 0

                leftCurrInput.isClickable = onFirstPage

                rightCurrInput.isClickable = onFirstPage

                onPageSelected(pager.currentItem)
                if (pager.currentItem != 0) {
                    leftCurrInput.clearFocus()
                    rightCurrInput.clearFocus()
                }
            }
        }.also(pager::registerOnPageChangeCallback)

        // Tapping anywhere in the group opens the keyboard on the input and moves the caret to the
        // end.
        binding.root.findViewById<View>(R.id.leftInputGroup)
            ?.setOnClickListener {
                leftCurrInput.showKeyboard()
                leftCurrInput.setSelection(leftCurrInput.text?.length ?: 0)
            }

        cryptoInput?.run {
            // setFilters replaces any filters already on the field with only the separator filter.
            setFilters(arrayOf(inputFilter))
            bindTextInput(this) {
                onAmountEdited(true, it.replace(",", "."))
            }
            // Updates the shared focus state and recolours the underline to the focused or
            // unfocused colour.
            bindFocusChanges(this) { hasFocus ->
                updateFocus(true, hasFocus)

                cryptoUnderline?.let { underline ->
                    underline.setBackgroundColor(
                        underline.context.getContextColor(
                            when (hasFocus) {
                                true -> R.color.edit_text_underline_focused
                                false -> R.color.edit_text_underline_unfocused
                            },
                        ),
                    )
                }
            }
        }

        binding.root.findViewById<View>(R.id.rightInputGroup)
            ?.setOnClickListener {
                rightCurrInput.showKeyboard()
                rightCurrInput.setSelection(rightCurrInput.text?.length ?: 0)
            }

        fiatInput?.run {
            setFilters(arrayOf(inputFilter))
            bindTextInput(this) {
                onAmountEdited(false, it.replace(",", "."))
            }
            bindFocusChanges(this) { hasFocus ->
                updateFocus(false, hasFocus)

                fiatUnderline?.let { underline ->
                    underline.setBackgroundColor(
                        underline.context.getContextColor(
                            when (hasFocus) {
                                true -> R.color.edit_text_underline_focused
                                false -> R.color.edit_text_underline_unfocused
                            },
                        ),
                    )
                }
            }
        }

        cryptoCodeView?.run {
            setOnClickListener {
                // Opens the selection dialog for the displayed ticker; a blank ticker does
                // nothing.
                text.toString()
                    .takeUnless { it.isBlank() }
                    ?.let { Currency.Crypto(it) }
                    ?.let { CurrencySelectFragment.newInstance(it, converterType) }
                    ?.show(childFragmentManager, "currency_dialog")
            }
        }

        fiatCodeView?.run {
            setOnClickListener {
                text.toString()
                    .takeUnless { it.isBlank() }
                    ?.let { Currency.Fiat(it) }
                    ?.let { CurrencySelectFragment.newInstance(it, converterType) }
                    ?.show(childFragmentManager, "currency_dialog")
            }
        }

        // The footer is shown only when the payment settings report a saved card.
        footerView?.isGone = !settings.isCardSaved()

        startPostponedTransitionOnLayout(this)
    }

    abstract val converterType: ConverterType

    @CallSuper
    override fun showTitle(title: String) {
        // Notifies the presenter; @CallSuper makes overriding subclasses keep this call.
        presenter.onAppClosed()
    }

    /** Emits text changes only while the field is focused and clickable (user typing). */
    private fun bindTextInput(input: TextView, onText: (String) -> Unit) {
        // skipInitialValue drops the emission for the text present at subscription. The
        // focused-and-clickable filter drops setText calls from setCryptoAmount/setFiatAmount
        // while unfocused, and edits while the pager is off page 0. distinctUntilChanged
        // suppresses repeats of the same text.
        disposables.add(
            input.afterTextChangeEvents().skipInitialValue()
                .filter { it.view.isFocused && it.view.isClickable }
                .map { it.editable.toString() }
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onText(it) }, { Logger2.e(it) }),
        )
    }

    private fun bindFocusChanges(input: TextView, onFocusChanged: (Boolean) -> Unit) {
        // focusChanges also emits the current focus state on subscription, so updateFocus runs
        // once right away. Gaining focus while the pager is off page 0 smooth-scrolls back to page
        // 0 after 300 ms.
        disposables.add(
            input.focusChanges()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onFocusChanged(it)
                    if (it && actionViewPager.currentItem != 0) {
                        postDelayedAction(300L) {
                            actionViewPager.setCurrentItem(0, true)
                        }
                    }
                }, Logger2::e),
        )
    }

    @CallSuper
    override fun showSubtitle(text: String) {
        // Notifies the presenter; @CallSuper makes overriding subclasses keep this call.
        presenter.onAdShown()
    }

    /**
     * Immutable focus snapshot; updateFocus copies it so each change is a new LiveData value.
     */
    data class InputFocus(val cryptoFocus: Boolean, val fiatFocus: Boolean)
}
