/*
 * Screen contract that IbanStartPresenter drives: each show method displays one onboarding step,
 * and initKycFlow starts the verification SDK with callbacks for errors, state changes and the
 * final result.
 */
package app.kyc

import app.base.MessageView
import com.sumsub.sns.core.data.model.SNSCompletionResult as SdkEvent
import app.kyc2.KycAccess
import com.sumsub.sns.core.data.listener.TokenExpirationHandler as SdkTheme
import com.sumsub.sns.core.data.model.SNSException
import com.sumsub.sns.core.data.model.SNSSDKState

interface IbanView : MessageView {

    fun setLoading(loading: Boolean)

    fun showIntro()

    fun showPhoneInput()

    fun showDocumentsUpload()

    fun showReady()

    fun showWaiting()

    fun showReview()

    fun showFailed()

    /**
     * All three callbacks default to null, so callers pass only the ones they need.
     */
    fun initKycFlow(
        access: KycAccess,
        theme: SdkTheme,
        onError: ((SNSException) -> Unit)? = null,
        onStateChanged: ((SNSSDKState, SNSSDKState) -> Unit)? = null,
        onResult: ((SdkEvent, SNSSDKState) -> Unit)? = null
    )

}
