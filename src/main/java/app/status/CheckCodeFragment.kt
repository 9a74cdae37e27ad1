/*
 * Shows a code-entry screen driven by a RequestCodeResponse passed in the arguments and kept on
 * CheckCodeViewModel. onCreate stores that response in the view model; onViewCreated then sizes
 * the pin field, fills the title, hint and description texts, wires the listeners, starts the
 * resend countdown and observes three LiveData streams. A completed pin goes to checkCode. A RETRY
 * result clears the field and shows an error, while VERIFIED or REJECTED replaces the container
 * with StatusFragment. Resend restarts the countdown and calls sendVerification, and a successful
 * reply replaces the stored response.
 */
package app.status

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.textfield.TextInputLayout
import com.sumsub.sns.core.data.model.SNSException
import com.sumsub.sns.core.data.source.applicant.remote.RequestCodeResponse
import com.sumsub.sns.core.widget.pincode.SNSSquarePinField
import gc.LayoutIds
import gc.StringIds
import gc.ViewIds
import app.ui.showKeyboard
import base.BaseFragment
import verification.VerificationStatus
import java.util.concurrent.TimeUnit

/**
 * Fragment is used to validate the security code
 */
internal class CheckCodeFragment : BaseFragment<CheckCodeViewModel>() {

    /**
     * Computed once on first access, so a response replaced later by a resend does not change the
     * contact type.
     */
    private val contactType by lazy {
        ContactType.from(viewModel.response.c())
    }
    /**
     * Duration comes from e() in seconds and defaults to 60 s (60000 ms) when it is null; it is
     * fixed at first access and ticks once a second.
     */
    private val resendTimer by lazy {
        ResendCountDownTimer(TimeUnit.SECONDS.toMillis(viewModel.response.e() ?: 60L), oneSecondMillis)
    }

    override fun getLayoutId(): Int = LayoutIds.checkCodeLayout

    override val viewModel: CheckCodeViewModel by viewModels {
        StatusViewModelFactory(this, serviceLocator, arguments)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before anything reads the lateinit response; the key matches the one
        // newInstance writes.
        viewModel.response = requireArguments().get("RESULT") as RequestCodeResponse
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When f() is null the pin field keeps its layout-defined number of fields.
        findPinField()?.let { pinField ->
            val numberOfFields = viewModel.response.f() ?: return@let
            pinField.setNumberOfFields(numberOfFields)
        }

        findTitleView()?.text = getLocalizedText(StringIds.checkCodeTitle)

        when (contactType) {
            ContactType.EMAIL -> findHintView()?.text = getLocalizedText(StringIds.emailHint)
            ContactType.PHONE -> findHintView()?.text = getLocalizedText(StringIds.phoneHint)
            else -> {}
        }

        when (contactType) {
            ContactType.EMAIL -> {
                val template = getLocalizedText(StringIds.emailDescription).toString()
                // The token is the contact type's value wrapped in braces; every occurrence of it
                // in the template is replaced by b(), or by an empty string when that is null.
                val token = "{${contactType?.value}}"
                val content = viewModel.response.b().orEmpty()
                findDescriptionView()?.text = template.replace(
                    token,
                    content
                )
            }
            ContactType.PHONE -> {
                val template = getLocalizedText(StringIds.phoneDescription).toString()
                val token = "{${contactType?.value}}"
                val content = viewModel.response.b().orEmpty()
                findDescriptionView()?.text = template.replace(
                    token,
                    content
                )
            }
            else -> {}
        }

        findResendView()?.text = getLocalizedText(StringIds.resendCode)

        // Fires once every field is filled and sends a() together with the entered code for
        // checking.
        findPinField()?.setOnTextCompleteListener {
            viewModel.checkCode(viewModel.response.a().orEmpty(), it)
            false
        }

        findPinField()?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit clears the previous error so it does not linger over new input.
                findErrorLayout()?.error = null
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        findResendView()?.setOnClickListener {
            onResendClicked(it)
        }

        startResendTimer()

        findPinField()?.showKeyboard()

        // LiveData replays its latest value to a new observer, so these callbacks run again when
        // the view is recreated; onStatusChanged guards against handling the same status twice.
        viewModel.sendCodeResult.observe(viewLifecycleOwner) { onResponseReceived(it) }
        viewModel.checkCodeResult.observe(viewLifecycleOwner) { onStatusChanged(it) }
        viewModel.checkCodeError.observe(viewLifecycleOwner) { onError(it) }
    }

    private fun findErrorLayout() = view?.findViewById<TextInputLayout>(ViewIds.codeInputLayout)

    private fun findPinField() = view?.findViewById<SNSSquarePinField>(ViewIds.pinField)

