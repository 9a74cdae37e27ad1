package transaction.model

/** What the user does on the requisites screen. */
sealed class RequisitesAction {
    /** Leaves the screen. */
    object Back : RequisitesAction()

    object HeaderClicked : RequisitesAction()

    /** A requisite's value was tapped or long-pressed, to be copied. */
    data class TextClicked(val name: String) : RequisitesAction()
}
