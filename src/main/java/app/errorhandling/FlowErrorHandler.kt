package app.errorhandling

/**
 * Handles an error a flow could not handle itself.
 */
interface FlowErrorHandler {
    fun handle(error: Throwable)
}
