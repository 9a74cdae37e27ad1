package app.base

/**
 * View that can also show a message with a title, besides the loading state.
 */
interface MessageView : BaseView {
    /**
     * Show a message with a title to the user.
     * @param title The title
     * @param message The message to show
     */
    fun showMessage(title: String, message: String)
}
