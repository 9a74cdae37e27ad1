/*
 * Screen contract the fingerprint presenter drives: input mode, loading and progress, titles,
 * attempt feedback and success.
 */
package app.fingerprint

import app.base.MessageView

interface FingerprintAuthView : MessageView {

    fun setFingerprintButtonVisible(isVisible: Boolean)

    fun showSuccess()

    /**
     * Receives the number of failed attempts so far.
     */
    fun showAttemptsLeft(attemptsLeft: Int)

    fun onCodeAccepted()

    fun showAttemptsExceeded()

    fun setLoading(isLoading: Boolean)

    fun showTitle(title: CharSequence)

    fun setAuthMode(authMode: FingerprintAuthPresenter.AuthMode)

    fun setProgressVisible(isVisible: Boolean)

    fun showVerifying()
}
