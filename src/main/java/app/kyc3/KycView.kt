/*
 * View contract the KYC presenter drives: starting the SDK verification flow with optional
 * callbacks, plus showing status, read-only mode and completion.
 */
package app.kyc3

import app.base.BaseView
import app.exchange.VerificationStatus
import app.kyc2.KycAccess
import com.sumsub.sns.core.data.model.SNSException
import com.sumsub.sns.core.data.model.SNSSDKState
import com.sumsub.sns.core.data.listener.TokenExpirationHandler as SdkTheme
import com.sumsub.sns.core.data.model.SNSCompletionResult as SdkEvent

interface KycView : BaseView {

    /**
     * onStateChanged gets two SDK states, and the presenter stores only the first. onComplete gets
     * the completion result and a state.
     */
    fun showKycFlow(
        kycAccess: KycAccess,
        sdkTheme: SdkTheme,
        onError: ((SNSException) -> Unit)? = null,
        onStateChanged: ((SNSSDKState, SNSSDKState) -> Unit)? = null,
        onComplete: ((SdkEvent, SNSSDKState) -> Unit)? = null,
    )

    fun renderState( verificationStatus: VerificationStatus )

    fun onKycCompleted()

    fun setReadOnly( readonly : Boolean )

    fun showStatus( verificationStatus : VerificationStatus )

}
