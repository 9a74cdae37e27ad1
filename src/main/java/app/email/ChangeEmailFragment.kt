/*
 * Shows a screen where the user types a new email address and asks for a confirmation code, acting
 * as the view for ChangeEmailPresenter. Each edit is debounced for one second and then sent to the
 * presenter for validation. The presenter answers through the overridden view methods, which
 * toggle the submit button, the info text, the loading state and a shake animation. Pressing
 * submit requests the code without a captcha token, and close() runs captcha verification and
 * sends the request again with the token. The presenter field must be assigned before
 * onViewCreated runs, because setup and every listener use it.
 */
package app.email

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.navigation.ActivityConfiguration
import app.navigation.ActivityConfigurable
import app.ui.ClickableLinkSpan
import app.ui.LazyProperty
import app.ui.SpannableBuilder
import app.ui.applyPaddingInsets
import app.ui.capitalizeFirstChar
import app.ui.createInterpolator
import app.ui.getContextColor
import app.ui.getFragmentColor
import app.ui.hideKeyboardAndClearFocus
import app.ui.runWithDelay
import app.ui.sendEmail
import app.ui.showKeyboard
import app.ui.verifyCaptcha
import app.views.setOnEditorDoneListener
import app.views.textChanges
import base.BaseViewBindingFragment
import com.weldano.app.R
import com.weldano.core.databinding.FragmentSecondStepRegistrationBinding
import com.weldano.models.entity.usercheck.User
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module
import org.koin.dsl.module

class ChangeEmailFragment : BaseViewBindingFragment<FragmentSecondStepRegistrationBinding>(FragmentSecondStepRegistrationBinding::inflate),
                            ChangeEmailView {

    // User passed through newInstance, read from the fragment arguments
    private val user: User? by LazyProperty { fragment: Fragment ->
        val value = fragment.arguments?.get("user_key")
        // Missing arguments or a missing key give null, but a value of any other type stops with
        // ClassCastException.
        if (value != null && value !is User) {
            throw ClassCastException("Property user_key has different class type")
        }
        value as User?
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.hideKeyboardAndClearFocus()
        (activity as ActivityConfigurable).setActivityConfiguration(
                ActivityConfiguration(isHasBackButton = true), binding.toolbar.toolbar)
        initView(binding)
        // The user is handed over only after initView, so the listeners and visibility settings
        // are already in place.
        presenter.setCurrentUser(user)

        view.applyPaddingInsets(applyBottom = true)
    }

    private fun initView(binding: FragmentSecondStepRegistrationBinding) {
        binding.toolbar.titleText.isVisible = true
        binding.toolbar.titleText.text = getString(R.string.common_email_title)
        binding.submitButton.text = getString(R.string.common_get_the_code_btn)

        binding.subtitleText.isVisible = true
        binding.titleText.isGone = true
        binding.contentLayout.isGone = true
        binding.editText.textChanges()
                .debounce(1000)
                .onEach { presenter.validateEmail(it.toString()) }
                .launchIn(binding.root.findViewTreeLifecycleOwner()?.lifecycleScope ?: MainScope())
        binding.editText.setOnEditorDoneListener {
            binding.editText.hideKeyboardAndClearFocus()
        }
        // This request carries no captcha token, unlike the one sent from close().
        binding.submitButton.setOnClickListener {
            it.hideKeyboardAndClearFocus()
            presenter.requestCodeForEmail(binding.editText.text.toString())
        }
    }

    /**
     * Reverses the colours set by resetEmailField and hands focus and the keyboard back to the
     * field.
     */
    private fun enableEmailEditing() {
        binding.editText.apply {
            isEnabled = true
            requestFocus()
            showKeyboard()
        }
        binding.infoText.setTextColor(requireContext().getContextColor(R.color.text))
        binding.editText.backgroundTintList = ColorStateList.valueOf(requireContext().getContextColor(R.color.secondary_text))
    }

    /**
     * The info text is hidden exactly when continuing is allowed, and the email text turns to the
     * error colour while it is not.
     */
    override fun setContinueEnabled(enabled: Boolean) {
        binding.infoText.apply {
            isGone = enabled
        }
        binding.submitButton.isEnabled = enabled
        binding.editText.setTextColor(getFragmentColor(if (enabled) R.color.text else R.color.error))
    }

    override fun setEmailText(email: String) {
        binding.editText.setText(email)
    }

    override fun setLoading(loading: Boolean) {
        // isInvisible keeps the button's space, so the progress bar replaces it without shifting
        // the layout.
        binding.submitButton.isInvisible = loading
        binding.progressBar.isVisible = loading
    }

    override fun close() {
        binding.editText.hideKeyboardAndClearFocus()
        // The callback value is the captcha result, passed along with the field's fullText as a
        // second request.
        requireActivity().verifyCaptcha {
            presenter.requestCodeForEmail(binding.editText.fullText, it)
        }
    }

    /**
     * Back navigation is routed to the presenter's openNextScreen instead of being handled here.
     */
    override fun onNavigateBack() {
        presenter.openNextScreen()
    }

    override fun resetEmailField() {
        // xBy moves relative to the current position, so each call shifts the layout another 100
        // px left. Cancelling first stops a running move before the new one starts.
        binding.inputLayout.animate().cancel()
        binding.editText.setTextColor(getFragmentColor(R.color.error))
        binding.editText.backgroundTintList = ColorStateList.valueOf(getFragmentColor(R.color.orange))
        // The timing is 150 ms wait, then a 1000 ms slide, then 150 ms more before editing is
        // enabled, so about 1300 ms in total.
        binding.inputLayout.animate()
                .setStartDelay(150)
                .xBy(-100f)
                .setInterpolator(createInterpolator())
                .setDuration(1000)
                .withEndAction { runWithDelay(150) { enableEmailEditing() } }
                .start()
    }

    override fun showValidationState(state: EmailValidationState) {
        // Only Same, NotEmail and Empty produce text, and any other state clears the info text.
        binding.infoText.text = when (state) {
            EmailValidationState.Same -> SpannableBuilder.from(getString(R.string.email_already_taken))
                    .setDefaultSpanForText(getText(R.string.common_support_email_text).toString(),
                            ClickableLinkSpan {
                                // Tapping the support part of the message opens an email with a
                                // fixed subject.
                                requireActivity().sendEmail(subject = "Change email issue")
                            })
                    .getSpannable()
            EmailValidationState.NotEmail -> getString(R.string.error_validation_invalid_email)
            EmailValidationState.Empty -> getString(R.string.verify_email_tooltip_resend).capitalizeFirstChar()
            else -> ""
        }
        // ClickableLinkSpan only receives taps when the TextView uses LinkMovementMethod.
        binding.infoText.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun getKoinModule(): Module = module {
        // A factory makes Koin build a new presenter for every lookup, resolving all six
        // constructor arguments from the graph.
        factory {
            ChangeEmailPresenter(
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get())
        }
    }

    lateinit var presenter: ChangeEmailPresenter

    /**
     * Resolves the presenter from this fragment's own Koin scope, where getKoinModule's
     * definitions apply.
     */
    fun providePresenter(): ChangeEmailPresenter = getKoinScope().get<ChangeEmailPresenter>()

    companion object {
        fun newInstance(user: User?) = ChangeEmailFragment().apply {
            arguments = Bundle().apply {
                // A null user leaves the bundle empty, so the lazy user property later reads null.
                user?.let { putParcelable("user_key", it) }
            }
        }
    }

    /** Moxy looks the presenter binder up by name: ChangeEmailFragment$$PresentersBinder. */
    class `$PresentersBinder` : EmailPresenterProvider()
}
