// Stand-in for the Sumsub IdensicMobileSDK's TokenExpirationHandler (com.sumsub.sns, not served by any registry here); written from the app's callers.
package com.sumsub.sns.core.data.listener

/** Gives the SDK a fresh access token when the one it has expired (null when none could be had). */
fun interface TokenExpirationHandler {
    fun onTokenExpired(): String?
}
