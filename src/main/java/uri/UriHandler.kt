package uri

import action.ActionType

/**
 * Opens a link the user tapped in the chat.
 */
fun interface UriHandler {
    fun open(uri: String, type: ActionType)
}

/** Leaves links unopened, for screens that handle none. */
object NoOpUriHandler : UriHandler {
    override fun open(uri: String, type: ActionType) = Unit
}

/** The renderings' handler until a screen sets its own: links stay unopened. */
val DefaultUriHandler: UriHandler get() = NoOpUriHandler
