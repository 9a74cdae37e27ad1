package app.phone

import app.base.MessageView
import app.exchange.AuthStep
import com.weldano.models.entity.VerifyType

/**
 * Screen contract for code entry. Every method is a one-way command with no result. Submit, resend
 * and the input tools each have their own enable setter, and progress visibility is set apart from
 * setLoading.
 */
interface VerifyView : MessageView {

    /**
     * Display message view for screen
     */
    fun showMessage(message: String)

    /**
     * Show success indicator
     */
    fun showSuccess()

    /**
     * Show view for sign in for specific step
     */
    fun showDialog(authStep: AuthStep)

    /**
     * Set submit button enabled or disabled
     */
    fun setSubmitEnabled(flag: Boolean)

    /**
     * Hide keyboard
     */
    fun hideKeyboard()

    /**
     * Set resend code button enabled/disabled
     */
    fun setResendEnabled(flag: Boolean)

    /**
     * Show target value changer
     */
    fun showVerifyType(verifyType: VerifyType)

    /**
     * Enable or disable input tools
     */
    fun setEnabled(flag: Boolean)

    /**
     * Set progress view visibility
     */
    fun setProgressVisible(isVisible: Boolean)

    /**
     * Show UI for retry limit exceeded
     */
    fun showAttemptsExceeded(
        attemptsValues: Pair<Pair<Int, Int>, Int>,
        flag: Boolean
    )

    /**
     * Update ui with loading progress
     */
    fun setLoading(isLoading: Boolean)

    /**
     * Show code submission error message
     */
    fun showErrorMessage(resId: Int, message: String?)

    /**
     * Show generic error
     */
    fun showError(title: String?, message: String?)
}
