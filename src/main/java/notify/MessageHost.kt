package notify

/**
 * A screen that shows messages in its own message bar and passes dialogs on to its activity.
 */
interface MessageHost {

    /** Shows [message] with a bold [role] before it and a [footer] after it; blank text hides the bar. */
    fun showMessage(role: String, message: String, footer: String, isNormal: Boolean)

    fun showDialog(msg: String)
}
