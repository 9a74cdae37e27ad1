package app.fingerprint

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import app.ui.SimpleTextWatcher
import app.ui.createAlertDialog
import base.BaseViewBindingFragment
import co.infinum.goldfinger.Goldfinger
import com.weldano.app.R
import com.weldano.core.databinding.FragmentPasscodeBinding
import com.weldano.core.databinding.ViewStubConfirmPasscodeBinding
import com.weldano.ui.views.verify.VerifyPinView
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Passcode screen: creates the passcode (enter, then confirm in the stub's pin view) or unlocks
 * the app with it, or with the fingerprint where the presenter enables it. Digits come from the
 * on-screen keyboard.
 */
class PasscodeFragment : BaseViewBindingFragment<FragmentPasscodeBinding>(FragmentPasscodeBinding::inflate),
    FingerprintAuthView {

    lateinit var presenter: FingerprintAuthPresenter

    private val goldfinger: Goldfinger by lazy(LazyThreadSafetyMode.NONE) { scope.get() }

    private var confirmBinding: ViewStubConfirmPasscodeBinding? = null

    /** The pin view that takes the keyboard's digits: the confirm view once it is shown. */
    private val activePinView: VerifyPinView
        get() = confirmBinding?.pinView ?: binding.pinView

    override fun getKoinModule(): Module = module {
        scope<PasscodeFragment> {
            scoped {
                FingerprintAuthPresenter(
                    get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()
                )
            }
        }
    }

    fun createPresenter(): FingerprintAuthPresenter = scope.get()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        confirmBinding = null
        binding.pinView.itemCount = CODE_LENGTH
        // Digits come only from the keyboard below, never from the system one.
        binding.pinView.showSoftInputOnFocus = false
        binding.pinView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                presenter.onPasscodeInputChanged(s, CODE_LENGTH)
            }
        })
        with(binding.keyboard) {
            listOf(keyText1, keyText2, keyText3, keyText4, keyText5, keyText6, keyText7, keyText8, keyText9, keyText10)
                .forEach { key -> key.setOnClickListener { onDigit((it as TextView).text) } }
            keyText11.setOnClickListener { presenter.onSignOut() }
            imageView.setOnClickListener { onDelete() }
        }
        binding.leftLayout.setOnClickListener { presenter.onFallbackRequested() }
    }

    override fun onDestroyView() {
        goldfinger.cancel()
        confirmBinding = null
        super.onDestroyView()
    }

    private fun onDigit(digit: CharSequence) {
        val pinView = activePinView
        if ((pinView.text?.length ?: 0) < CODE_LENGTH) pinView.append(digit)
    }

    private fun onDelete() {
        val text = activePinView.text ?: return
        if (text.isNotEmpty()) text.delete(text.length - 1, text.length)
    }

    /** Back on the lock screen leaves the app instead of skipping the passcode. */
    override fun onNavigateBack() {
        requireActivity().finish()
    }

    override fun setFingerprintButtonVisible(isVisible: Boolean) {
        binding.leftLayout.isVisible = isVisible
    }

    /** The new passcode is saved: the confirm view is cleared. */
    override fun showSuccess() {
        confirmBinding?.pinView?.text?.clear()
    }

    override fun showAttemptsLeft(attemptsLeft: Int) {
        binding.textView.text = getString(R.string.passcode_wrong_attempt, attemptsLeft)
        binding.pinView.text?.clear()
    }

    /** The first entry is taken: the confirm pin view opens for the second one. */
    override fun onCodeAccepted() {
        val confirm = confirmBinding ?: ViewStubConfirmPasscodeBinding.bind(binding.stub.inflate()).also {
            confirmBinding = it
        }
        confirm.pinView.itemCount = CODE_LENGTH
        confirm.pinView.showSoftInputOnFocus = false
        confirm.pinView.text?.clear()
        confirm.pinView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                presenter.onPasscodeComplete(s, CODE_LENGTH)
            }
        })
        binding.pinView.isVisible = false
        binding.titleText.setText(R.string.passcode_confirm_title)
    }

    override fun showAttemptsExceeded() {
        createAlertDialog(requireContext()) {
            setTitle(R.string.passcode_attempts_exceeded_title)
            setMessage(R.string.passcode_attempts_exceeded_text)
            setCancelable(false)
            setPositiveButton(R.string.common_logout_btn) { _, _ -> presenter.onSignOut() }
        }.show()
    }

    override fun setLoading(isLoading: Boolean) {
        binding.progressBar.isVisible = isLoading
    }

    override fun showTitle(title: CharSequence) {
        binding.titleText.text = title
    }

    override fun setAuthMode(authMode: FingerprintAuthPresenter.AuthMode) {
        val params = Goldfinger.PromptParams.Builder(this)
            .title(R.string.passcode_fingerprint_title)
            .negativeButtonText(R.string.common_cancel_btn)
            .build()
        goldfinger.authenticate(params, object : Goldfinger.Callback {
            override fun onResult(result: Goldfinger.Result) {
                presenter.onFingerprintAuthResult(result, authMode)
            }

            override fun onError(e: Exception) {
                presenter.onFingerprintError(e)
            }
        })
    }

    /** Shown after a wrong or failed entry: the pin view turns to its error colour. */
    override fun setProgressVisible(isVisible: Boolean) {
        activePinView.showError = isVisible
    }

    override fun showVerifying() {
        binding.textView.setText(R.string.passcode_verifying)
    }

    companion object {
        private const val CODE_LENGTH = 4

        fun newInstance(): PasscodeFragment = PasscodeFragment()
    }

    /** Moxy looks the presenter binder up by name: PasscodeFragment$$PresentersBinder. */
    class `$PresentersBinder` : FingerprintPresenterProvider()
}
