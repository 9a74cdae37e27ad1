/*
 * Produces a failing Single typed as ApiResponse<Rate2>, the same response type that
 * rateRequestCoroutine builds, with a WeldanoException rebuilt as a WeldanoApiException before it
 * is passed on.
 */
package app.api2

import app.exchange.ApiResponse
import app.exchange.Rate2
import io.weldano.core.server.error.CurrencyNotSupportFeeException
import io.weldano.core.server.error.WeldanoException
import io.reactivex.Single
import io.reactivex.SingleSource

object ApiErrorMapperF : (Throwable) -> SingleSource<out ApiResponse<Rate2>> {

    override fun invoke(e: Throwable): SingleSource<out ApiResponse<Rate2>> {
        // Declared as Throwable so it can be reassigned to the wrapped exception.
        var result: Throwable = e

        // wrap API errors into ApiError, except unsupported currency fee errors
        if (result !is CurrencyNotSupportFeeException && result is WeldanoException) {
            // The CurrencyNotSupportFeeException test comes first, so that exception is never
            // wrapped, whatever its supertypes.
            result = WeldanoApiException(
                result.status.toInt(),
                result.code.toInt(),
                e.message ?: "",
                result.data,
                result.data,
                result.captcha,
                result.title,
                result.errorCode
            )
        }
        // Non-Weldano throwables and the fee exception pass through unchanged.
        return Single.error(result)
    }
}
