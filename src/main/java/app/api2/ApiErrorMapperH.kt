/*
 * Returns a Single typed as ApiResponse<ReferralDataResponse> that only ever fails and never
 * succeeds.
 */
package app.api2

import app.exchange.ApiResponse
import app.exchange.ReferralDataResponse
import io.weldano.core.server.error.CurrencyNotSupportFeeException
import io.weldano.core.server.error.WeldanoException
import io.reactivex.Single
import io.reactivex.SingleSource

object ApiErrorMapperH : (Throwable) -> SingleSource<out ApiResponse<ReferralDataResponse>> {

    override fun invoke(e: Throwable): SingleSource<out ApiResponse<ReferralDataResponse>> {
        var result: Throwable = e

        // wrap API errors into ApiError, except unsupported currency fee errors
        if (result !is CurrencyNotSupportFeeException && result is WeldanoException) {
            // The new exception takes its message from e.message, with "" as the fallback, and
            // takes its status and code from toInt() on the original fields.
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
        // Whatever result holds after the check is what subscribers receive in onError.
        return Single.error(result)
    }
}
