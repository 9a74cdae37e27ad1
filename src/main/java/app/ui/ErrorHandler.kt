/*
 * Contract for handling a throwable, with an optional callback that receives three strings.
 */
package app.ui

interface ErrorHandler {
    fun proceed(error: Throwable, onError: ((String, String, String) -> Unit)? = null)
}
