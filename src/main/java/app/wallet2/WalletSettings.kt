/*
 * Wallet-wide settings: notifications, selected currency configuration, lock, login and enabled
 * switches, PIN status and attempts, and a currency-selector flag.
 */
package app.wallet2

import app.models.AppConfig

interface WalletSettings {
    var notificationsEnabled:Boolean
    var selectedCurrency: AppConfig
    fun setLocked(locked:Boolean)
    fun setLoggedIn(loggedIn:Boolean)
    val isLoggedIn:Boolean
    val isEnabled: Boolean
    val isPinSet:Boolean
    val pinAttempts:Int
    fun isCurrencySelectorShowed(): Boolean
    fun setEnabled(enabled: Boolean)
    fun setCurrency(currency: String)
}
