/*
 * Shows the screen where the user types a verification code sent by SMS or email. Digits typed
 * into the input go to the presenter, and two receivers can fill the code in on their own: one
 * listens for the system SMS-retrieved broadcast on the activity, the other for a local push
 * broadcast. The presenter drives the view back through the VerifyView callbacks, which set the
 * resend label and timer, show the wrong-code error with a shake animation, and fill the hint
 * cards. onViewCreated registers both receivers before binding the views. The first code delivered
 * unregisters both receivers, and onDestroy unregisters any still left.
 */
package app.phone

import android.content.IntentFilter
import android.content.res.ColorStateList
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.exchange.AuthStep
import app.navigation.ActivityConfiguration
import app.navigation.ActivityConfigurable
import app.push.PushCodeReceiver
import app.sheet.SheetControl
import app.ui.LazyProperty
import app.ui.SimpleTextWatcher
import app.ui.applyAnnotationSpans
import app.ui.applyClickableSpan
import app.ui.createInterpolator
import app.ui.runWithDelay
import app.ui.getContextColor
import app.ui.hideKeyboardAndClearFocus
import app.ui.sendEmail
import app.ui.showKeyboard
import app.ui.verifyCaptcha

import base.BaseViewBindingFragment

import com.weldano.app.R
import com.weldano.core.databinding.FragmentVerifyBinding
import com.weldano.models.entity.VerifyType
import com.weldano.ui.verify.code.VerifyData

import connectivity.SmsBroadcastReceiver

import org.koin.dsl.module

import dev.chrisbanes.insetter.applyInsetter

class VerifyCodeFragment : BaseViewBindingFragment<FragmentVerifyBinding>(FragmentVerifyBinding::inflate), VerifyView {

    /**
     * Must be assigned before onViewCreated runs, because the receiver listeners and the text
     * watcher call it directly and a lateinit read before assignment throws.
     */
    lateinit var presenter: VerifyCodePresenter

    // Read from the fragment arguments
    private val verifyData: VerifyData by LazyProperty { fragment: Fragment ->
        val value = fragment.arguments?.get("verify_dto_key")
        // A null value passes this check and then fails at the non-null cast below, so the
        // argument must always be present; newInstance sets it under this key.
        if (value != null && value !is VerifyData) {
            throw ClassCastException("Property verify_dto_key has different class type")
        }
        value as VerifyData
    }
    private val verifyType: VerifyType by LazyProperty { fragment: Fragment ->
        val value = fragment.arguments?.get("verify_type_key")
        // Same rule as verify_dto_key: only forEmail and forPhone set this key, through
        // newInstance.
        if (value != null && value !is VerifyType) {
            throw ClassCastException("Property verify_type_key has different class type")
        }
        value as VerifyType
    }
    /**
     * Caps the input length in setupBindings, so it is first read after the arguments are
     * available.
     */
    private val codeLength: Int by lazy { verifyData.codeLength }

    /**
     * Text built by showAttemptsExceeded; showMessageText puts it on the action button in place of
     * the resend label.
     */
    private var resendTimer = ""
    /**
     * Lets resetInputField choose between showing the timer text and making resend clickable
     * again.
     */
    private var isResendBlocked = false

    /**
     * True from showErrorState until resetInputField. While set, edits are not sent to the
     * presenter and showAttemptsExceeded only stores its values.
     */
    private var hasErrorState = false

    /**
     * Both fields are non-null only while registered, which makes register and unregister safe to
     * call twice.
     */
    private var smsReceiver: SmsBroadcastReceiver? = null
    private var localReceiver: PushCodeReceiver? = null

    private fun registerPushReceiver() {
        if (localReceiver == null) {
            localReceiver = PushCodeReceiver().also { receiver ->
                LocalBroadcastManager
                    .getInstance(requireContext())
                    .registerReceiver(receiver, IntentFilter("com.weldano.WELDANO_PUSH_WITH_CODE"))
                // The listener is attached after registration. A code is sent to the presenter and
                // both receivers are then dropped, so later broadcasts are not handled.
                receiver.setListener(object : PushCodeReceiver.CodeListener {
                    override fun onCodeReceived(code: String) {
                        presenter.onSmsReceived(code)
                        unregisterReceivers()
                    }
                })
            }
        }
    }

    /**
     * Registered on the activity rather than through LocalBroadcastManager, so unregisterReceivers
     * must remove it from the activity too.
     */
    private fun registerSmsReceiver() {
        if (smsReceiver == null) {
            smsReceiver = SmsBroadcastReceiver().also { receiver ->
                activity?.registerReceiver(
                    receiver, IntentFilter(
                        "com.google.android.gms.auth.api.phone.SMS_RETRIEVED"
                    )
                )
                receiver.setListener(object : SmsBroadcastReceiver.Listener {
                    override fun onSmsReceived(sms: String) {
                        presenter.onSmsReceived(sms)
                        unregisterReceivers()
                    }
                })
            }
        }
    }

