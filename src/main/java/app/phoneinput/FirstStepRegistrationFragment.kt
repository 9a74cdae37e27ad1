/*
 * Shows the phone-number step of a flow chosen by a verify-type string, and connects its inputs to
 * PhonePresenter through the ExchangeView callbacks. Input edits, clicks and switch changes go to
 * the presenter. The presenter calls back to set the formatting mask, error text, progress state
 * and country. SET_PASSWORD and IBAN share a reduced layout with a toolbar back button, no next
 * button and a pre-checked switch; other types keep the full layout. presenter is read first in
 * onViewCreated, so it must be assigned before the view is created.
 */
package app.phoneinput

import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import app.navigation.ActivityConfigurable
import app.navigation.ActivityConfiguration
import app.ui.Validators
import app.ui.applyAnnotationSpans
import app.ui.applyMarginInsets
import app.ui.argument
import app.ui.argumentOrNull
import app.ui.getSimCountryCode
import app.ui.hideKeyboardAndClearFocus
import app.ui.verifyCaptcha
import app.wallet.tabs.OverviewTab
import base.BaseViewBindingFragment
import com.weldano.app.R
import com.weldano.core.databinding.FragmentFirstStepRegistrationBinding
import com.weldano.models.entity.Country
import com.weldano.models.entity.VerifyType
import app.ui.getFragmentColor
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module
import org.koin.dsl.module
import java.util.Locale

