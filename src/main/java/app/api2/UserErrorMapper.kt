/*
 * Turns a failure in a stream of ApiResponse<User> into a failing Single, so the Single never
 * yields a User. A WeldanoException that is not a CurrencyNotSupportFeeException is copied into a
 * WeldanoApiException.
 */
package app.api2

import app.exchange.ApiResponse
import com.weldano.models.entity.usercheck.User
import io.weldano.core.server.error.CurrencyNotSupportFeeException
import io.weldano.core.server.error.WeldanoException
import io.reactivex.Single
import io.reactivex.SingleSource

object UserErrorMapper : Function1<Throwable, SingleSource<out ApiResponse<User>>> {

    override fun invoke(e: Throwable): SingleSource<out ApiResponse<User>> {
        var error = e
        // Server errors are rewrapped as ApiError; all others pass through unchanged
        if (error !is CurrencyNotSupportFeeException && error is WeldanoException) {
            // Status and code go through toInt(), and the message defaults to an empty string.
            error = WeldanoApiException(error.status.toInt(), error.code.toInt(), error.message ?: "", error.data,
                error.data, error.captcha,
                error.title, error.errorCode)
        }
        return Single.error(error)
    }
}
