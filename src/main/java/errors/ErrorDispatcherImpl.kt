/*
 * Sends a thrown error to one of four outcomes by testing branches in order: captcha, status 403,
 * status 400 without captcha, and everything else. The captcha branch posts a snackbar. A 403 is
 * only reported to analytics. A 400 either posts an alert or publishes a field error on
 * errorsSubject. Any other error goes to LoginPresenter.proceed, whose callback posts an alert.
 * onFinished runs only on the 400 path.
 */
package errors

import alert.UiMessage
import alert.UiMessageBus
import app.analytics.AnalyticsDispatcher
import app.api2.WeldanoApiException
import app.ui.LoginPresenter
import com.google.common.base.Optional
import io.reactivex.subjects.BehaviorSubject

class ErrorDispatcherImpl(
    private val analytics: AnalyticsDispatcher,
    private val messages: UiMessageBus,
    private val errorHandler: LoginPresenter
) : ErrorDispatcher {

    /**
     * Starts as absent, so every new subscriber gets a value at once: either the last field error
     * or absent.
     */
    private val errorsSubject: BehaviorSubject<Optional<String>> = BehaviorSubject.createDefault(Optional.absent<String>())

    override fun observeErrors(): BehaviorSubject<Optional<String>> = errorsSubject

    override fun dispatchError(
        throwable: Throwable,
        field: String,
        onCaptcha: () -> Unit,
        showAlert: Boolean,
        onFinished: (() -> Unit)?
    ) {

        // The order of branches matters. Take captcha=true with status 400: it takes the first
        // branch when data is null or contains "captcha". Otherwise it cannot take the third
        // branch, which needs captcha != true, so it falls through to reportError.
        when {
            throwable is WeldanoApiException
                    && throwable.captcha == true
                    && (throwable.data?.contains("captcha") ?: true) -> {
                onCaptcha.invoke()
                messages.post(UiMessage.SnackbarMessage(formatErrors(throwable)))
            }

            throwable is WeldanoApiException
                    && throwable.status == 403 -> {
                analytics.onErrorMessage(throwable.message.orEmpty())
            }
            throwable is WeldanoApiException
                    && throwable.status == 400
                    && throwable.captcha != true -> showMessage(showAlert, throwable, field, onFinished)
            else -> reportError(throwable)
        }
    }

    private fun showMessage(
        showAlert: Boolean,
        throwable: WeldanoApiException,
        field: String,
        onFinished: (() -> Unit)?
    ) {
        if (showAlert) messages.post(
            UiMessage.AlertMessage(
                throwable.message,
                formatErrors(
                    throwable
                )
            )
        )
        else showFieldError(throwable, field)
        onFinished?.invoke()
    }

    private fun showFieldError(throwable: WeldanoApiException, field: String) {
        // Takes the first entry of the field's list in the body. For example, a body of {"email":
        // ["Invalid"]} with field "email" emits Invalid. If the field is missing or is not a list,
        // absent is emitted.
        val error = (throwable.body?.get(field) as? List<*>)?.firstOrNull().sanitize()
        errorsSubject.onNext(Optional.fromNullable(error))
    }

    private fun reportError(throwable: Throwable) {
        errorHandler.proceed(throwable) { title, message, code ->
            messages.post(
                UiMessage.AlertMessage(title, message, code = code)
            )
        }
    }
}
