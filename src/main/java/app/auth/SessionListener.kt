package app.auth

/**
 * Implemented by anything that must react when the user logs out.
 */
interface SessionListener {
    fun onLogout()

    /** Opens the support chat's conversation screen. */
    fun showMessaging()
}