    private fun findTitleView() = view?.findViewById<TextView>(ViewIds.titleText)

    private fun findResendView() = view?.findViewById<TextView>(ViewIds.resendButton)

    private fun findDescriptionView() = view?.findViewById<TextView>(ViewIds.descriptionText)

    private fun findHintView() = view?.findViewById<TextView>(ViewIds.hintText)

    /**
     * Builds a transaction but commits it only in the VERIFIED and REJECTED branch; the other
     * branches only touch the pin field and the error text.
     */
    private fun handleResponse(response: RequestCodeResponse) = parentFragmentManager.beginTransaction().apply {
        when (VerificationStatus.from(response.d())) {
            VerificationStatus.CREATED -> {
            }
            VerificationStatus.RETRY -> {
                findPinField()?.setText("")
                findErrorLayout()?.error = getLocalizedText(StringIds.retryError)
            }
            VerificationStatus.VERIFIED, VerificationStatus.REJECTED -> {
                replace(ViewIds.fragmentContainer, StatusFragment.newInstance(response), "SNSCheckStatusFragment")
                addToBackStack(null)
                commit()
            }
            VerificationStatus.UNKNOWN -> {
                findPinField()?.setText("")
                findErrorLayout()?.error = when (contactType) {
                    ContactType.EMAIL -> getLocalizedText(StringIds.emailError)
                    ContactType.PHONE -> getLocalizedText(StringIds.phoneError)
                    else -> ""
                }
            }
        }
    }

    private fun onResendClicked(view: View) {
        // Restarting the countdown disables the resend button again on its next tick until it
        // finishes.
        startResendTimer()
        findErrorLayout()?.error = null
        // Passes c() and b() in the phone and email positions of sendVerification.
        viewModel.sendVerification(viewModel.response.c().orEmpty(), viewModel.response.b().orEmpty())
    }

    private fun onResponseReceived(response: RequestCodeResponse) {
        // Later checks and resends read this new response, but contactType and the timer length
        // keep their first values.
        viewModel.response = response
    }

    /**
     * Reference to the last handled status, kept so that a replayed LiveData value is not handled
     * again, for example by pushing StatusFragment a second time.
     */
    private var lastStatusResponse: RequestCodeResponse? = null

    private fun onStatusChanged(response: RequestCodeResponse) {
        if (response === lastStatusResponse) return
        lastStatusResponse = response
        // CREATED and UNKNOWN are ignored here; only the three listed statuses reach
        // handleResponse.
        when (VerificationStatus.from(response.d())) {
            VerificationStatus.RETRY, VerificationStatus.VERIFIED, VerificationStatus.REJECTED -> {
                handleResponse(response)
            }
            else -> {
            }
        }
    }

    private fun onError(exception: Exception?) {
        exception?.let { showError(it) }
    }

    private fun showError(exception: Exception) {
        // API errors show b() from the exception, network errors a localized text, unknown errors
        // their localized message, and anything else a fixed fallback.
        findErrorLayout()?.error = when (exception) {
            is SNSException.Api -> exception.b()
            is SNSException.Network -> getLocalizedText(
                StringIds.networkError
            )
            is SNSException.Unknown -> exception.localizedMessage
            else -> "Unknown exception"
        }
    }

    private fun startResendTimer() {
        resendTimer.start()
    }

    inner class ResendCountDownTimer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            // The timer keeps running independently of the view, so UI updates are skipped once
            // the fragment is no longer added.
            if (isAdded) {
                findResendView()?.isEnabled = true
                findResendView()?.text = getLocalizedText(StringIds.resendCode).toString()
            }
        }

        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            // seconds within the current minute
            val seconds = "%02d".format(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60)
            // For 90500 ms left, seconds is 90 % 60 = 30, giving "30", and minutes is 1, so the
            // text shows "1:30"; for 5000 ms it shows "0:05".
            val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
            if (isAdded) {
                findResendView()?.isEnabled = false
                findResendView()?.text = getLocalizedText(StringIds.resendCountdown).toString().replace(
                    "{time}",
                    "$minutes:$seconds"
                )
            }
        }
    }

    companion object FragmentFactory {

        /**
         * Tick interval of the resend timer, 1000 ms.
         */
        private val oneSecondMillis = TimeUnit.SECONDS.toMillis(1)

        /**
         * Fragment factory method
         *
         * @param response a [RequestCodeResponse] object
         */
        fun newInstance(response: RequestCodeResponse): Fragment = CheckCodeFragment().apply {
            // Stored under "RESULT", the key that onCreate reads back.
            arguments = Bundle().apply {
                putParcelable("RESULT", response)
            }
        }
    }
}
