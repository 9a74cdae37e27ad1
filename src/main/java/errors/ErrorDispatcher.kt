/*
 * A contract for sending a failure to UI handling and for observing the latest field error
 * message.
 */
package errors

import com.google.common.base.Optional
import io.reactivex.subjects.BehaviorSubject

interface ErrorDispatcher {
    fun dispatchError(
        throwable: Throwable,
        field: String,
        onCaptcha: () -> Unit,
        showAlert: Boolean = false,
        onFinished: (() -> Unit)? = null
    )

    fun observeErrors(): BehaviorSubject<Optional<String>>
}
