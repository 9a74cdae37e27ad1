/*
 * Holds the result of preparing an identity check. It is either an Error holding the cause, or
 * StartKYC carrying the access data, the expiration handler and optional SDK callbacks for
 * launching the Sumsub flow.
 */
package wallet.display

import app.kyc2.KycAccess
import com.sumsub.sns.core.data.model.SNSException
import com.sumsub.sns.core.data.model.SNSSDKState
import com.sumsub.sns.core.data.listener.TokenExpirationHandler as SdkTheme
import com.sumsub.sns.core.data.model.SNSCompletionResult as SdkEvent

sealed class KycFlowState {
    data class Error(val throwable: Throwable) : KycFlowState()
    /**
     * The callbacks default to null, so only the access data and the expiration handler must be
     * supplied.
     */
    data class StartKYC(
        val access: KycAccess,
        val expirationHandler: SdkTheme,
        val onErrorHandler: ((SNSException) -> Unit)? = null,
        val onStateChangedHandler: ((SNSSDKState, SNSSDKState) -> Unit)? = null,
        val onCompletedHandler: ((SdkEvent, SNSSDKState) -> Unit)? = null
    ) : KycFlowState()
}
