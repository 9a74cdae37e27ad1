/*
 * Shows one status screen for the IBAN flow, whose icon, two texts and action button are swapped
 * by the IbanView callbacks the presenter calls. The set_phone_key flag from newInstance reaches
 * the presenter as a Koin parameter. Taps on the action button go to runPendingAction and back
 * navigation goes to closeFlow. The presenter can also ask the fragment to start the Sumsub SDK
 * and to show a loading state on the button.
 */
package app.kyc

import app.ui.launchSumsubSdk

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import base.BaseViewBindingFragment
import com.weldano.app.R
import com.weldano.core.databinding.FragmentIbanStartBinding
import com.sumsub.sns.core.data.model.SNSException
import com.sumsub.sns.core.data.model.SNSSDKState
import com.sumsub.sns.core.data.model.SNSCompletionResult as SdkEvent
import insets.applyEdgeToEdge
import app.navigation.ActivityConfigurable
import app.navigation.ActivityConfiguration
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import com.sumsub.sns.core.data.listener.TokenExpirationHandler as SdkTheme
import app.ui.argument
import app.ui.hideKeyboardAndClearFocus
import app.kyc2.KycAccess
import app.scope.navigateWithActivity

class IbanStartFragment : BaseViewBindingFragment<FragmentIbanStartBinding>(FragmentIbanStartBinding::inflate),
    IbanView {

    companion object {
        /**
         * The flag is stored in the arguments Bundle so it survives recreation; the setPhone
         * delegate reads it back under the same key.
         */
        fun newInstance(setPhone: Boolean): IbanStartFragment = IbanStartFragment().apply {
            arguments = bundleOf(
                "set_phone_key" to setPhone
            )
        }
    }

    private val setPhone: Boolean by argument<Boolean>("set_phone_key")

    lateinit var presenter: IbanStartPresenter

    /**
     * setPhone is handed over as a Koin parameter for this lookup.
     */
    fun providePresenter(): IbanStartPresenter = getKoinScope().get { parametersOf(setPhone) }

    override fun getKoinModule(): Module = module {
            // factory yields a fresh presenter on each resolution; every constructor argument,
            // shouldSetPhone included, is resolved with get().
            factory {
                IbanStartPresenter(
                    router = get(),
                    profileInteractor = get(),
                    kycHolder = get(),
                    ibanHolder = get(),
                    analytics = get(),
                    walletInteractor = get(),
                    authInteractor = get(),
                    schedulers = get(),
                    shouldSetPhone = get(),
                    routes = get()
                )
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before any view exists, and hands navigateWithActivity an object taken
        // from the fragment's scope.
        navigateWithActivity(scope.get())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Insets are set before the first state is drawn: the toolbar consumes the top inset and
        // the content frame consumes the bottom one.
        applyInsets()
        // The back arrow is shown until the presenter picks a state.
        showTip(true)
        setHasOptionsMenu(true)

        // One listener serves every state; the presenter decides which action runs, and the show
        // methods only change the label.
        binding.actionButton.setOnClickListener { presenter.runPendingAction() }
        binding.toolbar.menuButton.visibility = View.GONE
        view.hideKeyboardAndClearFocus()
    }

    private fun applyInsets() {
        binding.toolbar.root.applyEdgeToEdge {
            configureDefaults(top = true) { consume() }
        }
        binding.frame.applyEdgeToEdge {
            configureDefaults(bottom = true) { consume() }
        }
    }

    /**
     * This only has an effect when the host activity implements ActivityConfigurable; otherwise
     * the as? cast yields null and the call is skipped.
     */
    private fun showTip(hasBackArrow: Boolean) {
        (activity as? ActivityConfigurable)?.setActivityConfiguration(
            configuration = ActivityConfiguration(isHasBackButton = hasBackArrow),
            toolbar = binding.toolbar.toolbar
        )
    }

    override fun showIntro() {
        showTip(true)
        binding.icon.setImageResource(R.drawable.iban_success)
        binding.subtitle.setText(R.string.iban_status_success_title)
        binding.title.setText(R.string.iban_status_success_text)
        binding.actionButton.setText(R.string.limits_buy)
    }

    override fun showDocumentsUpload() {
        showTip(true)
        binding.icon.setImageResource(R.drawable.proof_your_res)
        binding.subtitle.setText(R.string.iban_status_begin_title)
        binding.title.setText(R.string.iban_status_begin_text)
        binding.actionButton.setText(R.string.kyc_intro_btn)
    }

    /**
     * Only this state sets the button visible explicitly; the other states leave its visibility as
     * it was.
     */
    override fun showPhoneInput() {
        showTip(true)
        binding.icon.setImageResource(R.drawable.proof_your_res)
        binding.subtitle.setText(R.string.iban_status_begin_title)
        binding.title.setText(R.string.iban_status_begin_text)
        binding.actionButton.visibility = View.VISIBLE
        binding.actionButton.setText(R.string.iban_try_again)
    }

    override fun showReady() {
        showTip(true)
        binding.icon.setImageResource(R.drawable.iban_start)
        binding.subtitle.setText(R.string.iban_intro_title)
        binding.title.setText(R.string.iban_intro_description)
        binding.actionButton.setText(R.string.kyc_intro_btn)
    }

    /**
     * showWaiting, showReview and showFailed hide the back arrow, while the other states show it.
     */
    override fun showWaiting() {
        showTip(false)
        binding.icon.setImageResource(R.drawable.kyc2_fail)
        binding.subtitle.setText(R.string.iban_status_reject_title)
        binding.title.setText(R.string.iban_status_reject_text)
        binding.actionButton.setText(R.string.public_got_it)
    }

    override fun showReview() {
        showTip(false)
        binding.icon.setImageResource(R.drawable.kyc2_progress)
        binding.subtitle.setText(R.string.iban_status_pending_title)
        binding.title.setText(R.string.iban_status_pending_text)
        binding.actionButton.setText(R.string.public_got_it)
    }

    override fun showFailed() {
        showTip(false)
        binding.icon.setImageResource(R.drawable.kyc2_fail)
        binding.subtitle.setText(R.string.iban_status_failed_title)
        binding.title.setText(R.string.iban_status_failed_text)
        binding.actionButton.setText(R.string.iban_try_again)
    }

    override fun onNavigateBack() {
        presenter.closeFlow()
    }

    /**
     * Passes the access data, theme and optional callbacks unchanged to launchSumsubSdk together
     * with the hosting activity; requireActivity throws if the fragment is not attached.
     */
    override fun initKycFlow(
        kycAccess: KycAccess,
        theme: SdkTheme,
        onError: ((SNSException) -> Unit)?,
        onStateChanged: ((SNSSDKState, SNSSDKState) -> Unit)?,
        onEvent: ((SdkEvent, SNSSDKState) -> Unit)?
    ) {
        launchSumsubSdk(requireActivity(), kycAccess, theme, onError, onStateChanged, onEvent)
    }

    override fun setLoading(isLoading: Boolean) {
        // While loading, the button is disabled so that further taps cannot call runPendingAction
        // again, and setLoading switches the button's own loading display.
        binding.actionButton.isEnabled = !isLoading
        binding.actionButton.setLoading(isLoading)
    }

    /** Moxy looks the presenter binder up by name: IbanStartFragment$$PresentersBinder. */
    class `$PresentersBinder` : FlowPresenterProvider()
}
