/*
 * Declares callbacks for showing an error or a message; both accept null text.
 */
package app.analytics

interface MessageListener {
    fun showError(message: String?)
    fun showMessage(message: String?)
}
