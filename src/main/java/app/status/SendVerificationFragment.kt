/*
 * Shows a screen that collects either an email address or a phone number, chosen by the
 * ContactType passed in its arguments, and asks SendVerificationViewModel to send a verification
 * code to it. newInstance stores the type in the arguments bundle; onViewCreated reads it back to
 * set texts and decide which input is visible. The same arguments also go to the view model
 * factory. onViewCreated observes three view model streams: a code response moves on to
 * CheckCodeFragment, loaded config and countries attach a phone mask with a country picker, and
 * errors are shown on the input layouts. The send button is disabled while a request runs and is
 * enabled again by an error or, for email, by typing a valid address.
 */
package app.status

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import base.BaseFragment
import app.country.Country
import app.phone.mask.PhoneInputMask
import app.res.R
import app.res.StringIds
import app.validation.EmailUtils
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.sumsub.sns.core.data.model.SNSException
import com.sumsub.sns.core.data.source.applicant.remote.RequestCodeResponse

class SendVerificationFragment : BaseFragment<SendVerificationViewModel>() {
    companion object {
        /**
         * The bundle key must match the one read in onViewCreated, and putSerializable requires
         * ContactType to be Serializable.
         */
        fun newInstance(identifier: ContactType): Fragment {
            return SendVerificationFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("ValidationIdentifier", identifier)
                }
            }
        }
    }

    /**
     * The arguments become the factory's default args, but the factory's create builds the view
     * model without reading the SavedStateHandle.
     */
    override val viewModel: SendVerificationViewModel by viewModels {
        SendVerificationViewModelFactory(this, serviceLocator, arguments)
    }

    override fun getLayoutId(): Int = R.layout.fragment_send_verification

    /**
     * Sets or clears the email layout error as a side effect and returns the result, so the caller
     * can skip the request when it is false.
     */
    private fun validateEmail(email: String): Boolean {
        val valid = EmailUtils.isValidEmail(email)
        if (valid) {
            findEmailLayout()?.error = null
        } else {
            findEmailLayout()?.error = getLocalizedText(StringIds.invalidEmail)
        }
        return valid
    }

    /**
     * Each finder looks the view up on every call and returns null before the view exists or after
     * it is destroyed, so callers use ?. and then do nothing.
     */
    private fun findSendButton(): Button? =
        view?.findViewById(R.id.s_button_send)

    private fun findEmailInput(): TextInputEditText? =
        view?.findViewById(R.id.c_s_edittext_email)

    private fun findPhoneInput(): TextInputEditText? =
        view?.findViewById(R.id.c_s_edittext_phone)

    private fun findPhotoView(): ImageView? =
        view?.findViewById(R.id.sc_iv_actionButton)

    private fun findEmailLayout(): TextInputLayout? =
        view?.findViewById(R.id.c_s_edittext_email_layout)

    private fun findPhoneLayout(): TextInputLayout? =
        view?.findViewById(R.id.c_s_edittext_phone_layout)

    private fun findTitleView(): TextView? =
        view?.findViewById(R.id.fst_tv_title)

    private fun findHintView(): TextView? =
        view?.findViewById(R.id.c_s_edittext_hint)

    private fun findSubtitleView(): TextView? =
        view?.findViewById(R.id.s_tv_subtitle)

    /**
     * The email path validates locally before sending; the phone path sends without local checks.
     * Any other ContactType does nothing.
     */
    private fun onSendClick(identifier: ContactType, view: View) {
        when (identifier) {
            ContactType.EMAIL -> {
                val email = findEmailInput()?.editableText?.toString() ?: ""
                if (validateEmail(email)) {
                    // Disabling first keeps repeated taps from sending more requests; showError or
                    // an email edit turns the button back on.
                    findSendButton()?.isEnabled = false
                    viewModel.sendVerification(identifier.value, findEmailInput()?.text.toString())
                }
            }

            ContactType.PHONE -> {
                findSendButton()?.isEnabled = false
                viewModel.sendVerification(identifier.value, findPhoneInput()?.text.toString())
            }

            else -> {}
        }
    }

    /**
     * Replaces this fragment in R.id.content without addToBackStack, so pressing back does not
     * return to this screen.
     */
    private fun navigateToCheckCode(response: RequestCodeResponse) {
        parentFragmentManager.beginTransaction()
            .replace(
                R.id.content,
                CheckCodeFragment.newInstance(response),
                "CheckVerificationCodeFragment",
            )
            .commit()
    }

    private fun showCountryPicker(data: SendVerificationViewModel.LoadedData) {
        // A new mask is built each time loadedData emits. When countriesMap is null an empty map
        // is used, find returns null and attach gets no country; when the phone layout is missing
        // nothing is attached.
        val phoneInputMask = PhoneInputMask(requireContext(), data.appConfig)
        findPhoneLayout()?.let {
            phoneInputMask.attach(
                layout = it,
                flag = findPhotoView(),
                country = Country.mapOf(data.countriesData.countriesMap ?: emptyMap())
                    .find { country -> country.key == data.countriesData.currentCountryKey },
            )
            // Runs only after attach, inside the same let, so the picker works on a mask that is
            // already bound to the layout.
            phoneInputMask.setupCountryPicker(this@SendVerificationFragment.parentFragmentManager)
        }
    }

    /**
     * The message goes to both layouts, though only one is visible. Re-enabling the button lets
     * the user retry after any failure.
     */
    private fun showError(e: Exception) {
        val error = when (e) {
            is SNSException.Api -> e.b()
            is SNSException.Network -> getLocalizedText(StringIds.networkError)
            is SNSException.Unknown -> e.localizedMessage
            else -> "Unknown exception"
        }
        findEmailLayout()?.error = error
        findPhoneLayout()?.error = error
        findSendButton()?.isEnabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        findTitleView()?.text = getLocalizedText(StringIds.title)
        // The fragment must be created through newInstance; with no argument the value is null and
        // the cast throws.
        val identifier = arguments?.get("ValidationIdentifier") as ContactType
        when (identifier) {
            ContactType.EMAIL -> findSubtitleView()?.text = getLocalizedText(StringIds.emailSubtitle)

            ContactType.PHONE -> findSubtitleView()?.text = getLocalizedText(StringIds.phoneSubtitle)

            else -> {}
        }
        when (identifier) {
            ContactType.EMAIL -> findHintView()?.text = getLocalizedText(StringIds.emailHint)

            ContactType.PHONE -> findHintView()?.text = getLocalizedText(StringIds.phoneHint)

            else -> {}
        }
        // The flag image belongs to the phone input, so it follows the phone layout's visibility.
        findPhoneLayout()?.isVisible = identifier == ContactType.PHONE
        findPhotoView()?.isVisible = identifier == ContactType.PHONE
        findEmailLayout()?.isVisible = identifier == ContactType.EMAIL

        findEmailInput()?.hint = getLocalizedText(StringIds.emailInputHint)
        findSendButton()?.text = getLocalizedText(StringIds.sendButton)
        findSendButton()?.setOnClickListener {
            onSendClick(identifier, it)
        }
        // Using viewLifecycleOwner drops these observers when the view is destroyed, so no
        // callback touches a dead view.
        viewModel.codeResponseLiveData.observe(viewLifecycleOwner, Observer { response ->
            navigateToCheckCode(response)
        })
        viewModel.loadedData.observe(viewLifecycleOwner, Observer {
            showCountryPicker(it)
        })
        // Loads countries and config for showCountryPicker. Failures here go to the view model's
        // error event, not errorLiveData, so showError only reports send failures.
        viewModel.loadConfig()

        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer {
            showError(it)
        })

        findPhoneLayout()?.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Any edit clears a server or validation error so the message does not stay on changed
            // input.
            override fun afterTextChanged(s: Editable?) {
                findPhoneLayout()?.error = null
                findPhoneLayout()?.isErrorEnabled = false
            }
        })

        findEmailLayout()?.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                findEmailLayout()?.error = null
                findEmailLayout()?.isErrorEnabled = false
                // Unlike the phone input, email edits decide whether sending is allowed, based on
                // whether the typed text is a valid address.
                findSendButton()?.isEnabled = EmailUtils.isValidEmail(s.toString())
            }
        })
    }
}
