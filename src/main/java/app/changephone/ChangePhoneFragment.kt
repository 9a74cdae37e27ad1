/*
 * Lets the user enter a new phone number under a country prefix and passes it to a
 * ChangePhonePresenter, which drives the screen back through the ChangePhoneView methods
 * implemented here. A User travels in the arguments as a parcelable, is read lazily and reaches
 * the presenter in onViewCreated before any listener is attached. Every edit of codeInput is
 * forwarded to the presenter, and each call to setCountryFormat replaces the formatting watcher,
 * hint, length filter and validator for the new country. Both submit paths strip spaces,
 * parentheses and hyphens before sending the number, and the captcha path also sends the token.
 * Because presenter is lateinit, it must be assigned before onViewCreated runs.
 */
package app.changephone

import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.Fragment
import base.BaseViewBindingFragment
import app.navigation.ActivityConfigurable
import app.navigation.ActivityConfiguration
import app.ui.LazyProperty
import app.ui.Validators
import app.ui.applyPaddingInsets
import app.ui.hideKeyboardAndClearFocus
import app.ui.verifyCaptcha
import com.weldano.app.R
import com.weldano.core.databinding.FragmentChangePhoneBinding
import com.weldano.models.entity.usercheck.User
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module
import org.koin.dsl.module
import java.util.Locale

class ChangePhoneFragment : BaseViewBindingFragment<FragmentChangePhoneBinding>(FragmentChangePhoneBinding::inflate), ChangePhoneView {
    /**
     * Keeps the current formatting watcher so setCountryFormat can remove it before adding a new
     * one; otherwise watchers for earlier countries would keep reformatting the text.
     */
    private var phoneWatcher: TextWatcher? = null

    lateinit var presenter: ChangePhonePresenter

    // Reads the user passed in the fragment arguments
    private val user: User? by LazyProperty { fragment: Fragment ->
        var value: Any? = null
        val arguments = fragment.arguments
        if (arguments != null) {
            val stored = arguments.get("user_key")
            if (stored != null) {
                value = stored
            }
        }
        // A stored value of any other type fails with a ClassCastException, while missing
        // arguments or a missing key give null.
        if (value != null && value !is User) {
            throw ClassCastException("Property user_key has different class type")
        }
        value as User?
    }

    /**
     * Resolves the presenter from this fragment's Koin scope.
     */
    fun providePresenter(): ChangePhonePresenter = getKoinScope().get()

    private fun onNextClick(view: View?) {
        presenter.openCountrySelection()
    }

    private fun onPhoneFieldClick(view: View?) {
        // if input is locked, we open country popup selection screen on click
        if (!binding.codeInput.isFocusable && !binding.codeInput.isFocusableInTouchMode) {
            presenter.openCountrySelection()
        }
    }

    private fun onSubmitClick(view: View, v: View?) {
        view.hideKeyboardAndClearFocus()
        val fullText = binding.codeInput.fullText
        // The regex removes whitespace runs, parentheses and hyphen runs, so "+1 (555) 123-4567"
        // becomes "+15551234567".
        presenter.submitPhone(fullText.replace("\\s+|\\(|\\)|-+".toRegex(), ""))
    }

    override fun setLoading(activate: Boolean) {
        // INVISIBLE rather than GONE keeps the button's space reserved while the progress bar
        // shows.
        binding.saveButton.visibility = if (activate) View.INVISIBLE else View.VISIBLE
        binding.progressBar.visibility = if (activate) View.VISIBLE else View.GONE
    }

    override fun showCountryPicker() {
        binding.codeInput.hideKeyboardAndClearFocus()
        // A null captcha is sent as an empty string, and the number is cleaned with the same regex
        // as onSubmitClick.
        verifyCaptcha(requireActivity()) { captcha: String? ->
            presenter.submitPhone(
                binding.codeInput.fullText.replace("\\s+|\\(|\\)|-+".toRegex(), ""),
                captcha ?: ""
            )
        }
    }

