/*
 * Exception carrying an optional message, which is null by default.
 */
package app.exceptions

class NullMessageException( override val message: String? = null ) : Throwable()
