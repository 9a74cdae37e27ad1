// Stand-in for the Sumsub IdensicMobileSDK's SNSCompletionResult (com.sumsub.sns, not served by any registry here); written from the app's callers.
package com.sumsub.sns.core.data.model

/** How the identity check ended: the user went through it, or it stopped early (cancelled or failed). */
sealed class SNSCompletionResult {
    object SuccessTermination : SNSCompletionResult()
    class AbnormalTermination(val exception: Exception? = null) : SNSCompletionResult()

    override fun toString(): String = javaClass.simpleName
}
