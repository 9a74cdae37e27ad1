/*
 * Defines the closed set of message kinds the UI can show. Each kind carries a message text, and
 * the alert and dialog kinds add an optional title and code. Because the class is sealed, a `when`
 * over a UiMessage can cover every kind without an else branch.
 */
package alert

sealed class UiMessage(open val title: String = "", open val message: String, open val code: String = "") {

    object EmptyMessage : UiMessage(message = "")

    /**
     * Its own title and code properties override the base ones, so readers see the code given here
     * even though only title and message are passed up.
     */
    data class AlertMessage(
        override val title: String = "",
        override val message: String,
        override val code: String = ""
    ) : UiMessage(title = title, message = message)

    data class MessageDialog(
        override val title: String = "",
        override val message: String,
        override val code: String = ""
    ) : UiMessage(title = title, message = message, code = code)

    data class ErrorToastMessage(
        override val message: String
    ) : UiMessage(message = message)

    data class SnackbarMessage(
        override val message: String
    ) : UiMessage(message = message)

    data class ToastMessage(
        override val message: String
    ) : UiMessage(message = message)
}
