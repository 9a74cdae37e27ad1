/*
 * Shows an entry screen for a one-time code of at most five characters, either for binding a card
 * or for a buy with a TransactionState. The factories put both inputs into the arguments. Every
 * text change is sent to presenter.onCodeEntered. A code from an SMS-retriever broadcast or a
 * local push broadcast goes to presenter.handlePastedCode, and then both receivers are dropped.
 * The receivers live from onCreateView to onDestroy. The presenter drives the view back through
 * TransactionView: the progress bar, an error shake that ends by clearing the field, and setting
 * the text.
 */
package app.pin

import android.content.IntentFilter
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ui.LazyProperty
import app.ui.SimpleTextWatcher
import app.ui.createInterpolator
import app.ui.getContextColor
import app.ui.showKeyboard
import app.navigation.ActivityConfigurable
import app.navigation.ActivityConfiguration
import app.push.PushCodeReceiver
import app.sheet.SheetControl
import base.BaseViewBindingFragment
import com.weldano.app.R
import com.weldano.core.databinding.FragmentVerifyOtpBinding
import com.weldano.models.entity.TransactionState
import app.exchange.OtpType
import connectivity.SmsBroadcastReceiver
import org.koin.core.module.Module
import org.koin.dsl.module

class VerifyOtpFragment : BaseViewBindingFragment<FragmentVerifyOtpBinding>(FragmentVerifyOtpBinding::inflate),
                          TransactionView {

    /**
     * Both the typing path and the receiver path call this, so it must be assigned before any code
     * arrives; reading it unset throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: TransactionPresenter

    /**
     * Null means not registered; registerSmsReceiver and unregisterReceivers check this, so
     * repeated calls do nothing.
     */
    private var smsReceiver: SmsBroadcastReceiver? = null
    private var pushReceiver: PushCodeReceiver? = null

    // Read from the fragment arguments; a value of another type fails with ClassCastException
    private val transactionState: TransactionState? by LazyProperty<TransactionState?> { fragment ->
        val value: Any? = fragment.arguments?.get(OTP_KEY)
        if (value != null && value !is TransactionState) {
            throw ClassCastException("Property $OTP_KEY has different class type")
        }
        value as TransactionState?
    }

    /**
     * Unlike transactionState, a missing value also fails here, because the cast targets a
     * non-null type; newInstance always stores one.
     */
    private val verifyType: OtpType by LazyProperty<OtpType> { fragment ->
        val value: Any? = fragment.arguments?.get(OTP_SHEET_KEY)
        if (value != null && value !is OtpType) {
            throw ClassCastException("Property $OTP_SHEET_KEY has different class type")
        }
        value as OtpType
    }

    override fun getKoinModule(): Module = module {
        // These definitions belong to this fragment's own scope, so each fragment instance
        // resolves a single TransactionPresenter, built from three dependencies resolved in that
        // scope.
        scope<VerifyOtpFragment> {
            scoped { transactionState }
            scoped { TransactionPresenter(get(), get(), get()) }
        }
    }

    /**
     * Returns the same scoped instance on every call within this fragment's scope.
     */
    fun providePresenter(): TransactionPresenter = scope.get()

    override fun onCreateView(
                inflater: LayoutInflater,
                container: ViewGroup?,
                savedInstanceState: Bundle?
        ): View {
        // Registered here but released only in onDestroy, so the receivers span repeated view
        // creations; the null guards skip re-registration.
        registerSmsReceiver()
        registerPushReceiver()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        // Runs before super.onDestroy because unregisterReceivers calls requireContext.
        unregisterReceivers()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // The keyboard is requested on every resume, not only the first.
        binding.codeInput.showKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Inside a SheetControl parent the sheet supplies the chrome and the activity toolbar is
        // skipped. The close button shows only when the parent's child back stack has entries: a
        // count of 0 hides it and 1 shows it.
        var isShowToolbar = true
        (parentFragment as? SheetControl)?.let {
            it.setIconActive(false)
            it.setCloseVisible((parentFragment?.childFragmentManager?.backStackEntryCount ?: 0) > 0)
            isShowToolbar = false
        }
        if (isShowToolbar) {
            (activity as ActivityConfigurable).setActivityConfiguration(
                ActivityConfiguration(isEnabledTopShadow = isShowToolbar),
                binding.toolbar.toolbar,
            )

            // Hides the title view when the toolbar title text is empty.
            binding.toolbar.titleText.isVisible = binding.toolbar.titleText.text.isNotEmpty()
        }

        val title = SpannableStringBuilder(getString(R.string.verify_otp_title))
        binding.footerText.text = title

        // The filter also applies to text set in code, so a longer code passed to fillCode is cut
        // to its first five characters.
        binding.codeInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(5))
        binding.codeInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                ) {
                // Also fires for text set in code, so fillCode, onProcessingDone and clearOtpField
                // each report the new text, even when it is empty.
                presenter.onCodeEntered(verifyType, transactionState, s)
            }
        })
    }

    private fun registerSmsReceiver() {
        if (smsReceiver != null) {
            return
        }

        smsReceiver = SmsBroadcastReceiver()
        // The permission argument means only senders holding that permission are delivered. If no
        // activity is attached, the receiver object is still created but not registered.
        activity?.registerReceiver(
            smsReceiver,
            IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"),
            "com.google.android.gms.auth.api.phone.permission.SEND",
            null)

        smsReceiver?.setListener(object : SmsBroadcastReceiver.Listener {
            override fun onSmsReceived(code: String) {
                // The first code from either source unregisters both receivers, so any later SMS
                // or push code is ignored.
                presenter.handlePastedCode(code)
                unregisterReceivers()
            }
        })
    }

    private fun registerPushReceiver() {
        if (pushReceiver != null) {
            return
        }

        pushReceiver = PushCodeReceiver()
        // A local broadcast manager only carries broadcasts sent inside this app's process.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            pushReceiver!!,
            IntentFilter("com.weldano.WELDANO_PUSH_WITH_CODE"))

        pushReceiver?.setListener(object : PushCodeReceiver.CodeListener {
            override fun onCodeReceived(code: String) {
                presenter.handlePastedCode(code)
                unregisterReceivers()
            }
        })
    }

    /**
     * Fields are nulled after unregistering, so the call made from a listener followed by the one
     * in onDestroy does not unregister twice; Context.unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    private fun unregisterReceivers() {
        smsReceiver?.let {
            activity?.unregisterReceiver(it)
            smsReceiver = null
        }
        pushReceiver?.let {
            LocalBroadcastManager.getInstance(requireContext())
                .unregisterReceiver(it)
            pushReceiver = null
        }
    }

    override fun setProcessing(processing: Boolean) {
        binding.progressBar.isVisible = processing
    }

    /**
     * A true value shows the error state.
     */
    override fun setLoadingState(isLoaded: Boolean) {
        binding.titleText.isVisible = isLoaded
        // Input is turned off while an error shows, until clearOtpField turns it back on; hiding the error (the field
        // cleared or typed in) turns it on.
        binding.codeInput.isEnabled = !isLoaded
        // Stops a shake still in progress so a second call does not stack animations on the
        // content.
        binding.contentLayout.animate().cancel()
        if (isLoaded) {
            showOtpError()
            // Timing: a 150 ms delay, then a 1000 ms move of the content by SHAKE_OFFSET_PX
            // relative to its current x, then another 150 ms before the field is cleared, about
            // 1300 ms in all.
            binding.contentLayout.animate()
                .setStartDelay(SHAKE_DELAY)
                .xBy(SHAKE_OFFSET_PX)
                .setInterpolator(createInterpolator())
                .setDuration(OTP_SUBMIT_BLOCK_DURATION)
                .withEndAction {
                    runDelayed(SHAKE_DELAY) { clearOtpField() }
                }
                .start()
        }
    }

    override fun fillCode(code: String) {
        // Goes through the length filter and the text watcher, so the filled code reaches
        // presenter.onCodeEntered.
        binding.codeInput.setText(code)
    }

    override fun onProcessingDone() {
        binding.codeInput.setText("")
    }

    override fun onNavigateBack() {
        presenter.goBack()
    }

    private fun clearOtpField() {
        // Undoes showOtpError: it re-enables input, restores the normal underline and text colors,
        // and empties the field, which sends empty text to the presenter.
        binding.codeInput.isEnabled = true
        binding.codeInput.backgroundTintList =
            ColorStateList.valueOf(requireContext().getContextColor(R.color.edit_text_underline_focused))
        binding.codeInput.setText("")
        binding.codeInput.setTextColor(requireContext().getContextColor(R.color.text))
        binding.titleText.setTextColor(requireContext().getContextColor(R.color.link))
        binding.codeInput.requestFocus()
    }

    private fun showOtpError() {
        // One error color is applied to the input text, its underline tint and the title.
        val color = requireContext().getContextColor(R.color.error)
        binding.codeInput.setTextColor(color)
        binding.codeInput.backgroundTintList = ColorStateList.valueOf(color)
        binding.titleText.setTextColor(color)
    }

    companion object {
        private const val OTP_SHEET_KEY = "verify_type_key"
        private const val OTP_KEY = "verify_dto_key"
        private const val OTP_SUBMIT_BLOCK_DURATION = 1000L
        private const val SHAKE_DELAY = 150L
        /**
         * A negative value moves the content left.
         */
        private const val SHAKE_OFFSET_PX = -(100f)

        /**
         * No TransactionState is stored, so transactionState reads null for card binding.
         */
        fun forBindCard(): VerifyOtpFragment = newInstance(OtpType.BIND_CARD)

        fun forBuy(transactionState: TransactionState): VerifyOtpFragment {
            return newInstance(OtpType.BUY, transactionState)
        }

        private fun newInstance(
            verifyType: OtpType,
            transactionState: TransactionState? = null
        ): VerifyOtpFragment = VerifyOtpFragment().apply {
            arguments = bundleOf(
                OTP_SHEET_KEY to verifyType,
                OTP_KEY to transactionState,
            )
        }
    }

    /** Moxy looks the presenter binder up by name: VerifyOtpFragment$$PresentersBinder. */
    class `$PresentersBinder` : PinPresenterProvider()
}
