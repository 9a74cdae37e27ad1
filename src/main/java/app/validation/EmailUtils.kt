package app.validation

import android.util.Patterns

/**
 * Checks an address against Android's e-mail pattern, e.g. "name@example.com" passes and
 * "name@" does not.
 */
object EmailUtils {

    fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
