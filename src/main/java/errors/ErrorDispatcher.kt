package errors

import com.google.common.base.Optional
import li.a_2

interface ErrorDispatcher {
    /**
     * field is the key read from the error body for inline errors.
     */
    fun dispatchError(
        throwable: Throwable,
        field: String,
        onCaptcha: () -> Unit,
        showAlert: Boolean = false,
        onFinished: (() -> Unit)? = null
    )

    fun observeErrors(): a_2<Optional<String>>
}
