// Stand-in for the support-chat SDK's UI: a button under a message. [uri] is what it opens (for an
// unsupported button, the text saying so), [fallback] the link to open where no web view can show
// the page, [type] the ActionType name the click is reported with.
package button

data class ActionItem(
    val uri: String,
    val text: String? = null,
    val fallback: String? = null,
    val type: String = "",
    val isSupported: Boolean = true,
)
