/*
 * Shows a verification-status screen whose icon, texts and buttons depend on three arguments:
 * whether it follows registration, the verification status and a fraud flag. onViewCreated fills
 * the bound views for each status and wires both buttons. The button handlers, the menu item and
 * back navigation all pass their actions to the presenter, so `presenter` must be assigned before
 * any of them run. A final, non-fraud failure also gets a logout menu item and a contact button,
 * and the support address inside its description becomes a link that opens an email composer.
 */
package kyc

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import base.BaseViewBindingFragment
import com.weldano.app.R
import com.weldano.core.databinding.FragmentKycResBinding
import app.exchange.VerificationStatus
import app.base.BaseView
import org.koin.android.ext.android.getKoinScope
import org.koin.dsl.module
import app.ui.ClickableLinkSpan
import app.ui.SpannableBuilder
import app.ui.applyMarginInsets
import app.ui.argument

class KycFragment : BaseViewBindingFragment<FragmentKycResBinding>(FragmentKycResBinding::inflate), BaseView {

    /**
     * These delegates read the fragment arguments under the keys that newInstance writes, so the
     * key strings on both sides must match.
     */
    private val isFromReg: Boolean by argument("is_from_reg")
    private val kycState: VerificationStatus by argument("kyc_state")
    private val isFraud: Boolean by argument("is_fraud")

    lateinit var presenter: KycPresenter

    /**
     * The binding is a factory, so each lookup builds a new presenter from four dependencies
     * resolved in this scope.
     */
    override fun getKoinModule() = module {
        factory { KycPresenter(get(), get(), get(), get()) }
    }

    /**
     * Under the factory binding every call returns a new instance, so two calls give two
     * presenters, each with its own logout flag.
     */
    fun resolvePresenter() = getKoinScope().get<KycPresenter>()

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu offers logout only for a final failure without fraud. In the fraud case the
        // secondary button already performs logout.
        if (kycState == VerificationStatus.FAIL && !isFraud) {
            inflater.inflate(R.menu.menu_logout, menu)
            super.onCreateOptionsMenu(menu, inflater)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.logoutAction) {
            presenter.logout()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.applyMarginInsets(applyTop = true, applyBottom = true)

        with(binding) {
            // This button is hidden by default, and only the non-fraud FAIL branch makes it
            // visible again.
            primaryButton.visibility = View.GONE

            // The screen-shown event is reported only when the screen is not reached from
            // registration.
            if (!isFromReg) {
                presenter.trackScreenShown()
            }
            // Statuses not listed here, such as NEED_EMAIL, keep the layout's default icon and
            // texts, although the click handler still routes them.
            when (kycState) {
                VerificationStatus.INCOMPLETE -> {
                    icon.setImageResource(R.drawable.ic_warning2)
                    messageText.setText(R.string.kyc_intro_h1)
                    titleText.setText(R.string.kyc_intro_description)
                    secondaryButton.setText(R.string.kyc_intro_btn)
                }
                VerificationStatus.REVIEW -> {
                    icon.setImageResource(R.drawable.ic_warning2)
                    messageText.setText(R.string.setting_under_review_status_title)
                    titleText.setText(R.string.common_need_email_text)
                    secondaryButton.setText(R.string.common_set_password_intro_btn)
                }
                VerificationStatus.FAIL_NOT_FINAL -> {
                    icon.setImageResource(R.drawable.ic_incomplete_op)
                    messageText.setText(R.string.error_verification_incomplete_title)
                    titleText.setText(R.string.common_need_email_text)
                    secondaryButton.setText(R.string.transactions_inn_sender_continue_btn)
                }
                VerificationStatus.FAIL -> {
                    // Arriving from registration with a failed status sets a flag in the
                    // presenter, so a later logout reports one more analytics event.
                    if (isFromReg) {
                        presenter.markLogoutPending()
                    }

                    icon.setImageResource(R.drawable.ic_kyc_error)
                    messageText.setText(R.string.settings_kyc_failed_title)

                    if (isFraud) {
                        titleText.setText(R.string.public_kyc_blocked_fraud_description)
                        secondaryButton.setText(R.string.common_logout_btn)
                    } else {
                        titleText.setText(R.string.public_kyc_blocked_description)
                        // The loaded string is wrapped again so that the support address inside it
                        // becomes a clickable span. The LinkMovementMethod set below is what lets
                        // that span receive taps.
                        titleText.text = SpannableBuilder.from(titleText.text)
                            .setDefaultSpanForText(
                                "support@helpdesk.example",
                                ClickableLinkSpan { launchSupportEmail() }
                            ).getSpannable()
                        titleText.movementMethod = LinkMovementMethod.getInstance()

                        // The contact button replaces the secondary button here, so in this case
                        // logout stays reachable only from the menu.
                        primaryButton.visibility = View.VISIBLE
                        secondaryButton.visibility = View.GONE
                    }
                }
                else -> {}
            }

            // The action is chosen again from the status at click time, in onPrimaryButtonClick.
            secondaryButton.setOnClickListener {
                onPrimaryButtonClick()
            }

            primaryButton.setOnClickListener {
                onContactClick()
            }
        }
    }

    /**
     * INCOMPLETE and FAIL_NOT_FINAL continue, and REVIEW goes to the portfolio tab through
     * openSupport. FAIL logs out, which is reachable only in the fraud case because the button is
     * hidden otherwise, and NEED_EMAIL opens sign-up asking for an email.
     */
    private fun onPrimaryButtonClick() {
        when (kycState) {
            VerificationStatus.INCOMPLETE,
            VerificationStatus.FAIL_NOT_FINAL -> presenter.onContinue()
            VerificationStatus.REVIEW -> presenter.openSupport()
            VerificationStatus.FAIL -> presenter.logout()
            VerificationStatus.NEED_EMAIL -> presenter.openNeedEmailScreen()
            else -> {}
        }
    }

    private fun onContactClick() {
        presenter.subscribeToMessenger()
    }

    private fun launchSupportEmail() {
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf("support@helpdesk.example"))
            putExtra(Intent.EXTRA_SUBJECT, "KYC issues")
        }
        // The composer starts only if some app can handle the mailto intent. Otherwise the tap
        // does nothing, and startActivity is never called without a handler.
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        }
    }

    /**
     * Back navigation leads to the same portfolio tab as openSupport instead of popping this
     * screen.
     */
    override fun onNavigateBack() {
        presenter.openSupport()
    }

    companion object Factory {
        /**
         * Values are stored as Serializable under the same keys the argument delegates read.
         */
        fun newInstance(isFromReg: Boolean, kycState: VerificationStatus, isFraud: Boolean): Fragment {
            return KycFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("is_from_reg", isFromReg)
                    putSerializable("kyc_state", kycState)
                    putSerializable("is_fraud", isFraud)
                }
            }
        }
    }
}
