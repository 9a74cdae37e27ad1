package app.wallet2

import app.models.AppConfig

/**
 * Flags are read-only here; only the setter functions change them.
 */
interface WalletSettings {
    fun setNotificationsEnabled(enabled:Boolean)
    var selectedCurrency: AppConfig
    fun setLocked(locked:Boolean)
    fun setLoggedIn(loggedIn:Boolean)
    val isLoggedIn:Boolean
    val isEnabled: Boolean
    val isPinSet:Boolean
    val pinAttempts:Int
}
