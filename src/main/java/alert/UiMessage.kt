package alert

/**
 * Subclasses override these properties, so reads return the subclass values; EmptyMessage keeps
 * the empty defaults. Data class equality uses only the overriding fields.
 */
sealed class UiMessage(open val title: String = "", open val message: String, open val code: String = "") {

    object EmptyMessage : UiMessage(message = "")

    data class Alert(
        override val title: String = "",
        override val message: String,
        override val code: String = ""
    ) : UiMessage(title = title, message = message)

    data class Message(
        override val title: String = "",
        override val message: String,
        override val code: String = ""
    ) : UiMessage(title = title, message = message, code = code)

    data class ErrorToast(
        override val message: String
    ) : UiMessage(message = message)

    data class Snackbar(
        override val message: String
    ) : UiMessage(message = message)

    data class Toast(
        override val message: String
    ) : UiMessage(message = message)
}
