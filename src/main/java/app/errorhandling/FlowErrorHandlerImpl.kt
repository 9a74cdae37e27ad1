package app.errorhandling

import alert.UiMessage
import alert.UiMessageBus
import app.analytics.AnalyticsDispatcher
import app.ui.ErrorHandler

/**
 * Reports the error to analytics, lets the app's error handler turn it into a title, a message and
 * a code, and posts those as a message dialog.
 */
class FlowErrorHandlerImpl(
    private val errorHandler: ErrorHandler,
    private val messages: UiMessageBus,
    private val analytics: AnalyticsDispatcher
) : FlowErrorHandler {

    override fun handle(error: Throwable) {
        analytics.onError()
        errorHandler.proceed(error) { title, message, code ->
            messages.post(UiMessage.MessageDialog(title, message, code))
        }
    }
}
