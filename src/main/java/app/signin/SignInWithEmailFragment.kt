/*
 * Email sign-in screen that passes user input to SignInPresenter and shows the presenter's results
 * through SignInView. onViewCreated sets up the toolbar, registers the email validator, and wires
 * the text watcher, terms switch and submit button. Each email edit goes to the presenter, which
 * answers through setEmailError and setNextEnabled. Submitting sends the email with the detected
 * country code. The presenter field must be assigned before the view is created, because
 * onViewCreated uses it straight away.
 */
package app.signin

import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.navigation.ActivityConfigurable
import app.navigation.ActivityConfiguration
import app.ui.getFragmentColor
import app.ui.Validators
import app.ui.applyAnnotationSpans
import app.ui.applyMarginInsets
import app.ui.getSimCountryCode
import app.ui.hideKeyboardAndClearFocus
import app.ui.verifyCaptcha
import base.BaseViewBindingFragment
import com.weldano.app.R
import com.weldano.core.databinding.FragmentSignInWithEmailBinding
import com.weldano.models.entity.Country
import java.util.Locale
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module
import org.koin.dsl.module

class SignInWithEmailFragment :
    BaseViewBindingFragment<FragmentSignInWithEmailBinding>(FragmentSignInWithEmailBinding::inflate), SignInView {

    /**
     * Each request for the presenter creates a new SignInPresenter whose four dependencies come
     * from the container.
     */
    override fun getKoinModule(): Module = module {
        factory { SignInPresenter(get(), get(), get(), get()) }
    }

    lateinit var presenter: SignInPresenter

    /**
     * Stays empty unless detectCountry finds a country that matches the SIM, and is sent unchanged
     * on submit.
     */
    private var countryCode: String = ""

    // Resolves a presenter instance from this fragment's Koin scope
    fun providePresenter(): SignInPresenter = getKoinScope().get()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.hideKeyboardAndClearFocus()
        (activity as ActivityConfigurable).setActivityConfiguration(
            configuration = ActivityConfiguration(
                isHasBackButton = false
            ),
            toolbar = binding.toolbar.toolbar
        )
        presenter.matchers.addAll(listOf(Validators.createEmailValidator(requireContext())))
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Fires after every edit, including programmatic ones, so the presenter always
                // gets the full current text.
                presenter.onEmailChanged(email = s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        })
        setupTerms()
        binding.submitButton.setOnClickListener {
            view.hideKeyboardAndClearFocus()
            presenter.signInWithEmail(
                email = binding.editText.fullText, countryCode = countryCode
            )
        }
        view.applyMarginInsets(
            applyBottom = true
        )
    }

    /**
     * Makes the annotated spans in the terms text clickable. Tapping a link opens sign-up and
     * checks the switch; if the switch was unchecked, that fires the listener below and reports
     * onTermsChanged(true).
     */
    private fun setupTerms() {
        val message = SpannableString.valueOf(getText(R.string.public_agree_tos))
        message.applyAnnotationSpans(
            color = getFragmentColor(R.color.design_color_link),
            onClick = {
                presenter.goToSignUp()
                binding.switchCompat.isChecked = true
            }
        )
        binding.messageText.text = message
        binding.messageText.movementMethod = LinkMovementMethod.getInstance()
        binding.switchCompat.setOnCheckedChangeListener { _, isChecked -> presenter.onTermsChanged(checked = isChecked) }
    }

    override fun setProgressVisible(visible: Boolean) {
        // Invisible rather than gone keeps the button's layout space, so the surrounding views do
        // not move while loading.
        binding.submitButton.isInvisible = visible
        binding.progressBar.isVisible = visible
        binding.inputLayout.isEnabled = !visible
        binding.messageText.isEnabled = !visible
        binding.switchCompat.isEnabled = !visible
    }

    override fun setEmailError(error: String?) {
        binding.inputLayout.error = error
    }

    override fun setNextEnabled(enabled: Boolean) {
        binding.submitButton.isEnabled = enabled
    }

    override fun showCountryPicker() {
        binding.editText.hideKeyboardAndClearFocus()
        // Runs the activity's captcha check, and its callback submits the email again with the
        // value it supplies and the current country code.
        requireActivity().verifyCaptcha() {
            presenter.signInWithEmail(binding.editText.fullText, it, countryCode)
        }
    }

    override fun detectCountry(countries: List<Country>) {
        // If there is no SIM country code, countryCode stays unchanged.
        val countryCode = requireContext().getSimCountryCode() ?: return
        // Codes are lowercased with Locale.US before comparing, so a SIM code of de matches a
        // country coded DE, and the stored value keeps the list's case, DE. With no match,
        // countryCode stays unchanged.
        val country = countries.firstOrNull { it.code.lowercase(Locale.US) == countryCode } ?: return
        this.countryCode = country.code
    }

    override fun onNavigateBack() = presenter.goBack()

    companion object {
        fun newInstance(): Fragment = SignInWithEmailFragment()
    }
}
