/*
 * Reads and writes the extras that carry the conversations list's credentials string and
 * notification flag, and keeps the last credentials and flags handed over by the builder in two
 * file-level variables. Extras go through delegated extension properties keyed by their own names,
 * and the public get and put functions only wrap those private accessors. The variables are shared
 * process-wide and each call overwrites them, so getCredentials and getFlags return only the most
 * recent values.
 */
package messaging.conversationslist

import android.content.Intent
import ap.ExtraProperties
import ln.Credentials

// Values last handed to a ConversationsListIntentBuilder.
private var lastCredentials: Credentials? = null
/**
 * Stays 0 until setFlags is called, which the builder does only from withFlags.
 */
private var flags: Int = 0

private var Intent.credentials: String by ExtraProperties.StringExtraProperty("CREDENTIALS")

private var Intent.isFromNotification: Boolean by ExtraProperties.BooleanExtraProperty("NOTIFICATION", false)

fun getCredentialsString(intent: Intent): String = intent.readCredentials()

fun getFlags(): Int = flags

fun getCredentials(): Credentials? = lastCredentials

fun getFromNotification(intent: Intent): Boolean = intent.readIsFromNotification()

fun putCredentialsString(intent: Intent, value: String) = intent.writeCredentials(value)

fun putFromNotification(intent: Intent, value: Boolean) = intent.writeIsFromNotification(value)

fun setFlags(value: Int) {
    flags = value
}

fun setCredentials(value: Credentials?) {
    lastCredentials = value
}

private fun Intent.readCredentials() = credentials

private fun Intent.writeCredentials(value: String) {
    credentials = value
}

private fun Intent.readIsFromNotification() = isFromNotification

private fun Intent.writeIsFromNotification(value: Boolean) {
    isFromNotification = value
}
