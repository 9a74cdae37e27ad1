package app.errorhandling

import alert.UiMessage
import alert.UiMessageBus
import app.ui.ErrorHandler

/**
 * Lets the app's error handler turn the error into a title, a message and a code, and posts those
 * as a message dialog.
 */
class FlowErrorHandlerImpl(
    private val errorHandler: ErrorHandler,
    private val messages: UiMessageBus
) : FlowErrorHandler {

    override fun handle(error: Throwable) {
        errorHandler.proceed(error) { title, message, code ->
            messages.post(UiMessage.MessageDialog(title, message, code))
        }
    }
}
