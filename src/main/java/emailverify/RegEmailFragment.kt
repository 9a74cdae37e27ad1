package emailverify

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import base.BaseViewBindingFragment
import com.weldano.app.R
import com.weldano.core.databinding.FragmentSecondStepRegistrationBinding
import com.weldano.models.entity.EditToken
import app.navigation.ActivityConfigurable
import app.navigation.ActivityConfiguration
import app.views.setOnEditorDoneListener
import app.views.textChanges
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.getKoinScope
import org.koin.dsl.module
import app.ui.LazyProperty
import app.ui.applyAnnotationSpans
import app.ui.applyMarginInsets
import app.ui.createInterpolator
import app.ui.runWithDelay
import app.ui.getContextColor
import app.ui.getFragmentColor
import app.ui.hideKeyboardAndClearFocus
import app.ui.sendEmail
import app.ui.showKeyboard
import app.ui.verifyCaptcha

/**
 * Screen for entering and submitting an email address, acting as the EmailVerifyView that the
 * presenter drives through showEmail, setNextEnabled, showProgress and closeScreen, while user
 * input flows to the presenter from the listeners set up in onViewCreated.
 */
class RegEmailFragment : BaseViewBindingFragment<FragmentSecondStepRegistrationBinding>(FragmentSecondStepRegistrationBinding::inflate),
    EmailVerifyView {
    /**
     * The presenter is a factory definition, so each lookup builds a new instance from nine
     * dependencies resolved in this scope; the conditional entry reads editToken, which touches
     * the fragment arguments when the module is built.
     */
    override fun getKoinModule() = module {
        if (editToken != null) {
            single(createdAtStart = false) { it }
        }
        factory { EmailVerifyPresenter(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    }

    // Each property reads its fragment argument and fails if the stored value has another type
    private val editToken: EditToken? by LazyProperty { fragment: Fragment ->
        val key = "edit_token_key"
        // With no arguments bundle at all, every nullable property here resolves to null instead
        // of failing.
        val value = fragment.arguments?.get(key)
        if (value != null && value !is EditToken) throw ClassCastException("Property $key has different class type")
        value as EditToken?
    }
    private val isUS: Boolean? by LazyProperty { fragment: Fragment ->
        val key = "is_us"
        val value = fragment.arguments?.get(key)
        if (value != null && value !is Boolean) throw ClassCastException("Property $key has different class type")
        value as Boolean?
    }
    private val isReg: Boolean? by LazyProperty { fragment: Fragment ->
        val key = "is_reg"
        val value = fragment.arguments?.get(key)
        if (value != null && value !is Boolean) throw ClassCastException("Property $key has different class type")
        value as Boolean?
    }
    private val nextPass: Boolean by LazyProperty { fragment: Fragment ->
        val key = "next_pass"
        val value = fragment.arguments?.get(key)
        if (value != null && value !is Boolean) throw ClassCastException("Property $key has different class type")
        // Unlike the nullable properties, a missing key makes this cast of null fail, so the
        // fragment must be built with next_pass set, as newInstance always does.
        value as Boolean
    }
    private val needEmail: Boolean by LazyProperty { fragment: Fragment ->
        val key = "need_email"
        val value = fragment.arguments?.get(key)
        if (value != null && value !is Boolean) throw ClassCastException("Property $key has different class type")
        // Same non-null rule as nextPass: need_email must be present in the arguments.
        value as Boolean
    }
    private val userPhone: String? by LazyProperty { fragment: Fragment ->
        val key = "user_phone"
        val value = fragment.arguments?.get(key)
        if (value != null && value !is String) throw ClassCastException("Property $key has different class type")
        value as String?
    }

    /**
     * onViewCreated and every listener call this directly, so it must be assigned before the view
     * is created or those calls throw.
     */
    lateinit var presenter: EmailVerifyPresenter

    /**
     * Because the Koin definition is a factory, each call returns a fresh presenter rather than
     * the one stored above.
     */
    fun providePresenter(): EmailVerifyPresenter = getKoinScope().get()

    companion object {
        fun newInstance(
            editToken: EditToken?,
            isUS: Boolean?,
            isReg: Boolean?,
            nextPass:
            Boolean,
            userPhone: String?,
            needEmail: Boolean
        ) = RegEmailFragment()
            .apply {
                // Optional values are only written when non-null, so an absent key reads back as
                // null through the lazy properties; the two non-null flags are always written
                // because their properties cannot accept a missing value.
                arguments = Bundle().apply {
                    isReg?.let { putBoolean("is_reg", it) }
                    editToken?.let { putParcelable("edit_token_key", editToken) }
                    isUS?.let { putBoolean("is_us", it) }
                    userPhone?.let { putString("user_phone", it) }
                    putBoolean("next_pass", nextPass)
                    putBoolean("need_email", needEmail)
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as ActivityConfigurable).setActivityConfiguration(ActivityConfiguration(isHasBackButton = true), binding.toolbar.toolbar)
        // Order matters: the needEmail block runs second, so its text replaces whatever infoText
        // showed, and infoText ends up visible if either flag is true.
        if (nextPass) {
            binding.toolbar.titleText.isVisible = false
            binding.infoText.isVisible = true
        } else {
            binding.toolbar.titleText.text = getString(R.string.common_email_title)
            binding.toolbar.titleText.isVisible = true
        }
        if (needEmail) {
            binding.infoText.isVisible = true
            binding.infoText.text = getString(R.string.common_need_email_text)
        }
        // Debouncing by 1000 ms means the presenter only sees the text after a one-second pause,
        // e.g. typing "a" then "ab" within a second yields a single onEmailChanged("ab"); without
        // a view tree lifecycle owner the flow falls back to a MainScope.
        with(binding.editText) {
            textChanges()
                .debounce(1000)
                .onEach { presenter.onEmailChanged(it.toString()) }
                .launchIn(findViewTreeLifecycleOwner()?.lifecycleScope ?: MainScope())
            setOnEditorDoneListener {
                hideKeyboardAndClearFocus()
            }
        }
        // This first submit passes a null captcha token; closeScreen repeats the same call with
        // the token returned by verifyCaptcha.
        binding.submitButton.setOnClickListener { view.hideKeyboardAndClearFocus(); presenter.onNextClick(binding.editText.text.toString(), editToken, nextPass, userPhone, needEmail, null) }
        binding.switchCompat.setOnCheckedChangeListener { _, isChecked -> presenter.onFocusChanged(isChecked) }
        // Both values may be null when their keys were not passed to newInstance.
        presenter.setIsUS(isUS)
        presenter.setIsReg(isReg)

        // The annotated parts of the string are coloured as links, and tapping them opens an email
        // compose with an empty recipient and the subject "Email taken".
        val sp = applyLinkSpan(SpannableString.valueOf(getText(R.string.email_already_taken))) {
            requireActivity().sendEmail("", "Email taken")
        }
        binding.footerText.text = sp
        view.applyMarginInsets(false, false, false, true)
    }

    /**
     * Marks the entered address as rejected: input is locked, error colours are applied, and the
     * layout is shifted 100 px left over one second after a 150 ms delay, so input is re-enabled
     * about 1300 ms after the call (150 + 1000 + 150).
     */
    override fun showEmail(email: String) {
        binding.editText.isEnabled = false
        // Cancelling first stops an animation still running from an earlier call before the new
        // one starts.
        binding.inputLayout.animate().cancel()
        binding.footerText.isVisible = true
        binding.editText.setTextColor(getFragmentColor(R.color.error))
        binding.editText.setBackgroundColor(getFragmentColor(R.color.orange))
        binding.inputLayout.animate().setStartDelay(150).xBy(-100f).setInterpolator(createInterpolator())
            .setDuration(1000).withEndAction { runWithDelay(150L) { enableEmailInput() } }.start()
    }

    override fun setNextEnabled(enabled: Boolean) {
        binding.submitButton.isEnabled = enabled
    }

    override fun showProgress(show: Boolean) {
        // isInvisible keeps the button's layout space, so showing the progress bar in its place
        // does not shift surrounding views.
        binding.submitButton.isInvisible = show
        binding.progressBar.isVisible = show
    }

    override fun closeScreen() {
        binding.editText.hideKeyboardAndClearFocus()
        // The captcha callback resubmits using fullText rather than the text read on the first
        // submit.
        requireActivity().verifyCaptcha { token ->
            presenter.onNextClick(binding.editText.fullText, editToken, nextPass, userPhone, needEmail, token)
        }
    }

    override fun onNavigateBack() {
        presenter.onCloseClick()
    }

    /**
     * Ends the locked state left by showEmail by re-enabling the field, focusing it, opening the
     * keyboard and restoring the footer colour and field tint.
     */
    private fun enableEmailInput() {
        binding.editText.isEnabled = true
        binding.editText.requestFocus()
        binding.editText.showKeyboard()
        binding.footerText.setTextColor(requireContext().getContextColor(R.color.text))
        binding.editText.backgroundTintList = ColorStateList.valueOf(requireContext().getContextColor(R.color.secondary_text))
    }

    /**
     * The given spannable is changed in place and returned as is, so the caller's object and the
     * result are the same instance.
     */
    private fun applyLinkSpan(spannable: Spannable, action: () -> Unit): Spannable {
        return spannable.also { applyAnnotationSpans(it, ContextCompat.getColor(requireContext(), R.color.link), null, action) }
    }
}
