package app.phone

import com.weldano.models.entity.VerifyType
import com.weldano.ui.verify.code.VerifyData
import com.weldano.ui.verify.code.VerifySource
import io.reactivex.Maybe
import app.verify.VerifyResponse

/**
 * Base controller for code submission,
 * providing general implementation of code submission.
 *
 * Verification urls are built as `{startUrl}/{verifyType}`.
 */
sealed class BaseVerifyController(
    verifyData: VerifyData,
    val verifyType: VerifyType?
) {

    var verifyData: VerifyData = verifyData
        private set

    /**
     * Submit code to server
     *
     * @param [code] value to submit
     * @return stream with the result of the code submission
     *
     * @see VerifyResponse
     */
    abstract fun submitCode(code: String): Maybe<VerifyResponse>

    /**
     * Handle verification success
     */
    abstract fun onSuccess(key: String?, nextStep: String? = null)

    val codeLength get() = verifyData.codeLength
    val resendDelay get() = verifyData.timeout
    val targetValue get() = verifyData.key
    val maxAttempts get() = verifyData.titleRes
    val verifySource: VerifySource get() = verifyData.verifySource

    /**
     * A null verifyType is written into the URL as the text "null", e.g.
     * "user22/change-password/null".
     */
    protected fun buildUrl(startUrl: String) = "$startUrl/${verifyType?.url}"

    /**
     * Only the key changes; every other field of verifyData is kept, and targetValue returns the
     * new value from then on.
     */
    fun withValue(value: String) {
        verifyData = verifyData.copy(key = value)
    }
}
