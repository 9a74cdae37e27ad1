package action

/**
 * Where a link the user tapped in the chat comes from.
 */
enum class ActionType {
    TEXT,
    FILE,
    IMAGE,
    LINK_MESSAGE_ACTION,
    WEBVIEW_MESSAGE_ACTION;

    companion object {
        /** Null for a name that is no ActionType. */
        fun fromString(name: String): ActionType? = values().firstOrNull { it.name == name }
    }
}
