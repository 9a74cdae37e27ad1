/*
 * Maps a Throwable to a Single that errors with ApiResponse<ResendAccountResponse> as its item
 * type. It turns a WeldanoException, but not a CurrencyNotSupportFeeException, into a
 * WeldanoApiException and passes every other throwable through.
 */
package app.api2

import withdrawal.ResendAccountResponse
import app.exchange.ApiResponse
import io.weldano.core.server.error.CurrencyNotSupportFeeException
import io.weldano.core.server.error.WeldanoException
import io.reactivex.Single
import io.reactivex.SingleSource

object ApiErrorMapperG : (Throwable) -> SingleSource<out ApiResponse<ResendAccountResponse>> {

    override fun invoke(e: Throwable): SingleSource<out ApiResponse<ResendAccountResponse>> {
        var result: Throwable = e

        // wrap API errors into ApiError, except unsupported currency fee errors
        if (result !is CurrencyNotSupportFeeException && result is WeldanoException) {
            // Inside this branch result is smart-cast to WeldanoException, which is why its
            // status, code, data, captcha, title and errorCode can be read.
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
        return Single.error(result)
    }
}
