package errors

/**
 * An error the app handles itself (BaseViewModel.handleError), carrying a message and the cause it
 * came from.
 */
open class AppError(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
