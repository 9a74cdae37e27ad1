package app.auth

/**
 * Implemented by anything that must react when the user logs out.
 */
interface SessionListener {
    fun onLogout()
}