    override fun setPhoneError(errorText: String?) {
        binding.codeInputLayout.error = errorText
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        binding.saveButton.isEnabled = enabled
    }

    override fun setPhoneInputEnabled(enabled: Boolean) {
        binding.codeInput.isLongClickable = enabled
        binding.codeInput.isFocusable = enabled
        binding.codeInput.isFocusableInTouchMode = enabled
    }

    override fun setPhonePrefix(phonePrefix: String) {
        binding.codeInput.prefix = phonePrefix
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.hideKeyboardAndClearFocus()

        // Done before the listeners below are attached, so the presenter knows the user before the
        // first phone edit arrives.
        presenter.setCurrentUser(user)
        (getActivity() as ActivityConfigurable).setActivityConfiguration(
            ActivityConfiguration(isHasBackButton = true), binding.toolbarBinding.toolbar
        )

        binding.phoneInput.setOnClickListener { v: View? -> this.onNextClick(v) }
        binding.codeInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Runs after every change, including those made by the formatting watcher, so the
                // presenter always sees the field's current text.
                presenter.setPhone(s?.toString())
            }
        })
        binding.codeInput.setOnClickListener { v: View? -> this.onPhoneFieldClick(v) }
        // Passes the root view rather than the clicked button, so focus and keyboard are cleared
        // for the whole screen.
        binding.saveButton.setOnClickListener { v: View? -> this.onSubmitClick(view, v) }

        view.applyPaddingInsets(applyBottom = true)

        binding.hintText.visibility = View.GONE
        binding.subtitleText.visibility = View.GONE
        binding.toolbarBinding.titleText.visibility = View.VISIBLE
        binding.toolbarBinding.titleText.text = getString(R.string.common_phone_number_title)
    }

    override fun setButtonText(phoneNumber: String) {
        binding.phoneInput.setText(phoneNumber)
    }

    override fun onNavigateBack() {
        presenter.openSupportScreen()
    }

    override fun setCountryFormat(countryCode: String, countryFormat: String) {
        phoneWatcher?.let { binding.codeInput.removeTextChangedListener(it) }
        // Uppercasing with Locale.ROOT turns "us" into "US" whatever the device locale, giving the
        // watcher a region code.
        phoneWatcher = PhoneNumberFormattingTextWatcher(countryCode.uppercase(Locale.ROOT))
        binding.codeInput.addTextChangedListener(phoneWatcher)

        // A blank format falls back to the default hint string.
        binding.codeInput.hint =
            countryFormat.takeIf { !it.isBlank() } ?: getString(R.string.registration_default_phone_hint)

        // Caps the field's character count at the number getMaskDigitCount returns for this mask.
        binding.codeInput.filters =
            arrayOf<InputFilter>(InputFilter.LengthFilter(Validators.getMaskDigitCount(countryFormat)))

        // Clearing first leaves only the validator for the current format, so checks from an
        // earlier country do not pile up.
        presenter.getTransformers().apply {
            clear()
            add(Validators.createPhoneValidator(requireContext(), countryFormat))
        }
    }

    companion object {
        /**
         * A null user leaves the bundle empty, which the lazy user property reads back as null.
         */
        fun newInstance(user: User?): ChangePhoneFragment = ChangePhoneFragment().apply {
            arguments = Bundle().apply {
                user?.let { putParcelable("user_key", it) }
            }
        }
    }

    /**
     * Each request builds a new presenter with its five dependencies resolved from Koin.
     */
    override fun getKoinModule(): Module = module {
        factory { ChangePhonePresenter(router = get(), profileInteractor = get(), analytics = get(), schedulers = get(), errorHandler = get()) }
    }

    /** Moxy looks the presenter binder up by name: ChangePhoneFragment$$PresentersBinder. */
    class `$PresentersBinder` : PresenterModule()
}
