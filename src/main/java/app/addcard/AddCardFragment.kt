/*
 * Hosts a card entry form that reports every edit to an AddCardPresenter and forwards its submit
 * requests. Each edit rebuilds a CardInfo from the form, and the presenter answers through the
 * AddCardView callbacks to toggle the PIN field, the submit button and its loading state. A card
 * scan result comes back through onActivityResult and fills the number and expiry fields. The
 * presenter must be assigned before the view is created.
 */
package app.addcard

import app.ui.scanCard
import app.ui.setCardNumberMask
import app.ui.setCvvMask
import app.ui.setExpiryMask
import app.ui.setPinMask

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.view.isVisible
import app.exchange.CardInfo
import app.sheet.SheetControl
import app.ui.SimpleTextWatcher
import app.ui.fadeInAndShow
import app.ui.fadeOutAndHide
import app.ui.hideKeyboardAndClearFocus
import app.ui.showKeyboard
import base.BaseViewBindingFragment
import com.weldano.app.R
import com.weldano.core.databinding.FragmentAddCardBinding
import com.weldano.ui.redirect.RedirectType
import im.delight.android.webview.AdvancedWebView
import io.card.payment.CreditCard
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import android.widget.EditText

open class AddCardFragment :
    BaseViewBindingFragment<FragmentAddCardBinding>(FragmentAddCardBinding::inflate),
    AddCardView {

    /**
     * Must be set before onViewCreated runs, because that method calls it; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: AddCardPresenter

    /**
     * Builds a temporary WebView only to read its default user agent, then destroys it. Being
     * lazy, this happens once, on the first submit, and needs the fragment to be attached to a
     * context.
     */
    private val userAgent: String by lazy {
        val advancedWebView = AdvancedWebView(requireContext())
        val userAgent = advancedWebView.settings.userAgentString
        advancedWebView.destroy()
        userAgent
    }

    /**
     * One shared instance is attached to every input, so onDestroyView can detach the same object.
     */
    private val watcher by lazy {
        object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                presenter.onCardChanged(collectFormData())
            }
        }
    }

    /**
     * Splits the nameInput text on "/": "08/27" gives "08" and "2027". Text without a slash, such
     * as "0827", gives "0827" and "200827".
     */
    private fun collectFormData(): CardInfo {
        return CardInfo(
            binding.cvvInput.text.toString().replace(" ", ""),
            binding.expiryInput.text.toString(),
            binding.nameInput.text.toString().split("/").first(),
            "20" + binding.nameInput.text.toString().split("/").last(),
            binding.cardNumberInput.text.toString(),
            binding.postalCodeInput.text.toString(),
            false
        )
    }

    private fun getInputFields(): List<EditText> = listOf(
        binding.cvvInput,
        binding.expiryInput,
        binding.nameInput,
        binding.cardNumberInput,
        binding.postalCodeInput,
    )

    open fun getTitleResId(): Int = R.string.card_new_card

    override fun getKoinModule(): Module = module {
        single { RedirectType.CardRedirect } bind RedirectType::class
        // The presenter is a factory, so each lookup through providePresenter builds a new
        // instance from the fragment's Koin scope.
        factory { AddCardPresenter(get(), get(), get(), get(), get(), get(), get(), get()) }
    }

    fun providePresenter(): AddCardPresenter = getKoinScope().get()

    /**
     * True only inside a SheetControl parent; it also drives toolbar and title visibility.
     */
    private val isCloseButtonVisible get() = parentFragment is SheetControl

    private fun onSubmitClicked() {
        view?.hideKeyboardAndClearFocus()
        presenter.submit(collectFormData(), isCloseButtonVisible, userAgent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (parentFragment as? SheetControl)?.let {
            // Elvis binds tighter than the comparison, so a null or zero back-stack count hides
            // the close button.
            it.setCloseVisible(parentFragment?.childFragmentManager?.backStackEntryCount ?: 0 > 0)
            it.setIconActive(false)
        }
        binding.toolbar.isVisible = isCloseButtonVisible
        binding.titleText.isVisible = isCloseButtonVisible
        binding.titleText.text = getString(getTitleResId())

        // The same request code is checked in onActivityResult to pick out the scan result.
        binding.cvvInput.setDrawableEndListener {
            // Scan
            scanCard(this, 132)
        }

        // Each mask's lambda moves focus onward, giving the order cvvInput, nameInput,
        // cardNumberInput, expiryInput.
        setCardNumberMask(binding.cvvInput) {
            binding.nameInput.requestFocus()
        }
        setExpiryMask(binding.nameInput) { binding.cardNumberInput.requestFocus() }
        setCvvMask(binding.cardNumberInput) {
            binding.expiryInput.requestFocus()
        }
        setPinMask(binding.postalCodeInput) {}
        binding.submitButton.setText(R.string.card_add)
        binding.submitButton.setOnClickListener {
            onSubmitClicked()
        }
        // postalCodeInput is in this list, so editing it calls onCardChanged.
        getInputFields().forEach { editText ->
            editText.addTextChangedListener(watcher)
        }
        // Reports the starting form state before any edit, so the presenter can set the button and
        // PIN field at once.
        presenter.onCardChanged(collectFormData())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 132) {
            if (data != null && data.hasExtra("io.card.payment.scanResult")) {
                val scanResult = data.getParcelableExtra<Parcelable>("io.card.payment.scanResult") as? CreditCard
                if (scanResult != null) {
                    binding.cvvInput.requestFocus()
                    binding.cvvInput.setText(scanResult.cardNumber)
                    if (scanResult.isExpiryValid) {
                        binding.nameInput.requestFocus()
                        // Pads single-digit months and keeps the last two year digits: month 7,
                        // year 2027 become "07" and "27".
                        val month =
                            if (scanResult.expiryMonth < 10) "0${scanResult.expiryMonth}"
                            else scanResult.expiryMonth.toString()
                        val year = scanResult.expiryYear.toString().takeLast(2)
                        binding.nameInput.setText(String.format(getString(R.string.concatenate_string), month, year))
                        // With a valid expiry the keyboard opens on cvvInput; otherwise on
                        // nameInput, so the expiry can be typed.
                        showKeyboard(binding.cvvInput)
                    }
                    else {
                        showKeyboard(binding.nameInput)
                    }
                }
            }
        }
    }

    /**
     * The presenter decides whether the postal code input is shown.
     */
    override fun showPinField(isVisible: Boolean) {
        if (isVisible) binding.postalCodeInput.fadeInAndShow() else binding.postalCodeInput.fadeOutAndHide()
    }

    override fun setSubmitEnabled(isEnabled: Boolean) {
        binding.submitButton.isEnabled = isEnabled
    }

    override fun setLoading(isLoading: Boolean) {
        binding.submitButton.setLoading(isLoading)
    }

    /**
     * Detaching the watcher before super stops later text changes from reaching the presenter once
     * the view is gone.
     */
    override fun onDestroyView() {
        view?.hideKeyboardAndClearFocus()
        getInputFields().forEach { editText ->
            editText.removeTextChangedListener(watcher)
        }
        super.onDestroyView()
    }

    override fun onNavigateBack() {
        presenter.onCloseClicked()
    }

    companion object {
        /**
         * Returns a plain instance with no arguments; subclasses can change the title through
         * getTitleResId.
         */
        fun create(): AddCardFragment = AddCardFragment()
    }

    /** Moxy looks the presenter binder up by name: AddCardFragment$$PresentersBinder. */
    class `$PresentersBinder` : PinCodePresenterBinder()
}