    private fun setupBindings(binding: FragmentVerifyBinding) = with(binding) {
        (parentFragment as? SheetControl)?.run {
            setIconActive(false)
            setCloseVisible(
                (this@VerifyCodeFragment.parentFragment?.childFragmentManager?.backStackEntryCount ?: 0) > 0
            )
        }
            ?: run {
                (activity as ActivityConfigurable).setActivityConfiguration(
                    ActivityConfiguration(isHasBackButton = true),
                    toolbar.toolbar
                )
                toolbar.dragHandle.visibility = View.GONE
            }

        // Tapping the background hides both hint cards; tapping the image toggles the card for the
        // current verify type.
        rootLayout.setOnClickListener { hideHints(this, it) }
        actionButton.setOnClickListener(::onSupportClick)
        imageView.setOnClickListener { onSubmitClick(this, it) }

        // Input stops at codeLength characters, e.g. with 4 a fifth digit is dropped.
        codeInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(codeLength))
        codeInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // resetInputField clears this flag before calling setText(""), so the clearing
                // edit still reaches onCodeChanged as empty text.
                if (!hasErrorState) {
                    presenter.onCodeChanged(text)
                }
            }
        })

        // Needed for onCreateOptionsMenu to add the help item.
        setHasOptionsMenu(true)

        // Edge-to-edge insets for the root layout
        rootLayout.applyInsetter {
            type(true, true) { padding(false, false, false, true) }
            type(false, false, true) { padding(false, true) }
        }
    }

    /**
     * The view argument is not used; both cards are always hidden.
     */
    private fun hideHints(binding: FragmentVerifyBinding, view: View) {
        binding.cardFirst.visibility = View.GONE
        binding.cardSecond.visibility = View.GONE
    }

    private fun onSupportClick(v: View) {
        presenter.sendCode()
    }

    /**
     * Hides the keyboard first so that the hint card toggled next is not covered.
     */
    private fun onSubmitClick(binding: FragmentVerifyBinding, view: View) {
        binding.codeInput.hideKeyboardAndClearFocus()
        toggleHints(binding)
    }

    /**
     * Runs after the shake animation through scheduleCodeReset. It restores the normal colors,
     * re-enables the input and focuses it, and clears the text.
     */
    private fun resetInputField() = binding?.codeInput?.run {
        val inactive = requireContext().getContextColor(R.color.design_color_border)
        hasErrorState = false
        isEnabled = true
        requestFocus()
        showKeyboard()
        backgroundTintList = ColorStateList.valueOf(inactive)
        setText("")
        setTextColor(requireContext().getContextColor(R.color.design_color_main_text))
        // When resend is blocked the timer text from showAttemptsExceeded is shown instead of the
        // resend label.
        if (!isResendBlocked) {
            setSubmitEnabled(true)
        } else {
            showMessageText()
        }
    }

    /**
     * Colors both the input and the action button with the error color and puts the invalid-code
     * message on the button; the flag keeps the watcher quiet until reset.
     */
    private fun showErrorState() {
        val binding = binding

        hasErrorState = true

        val error = requireContext().getContextColor(R.color.edit_text_error)
        binding.codeInput.setTextColor(error)
        binding.codeInput.backgroundTintList =
            ColorStateList.valueOf(error)
        binding.actionButton.text = getString(R.string.error_validation_invalid_verify_code)
        binding.actionButton.setTextColor(error)
    }

    private fun applyLinkSpan(spannable: Spannable, clicked: () -> Unit): Spannable {
        return spannable.applyClickableSpan(
            ContextCompat.getColor(requireContext(), R.color.link),
            clicked
        )
    }

    /**
     * apply returns the same spannable, changed in place with link-colored spans, the curved-arrow
     * icon and the click action.
     */
    private fun applyLinkWithIcon(spannable: Spannable, clicked: () -> Unit): Spannable {
        return spannable.apply {
            applyAnnotationSpans(
                ContextCompat.getColor(requireContext(), R.color.link),
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_curved_arrow_back),
                clicked
            )
        }
    }

    private fun showMessageText() = with(binding.actionButton) {
        text = resendTimer
        setTextColor(requireContext().getContextColor(R.color.main_text))
    }

    /**
     * PHONE toggles cardSecond and forces cardFirst hidden; any other type does the reverse. For
     * example, two taps on the image show and then hide the same card.
     */
    private fun toggleHints(binding: FragmentVerifyBinding) {
        if (verifyType == VerifyType.PHONE) {
            binding.cardFirst.visibility = View.GONE
            binding.cardSecond.visibility = if (binding.cardSecond.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        } else {
            binding.cardSecond.visibility = View.GONE
            binding.cardFirst.visibility = if (this.binding.cardFirst.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }

    /**
     * Waits 150 ms after the animation ends before resetting the input.
     */
    private fun scheduleCodeReset() {
        runWithDelay(150L) { resetInputField() }
    }

    /**
     * Each receiver is removed from the same place it was registered and its field is cleared.
     * This makes the call a no-op after the first code arrives or a second time in onDestroy.
     */
    private fun unregisterReceivers() {
        smsReceiver?.let {
            activity?.unregisterReceiver(it)
            smsReceiver = null
        }
        localReceiver?.let {
            LocalBroadcastManager
                .getInstance(requireContext())
                .unregisterReceiver(it)
            localReceiver = null
        }
    }

    /**
     * value.first holds a string resource and its format argument; value.second is not read.
     * isEnabled false marks resend as blocked. During the error state only the fields are updated,
     * and resetInputField shows them later.
     */
    override fun showAttemptsExceeded(value: Pair<Pair<Int, Int>, Int>, isEnabled: Boolean) {
        resendTimer = requireContext().getString(value.first.first, value.first.second).format()
        isResendBlocked = !isEnabled
        if (!hasErrorState) {
            showMessageText()
            binding.actionButton.isEnabled = isEnabled
        }
    }

    /**
     * Clickability is turned off for both values; only the text color tells loading from idle.
     */
    override fun setLoading(value: Boolean) = with(binding.actionButton) {
        isClickable = false
        val color = requireContext().getContextColor(
            if (value) R.color.edit_text_action_link_transient
            else R.color.edit_text_underline_focused
        )
        setTextColor(color)
    }

    override fun showError(email: String?, phone: String?) {
        with(binding) {
            // textTwo becomes the code prompt joined with the contact; with email null this is the
            // phone number, or nothing if that is null too.
            textTwo.text = getString(
                R.string.concatenate_string, getString(R.string.common_enter_the_code_we_sent_to_text),
                when {
                    email != null -> PhoneNumberUtils.formatNumber(phone ?: "", email)
                    else -> phone ?: ""
                }
            )
        }
    }

    /**
     * Every definition lives in the fragment's scope, so the presenter resolves its eleven get()
     * dependencies from verifyData, verifyType and whatever the verify source declares.
     */
    override fun getKoinModule() = module {

        scope<VerifyCodeFragment> {
            scoped { verifyData }
            scoped { verifyType }
            // The verify source adds its own definitions to this scope, so the presenter's
            // dependencies depend on which source the VerifyData carries.
            verifyData.verifySource.declareDefinitions(this)
            scoped {
                VerifyCodePresenter(
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get()
                )
            }
        }
    }

    override fun showVerifyType(type: VerifyType) = with(binding) {
        textOne.text = getString(
            if (type == VerifyType.EMAIL) R.string.common_email_code_title
            else R.string.descriptor_code
        )
        // The hint is only a visual placeholder; the real length cap comes from codeLength.
        codeInput.hint = if (type == VerifyType.EMAIL) "00000" else "0000"
    }

    fun getScopedPresenter(): VerifyCodePresenter {
        // Resolved from this fragment's Koin scope, so every call within the scope returns the
        // same scoped instance.
        return scope.get(VerifyCodePresenter::class, null, null)
    }

    override fun setEnabled(value: Boolean) {
        // The progress bar is shown when value is true.
        binding.progressBar.isVisible = value
    }

    override fun hideKeyboard() {
        binding.codeInput.hideKeyboardAndClearFocus()
        // Besides hiding the keyboard, this runs a captcha check and sends its result to
        // presenter.sendCode.
        verifyCaptcha(requireActivity()) { presenter.sendCode(it) }
    }

    /**
     * Fills the hint-card texts according to the auth step. textSix and textNine show the same
     * support-email line, whose link tracks the event and opens an email draft.
     */
    override fun showDialog(step: AuthStep) = with(binding) {
        val spannable = SpannableString.valueOf(getText(R.string.common_support_email_text))
        val email = applyLinkSpan(spannable) {
            presenter.trackSignInCodeConfirm()
            requireActivity().sendEmail(subject = "Trouble getting the code")
        }

        val groupOne = SpannableString.valueOf(getText(R.string.resend_explaination_email_withdraw_fifth_row))
        val groupTwo = SpannableString.valueOf(" ")
        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        textSix.movementMethod = LinkMovementMethod.getInstance()
        textSix.text = TextUtils.concat(
            groupOne,
            groupTwo,
            email
        )
        textNine.movementMethod = LinkMovementMethod.getInstance()
        textNine.text = TextUtils.concat(
            groupOne,
            groupTwo,
            email
        )

        // For email withdrawal the second row is plain text and the fourth row links to the help
        // screen; for every other step textFour links back to the previous screen.
        if (step == AuthStep.WITHDRAWAL_VERIFY_EMAIL) {
            textFour.text = getText(R.string.resend_explaination_email_withdraw_second_row)
            val fourth = applyLinkWithIcon(
                SpannableString.valueOf(getText(R.string.resend_explaination_email_withdraw_fourth_row))
            ) {
                presenter.openHelpScreen()
            }
            textFive.movementMethod = LinkMovementMethod.getInstance()
            textFive.text = fourth
        } else {
            textFour.movementMethod = LinkMovementMethod.getInstance()
            textFour.text = applyLinkWithIcon(
                SpannableString.valueOf(getText(R.string.resend_explaination_email_second_row))
            ) {
                presenter.trackSignInCodeSent()
                presenter.onBackClick()
            }
        }

        // Phone withdrawal gets a help link; every other step gets a link that tracks the event
        // and goes back.
        if (step == AuthStep.WITHDRAWAL_VERIFY_PHONE) {
            textEight.movementMethod = LinkMovementMethod.getInstance()
            textEight.text = applyLinkWithIcon(
                SpannableString.valueOf(getText(R.string.resend_explaination_withdraw_third_row))
            ) {
                presenter.openHelpScreen()
            }

        } else {
            textEight.movementMethod = LinkMovementMethod.getInstance()
            textEight.text = applyLinkWithIcon(
                SpannableString.valueOf(getText(R.string.resend_explaination_third_row))
            ) {
                presenter.trackSignInCodeSent()
                presenter.onBackClick()
            }
        }
    }

    /**
     * true is the wrong-code path, which shows the error, shifts the content with xBy(-100f) over
     * 1000 ms after a 150 ms delay, and then schedules the reset. false re-enables the input at
     * once.
     */
    override fun setResendEnabled(value: Boolean): Unit = with(binding) {
        actionButton.isClickable = !value
        codeInput.isEnabled = false

        // Cancelling first stops repeated calls from stacking animations or end actions.
        contentLayout.animate().cancel()
        if (value) {
            showErrorState()

            contentLayout.animate()
                .setStartDelay(150L)
                .xBy(-100f)
                .setInterpolator(createInterpolator())
                .setDuration(1000L)
                .withEndAction(::scheduleCodeReset)
                .start()
        } else {
            codeInput.isEnabled = true
            codeInput.requestFocus()
        }
    }

    override fun showErrorMessage(message: Int, param: String?) {
        // With param null the text ends in a trailing space after the message.
        binding.textTwo.text = "${getString(message)} ${param ?: ""}"
    }

    override fun showMessage(message: String) {
        // setText triggers the watcher, so unless in error state the code is also sent to
        // onCodeChanged.
        binding.codeInput.setText(message)
    }

    override fun showSuccess() {
        binding.codeInput.setText("")
    }

    override fun setProgressVisible(value: Boolean) {
        binding.footerBinding.root.isVisible = value
    }

    /**
     * false only makes the button unclickable and leaves its text and color as they were.
     */
    override fun setSubmitEnabled(value: Boolean) = with(binding.actionButton) {
        isClickable = value
        if (value) {
            val color = requireContext().getContextColor(R.color.edit_text_action_link)
            setTextColor(color)
            text = getString(R.string.common_resend_btn)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_help, menu)
        menu.findItem(R.id.helpAction)?.setTitle(R.string.header_help)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Covers the case where no code arrived, so neither receiver stays registered after the
     * fragment is gone.
     */
    override fun onDestroy() {
        unregisterReceivers()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Consumes the help action after hiding the keyboard; other items go to the default
        // handling.
        return if (item.itemId == R.id.helpAction) {
            view?.hideKeyboardAndClearFocus()
            presenter.onOpenMessengerClick()
            true

        } else super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // The keyboard is shown again every time the screen resumes.
        binding.codeInput.showKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Receivers are registered before the bindings are set up; both rely on presenter already
        // being assigned.
        registerSmsReceiver()
        registerPushReceiver()
        setupBindings(binding)
    }

    override fun onNavigateBack() {
        presenter.onBackClick()
    }

    companion object {
        /**
         * Private, so callers must go through forEmail or forPhone; the bundle keys match the ones
         * read by the LazyProperty delegates.
         */
        private fun newInstance(type: VerifyType, dto: VerifyData) =
            VerifyCodeFragment().apply {
                arguments = bundleOf(
                    "verify_type_key" to type,
                    "verify_dto_key" to dto
                )
            }

        fun forEmail(dto: VerifyData) =
            newInstance(VerifyType.EMAIL, dto)

        fun forPhone(dto: VerifyData) =
            newInstance(VerifyType.PHONE, dto)
    }

    /** Moxy looks the presenter binder up by name: VerifyCodeFragment$$PresentersBinder. */
    class `$PresentersBinder` : PhonePresenterProvider()
}