class FirstStepRegistrationFragment :
    BaseViewBindingFragment<FragmentFirstStepRegistrationBinding>(
        FragmentFirstStepRegistrationBinding::inflate
    ),
    ExchangeView {

    /**
     * Declared as a Koin factory, so each resolution builds a new PhonePresenter from four
     * dependencies taken from the graph.
     */
    override fun getKoinModule(): Module = module {
            factory {
                PhonePresenter(get(), get(), get(), get())
            }
        }

    /**
     * Filled from the arguments bundle under VERIFY_TYPE_ARG, which newInstance writes; it is
     * compared against VerifyType urls throughout.
     */
    private val verifyType: String by argument(VERIFY_TYPE_ARG)

    /**
     * May be null. newInstance stores it with putSerializable, and onNavigateBack hands it to the
     * presenter.
     */
    private val sourceScreen: OverviewTab? by argumentOrNull(SOURCE_SCREEN)

    lateinit var presenter: PhonePresenter

    // Supplies the presenter instance from the Koin scope
    fun providePresenter(): PhonePresenter = getKoinScope().get()

    /**
     * Keeps the formatting watcher that showRate attached, so the next call can remove it rather
     * than stack a second formatter on the same field.
     */
    private var phoneWatcher: TextWatcher? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passed first so the presenter knows the flow before any listener below can call it.
        presenter.verifyType = verifyType
        view.hideKeyboardAndClearFocus()

        // The host activity must implement ActivityConfigurable, otherwise this cast throws.
        val isConfigurable = activity as ActivityConfigurable
        // The toolbar back button is shown only for the IBAN and SET_PASSWORD flows.
        val config = ActivityConfiguration(isHasBackButton = listOf(VerifyType.IBAN.url, VerifyType.SET_PASSWORD.url).contains(verifyType))
        isConfigurable.setActivityConfiguration(config, binding.toolbarBinding.toolbar)

        binding.emailInput.setOnClickListener {
            resendCode()
        }

        // The phone field takes focus at start and reports its whole text to the presenter after
        // every edit.
        with(binding.passwordInput) {
            requestFocus()
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    presenter.setPhoneNumber(s.toString())
                }
            })

            // A click focuses the field again and also asks the presenter to run
            // observeNotVerified.
            setOnClickListener {
                it.requestFocus()
                presenter.observeNotVerified()
            }
        }
        setupTermsLink()

        binding.nextButton.setOnClickListener {
            view.hideKeyboardAndClearFocus()
            presenter.onAuthCompleted()
        }

        // For example, "(555) 123-4567" reaches verifyPhone as "5551234567".
        binding.backButton.setOnClickListener {
            view.hideKeyboardAndClearFocus()
            // Strips spaces, dashes and brackets from the entered number
            presenter.verifyPhone(verifyType, binding.passwordInput.fullText.replace("[ \\-()]+".toRegex(), ""))
        }
        // Scrolls the scroll view to (100, 100) whenever the phone field gains focus.
        binding.passwordInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) binding.scrollView.scrollTo(LIFTING_VALUE, LIFTING_VALUE)
        }

        // setupTermsLink has already installed the switch listener. Checking the switch here
        // therefore calls presenter.setInputEnabled(true), but only when the switch was unchecked.
        // The IBAN branch below differs only in its description text.
        if (verifyType == VerifyType.SET_PASSWORD.url) {
            binding.errorText.text = getText(R.string.settings_phone)
            binding.termsText.text = getText(R.string.public_set_phone_description)
            binding.optionalGroup.visibility = View.GONE
            binding.nextButton.visibility = View.GONE
            binding.switchCompat.isChecked = true
        }

        if (verifyType == VerifyType.IBAN.url) {
            binding.errorText.text = getText(R.string.settings_phone)
            binding.termsText.text = getText(R.string.accounts_set_phone)
            binding.optionalGroup.visibility = View.GONE
            binding.nextButton.visibility = View.GONE
            binding.switchCompat.isChecked = true
        }
        view.applyMarginInsets(applyBottom = true)
    }

    /**
     * Makes the annotated parts of the terms string into coloured links. A tap on a link calls
     * goToSignIn and checks the switch. LinkMovementMethod is what lets the label's spans receive
     * taps, and every change of the switch is forwarded to the presenter as the enabled state.
     */
    private fun setupTermsLink() {
        val text = SpannableString.valueOf(getText(R.string.public_agree_tos))
        applyAnnotationSpans(
            text,
            linkColor = getFragmentColor(R.color.design_color_link)
        ) { presenter.goToSignIn(); binding.switchCompat.isChecked = true }

        binding.switchLabel.text = text
        binding.switchLabel.movementMethod = LinkMovementMethod.getInstance()
        binding.switchCompat.setOnCheckedChangeListener { _, isChecked ->
            presenter.setInputEnabled(isChecked)
        }
    }

    /**
     * The first argument, uppercased, is the region code that PhoneNumberFormattingTextWatcher
     * formats for. The second is the mask. It becomes the hint when it is not blank, and it sets
     * the maximum length through getMaskDigitCount.
     */
    override fun showRate(currency: String, minAmount: String) {
        phoneWatcher?.also { binding.passwordInput.removeTextChangedListener(it) }
        phoneWatcher = PhoneNumberFormattingTextWatcher(currency.uppercase(Locale.ROOT))
        binding.passwordInput.addTextChangedListener(phoneWatcher)
        binding.passwordInput.hint = minAmount.takeUnless { it.isBlank() }
            ?: getString(R.string.registration_default_phone_hint)
        binding.passwordInput.filters = arrayOf(
            InputFilter.LengthFilter(Validators.getMaskDigitCount(minAmount))
        )

        // The presenter's own phoneFormatters list is cleared and refilled, so it holds exactly
        // one validator, built for the current mask.
        val currentValidators = presenter.phoneFormatters
        currentValidators.clear()
        currentValidators.add(Validators.createPhoneValidator(requireContext(), minAmount))
    }

    /**
     * Enables or disables backButton, the button that starts the stripped-number verifyPhone call.
     */
    override fun setButtonEnabled(isEnabled: Boolean) {
        binding.backButton.isEnabled = isEnabled
    }

    /**
     * INVISIBLE keeps the button's space, so the layout does not jump while loading. The next
     * button is left alone for SET_PASSWORD and IBAN because onViewCreated made it GONE for them.
     * All inputs stay disabled while progress shows.
     */
    override fun setProgressVisible(isVisible: Boolean) {
        binding.backButton.visibility = if (isVisible) View.INVISIBLE else View.VISIBLE

        if (!listOf(VerifyType.SET_PASSWORD.url, VerifyType.IBAN.url).contains(verifyType)) {
            binding.nextButton.visibility = if (isVisible) View.INVISIBLE else View.VISIBLE
        }
        binding.progressBar.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.passwordLayout.isEnabled = !isVisible
        binding.emailInput.isEnabled = !isVisible
        binding.switchLabel.isEnabled = !isVisible
        binding.switchCompat.isEnabled = !isVisible
    }

    /**
     * Hides the keyboard and then runs a captcha. With the token, it calls verifyPhone on fullText
     * as entered, without stripping spaces, dashes or brackets.
     */
    override fun clearInput() {
        binding.passwordInput.hideKeyboardAndClearFocus()
        verifyCaptcha(requireActivity()) { captchaToken ->
            presenter.verifyPhone(verifyType, binding.passwordInput.fullText, captchaToken)
        }
    }

    override fun showAmount(amount: String) {
        binding.passwordInput.prefix = amount
    }

    override fun showCurrency(currency: String) {
        binding.emailInput.setText(currency)
    }

    override fun showError(error: String?) {
        binding.passwordLayout.error = error
    }

    private fun resendCode() {
        presenter.navigateToConfirm(true)
    }

    /**
     * Turns every kind of touch and focus on the phone field on or off together.
     */
    override fun setRefreshing(isEnabled: Boolean) {
        with(binding.passwordInput) {
            isClickable = isEnabled
            isLongClickable = isEnabled
            isFocusable = isEnabled
            isFocusableInTouchMode = isEnabled
        }
    }

    /**
     * Picks the country whose lowercased iso equals the SIM country code, or "us" when none is
     * known. With no SIM, iso "US" matches, but "USA" does not, and then the built-in fallback
     * Country is used. That fallback has iso "usa" and mask "999 999 9999".
     */
    override fun showCountries(countries: List<Country>) {
        val defaultCountryCode = getSimCountryCode(requireContext()) ?: DEFAULT_SIM_COUNTRY_CODE
        presenter.setCountry(
            countries.find { it.iso.lowercase(Locale.US) == defaultCountryCode }
                ?: Country(DEFAULT_COUNTRY_NAME, DEFAULT_COUNTRY_PHONE_CODE, DEFAULT_COUNTRY_MASK, DEFAULT_COUNTRY_ISO_CODE)
        )
    }

    /**
     * view can be null here, so the keyboard is hidden only when the view exists.
     */
    override fun onNavigateBack() {
        view?.hideKeyboardAndClearFocus()
        presenter.navigateAfterLogin(sourceScreen)
    }

    companion object {
        private const val VERIFY_TYPE_ARG = "com.weldano:verify_type"
        private const val SOURCE_SCREEN = "com.weldano:source_screen"
        private const val DEFAULT_SIM_COUNTRY_CODE = "us"
        private const val DEFAULT_COUNTRY_NAME = "United States"
        private const val DEFAULT_COUNTRY_PHONE_CODE = "1"
        private const val DEFAULT_COUNTRY_MASK = "999 999 9999"
        private const val DEFAULT_COUNTRY_ISO_CODE = "usa"

        private const val LIFTING_VALUE = 100

        /**
         * Writes the two arguments that the delegates above read back. sourceScreen may be null.
         */
        fun newInstance(verifyType: String, sourceScreen: OverviewTab?) = FirstStepRegistrationFragment().apply {
            arguments = Bundle().apply {
                putString(VERIFY_TYPE_ARG, verifyType)
                putSerializable(SOURCE_SCREEN, sourceScreen)
            }
        }
    }

    /** Moxy looks the presenter binder up by name: FirstStepRegistrationFragment$$PresentersBinder. */
    class `$PresentersBinder` : FirstStepModule()
}
