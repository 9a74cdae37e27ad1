// Stand-in for the Sumsub IdensicMobileSDK's SNSSDKState (com.sumsub.sns, not served by any registry here); written from the app's callers.
package com.sumsub.sns.core.data.model

/** The states the identity check passes through, reported to the app's state handler. */
sealed class SNSSDKState {

    val name: String
        get() = javaClass.simpleName

    object Initial : SNSSDKState()
    object Ready : SNSSDKState()
    object Incomplete : SNSSDKState()
    object Pending : SNSSDKState()
    object TemporarilyDeclined : SNSSDKState()
    object FinallyRejected : SNSSDKState()
    object Approved : SNSSDKState()
    object ActionCompleted : SNSSDKState()

    sealed class Failed : SNSSDKState() {
        object Unauthorized : Failed()
        class Unknown(val exception: Throwable?) : Failed()
        class NetworkError(val exception: Throwable?) : Failed()
        class ApplicantNotFound(val exception: Throwable?) : Failed()
        class InitialLoadingFailed(val exception: Throwable?) : Failed()
    }

    override fun toString(): String = name
}
