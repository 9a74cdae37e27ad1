/*
 * Hosts the identity-verification screen: it shows a verification status, launches the Sumsub SDK
 * flow, and sends button, menu and back actions to a KycPresenter. The presenter is resolved from
 * the Koin module this fragment declares and drives the screen through the KycView callbacks. The
 * action button first calls proceedWithKyc; once onKycCompleted sees a state other than
 * INCOMPLETE, the button calls openSupport instead. A skip menu item appears only when the
 * fragment was created with canSkip set to true.
 */
package app.kyc4

import app.ui.launchSumsubSdk

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import dev.chrisbanes.insetter.applyInsetter
import app.exchange.VerificationStatus
import app.kyc2.KycAccess
import app.kyc3.KycPresenter
import app.kyc3.KycView
import app.navigation.ActivityConfiguration
import app.navigation.ActivityConfigurable
import com.sumsub.sns.core.data.model.SNSCompletionResult as SdkEvent
import com.sumsub.sns.core.data.listener.TokenExpirationHandler as SdkTheme
import app.ui.argument
import app.ui.hideKeyboardAndClearFocus
import base.BaseViewBindingFragment
import com.weldano.app.R
import com.weldano.core.databinding.FragmentKycBinding
import com.sumsub.sns.core.data.model.SNSException
import com.sumsub.sns.core.data.model.SNSSDKState
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module
import org.koin.dsl.module

class KycFragment : BaseViewBindingFragment<FragmentKycBinding>(FragmentKycBinding::inflate),
    KycView {

    /**
     * Read from the "CAN_SKIP" argument that newInstance puts in the fragment's arguments bundle.
     */
    private val canSkip: Boolean by argument<Boolean>("CAN_SKIP", null)

    /**
     * Must be assigned before onKycCompleted, a menu action, a button click or onNavigateBack
     * reads it; otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: KycPresenter

    /**
     * Resolves a KycPresenter from this fragment's Koin scope, which is built from the module in
     * getKoinModule.
     */
    fun providePresenter(): KycPresenter = getKoinScope().get()

    /**
     * Any status other than COMPLETE or FAIL leaves the views exactly as they are.
     */
    override fun showStatus(status: VerificationStatus) {
        // A complete or a rejected check reads as the account shows it, with no word of a review.
        if (status == VerificationStatus.COMPLETE) {
            binding.title.setText(R.string.settings_kyc_complete_title)
            binding.subtitle.isVisible = false
        } else if (status == VerificationStatus.FAIL) {
            binding.icon.setImageResource(R.drawable.ic_kyc_error)
            binding.title.setText(R.string.settings_kyc_failed_title)
            binding.subtitle.isVisible = false
        }
    }

    override fun onKycCompleted() {
        // An INCOMPLETE state leaves the screen unchanged. Otherwise it switches to the
        // review-in-progress view, and the action button now opens support instead of proceeding.
        // A check that is complete or rejected by then reads so (showStatus).
        if (presenter.getCurrentState() == VerificationStatus.INCOMPLETE) {
        } else {
            binding.icon.setImageResource(R.drawable.kyc_progress)
            binding.subtitle.setText(R.string.sumsub_registration_review_title)
            binding.title.setText(R.string.common_verification_progress_text)
            // Replaces the onNextClick listener set in onViewCreated, so later taps no longer call
            // proceedWithKyc.
            binding.actionButton.setOnClickListener { onSkipClick(it) }
            showStatus(presenter.getCurrentState())
        }
    }

    override fun renderState(state: VerificationStatus) {

    }

    override fun showKycFlow(
        kycAccess: KycAccess,
        theme: SdkTheme,
        onException: ((SNSException) -> Unit)?,
        onStateChanged: ((SNSSDKState, SNSSDKState) -> Unit)?,
        onEvent: ((SdkEvent, SNSSDKState) -> Unit)?
    ) {
        // Passes the host activity and all callbacks to launchSumsubSdk unchanged, so the
        // presenter's handlers receive the SDK's exceptions, state changes and events directly.
        launchSumsubSdk(requireActivity(), kycAccess, theme, onException, onStateChanged, onEvent)
    }

    override fun setReadOnly(readOnly: Boolean) {

    }

    override fun getKoinModule(): Module {
        return module {
            // A factory builds a new presenter each time one is resolved, filling all seven
            // constructor arguments from Koin.
            factory { KycPresenter(get(), get(), get(), get(), get(), get(), get()) }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Without canSkip, no items are added here and no skip action can be chosen.
        if (canSkip) {
            inflater.inflate(R.menu.menu_skip, menu)
            menu.findItem(R.id.skipAction)?.setTitle(R.string.sumsub_registration_stopper_skip_btn)
            // The skip menu resource also contains a help item, which is hidden on this screen.
            menu.findItem(R.id.helpAction)?.isVisible = false
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.skipAction) {
            // Skipping restarts the verification first and then opens support, in that order.
            presenter.restartKyc()
            presenter.openSupport()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.actionButton.setOnClickListener { onNextClick(it) }
        binding.container.applyInsetter {
            type(navigationBars = true) {
                padding()
            }
        }
        (activity as? ActivityConfigurable)?.setActivityConfiguration(
            ActivityConfiguration(
                isHasBackButton = false,
            ),
            binding.toolbar.toolbar
        )
        binding.toolbar.logo.isVisible = false
        // Without this call, the fragment does not receive onCreateOptionsMenu, so the skip item
        // never appears.
        setHasOptionsMenu(true)
        view.hideKeyboardAndClearFocus()
    }

    override fun onNavigateBack() {
        // Back navigation does not leave the screen; it starts the verification flow through the
        // presenter.
        presenter.startKyc()
    }

    private fun onSkipClick(view: View) {
        presenter.openSupport()
    }

    private fun onNextClick(currentView: View) {
        presenter.proceedWithKyc()
    }

    companion object KycFragmentFactory {
        /**
         * Use this instead of the constructor so canSkip has an argument to read.
         */
        fun newInstance(canSkip: Boolean): Fragment {
            return KycFragment().apply {
                arguments = bundleOf("CAN_SKIP" to canSkip)
            }
        }
    }
}
