/*
 * Takes any Throwable and returns a Single that fails with it, typed as
 * ApiResponse<ConvertResponse>. Its function-type supertype lets the object be passed wherever a
 * (Throwable) -> SingleSource function is expected.
 */
package app.api2

import responses.ConvertResponse
import app.exchange.ApiResponse
import io.weldano.core.server.error.CurrencyNotSupportFeeException
import io.weldano.core.server.error.WeldanoException
import io.reactivex.Single
import io.reactivex.SingleSource

object ApiErrorMapperB : (Throwable) -> SingleSource<out ApiResponse<ConvertResponse>> {

    override fun invoke(e: Throwable): SingleSource<out ApiResponse<ConvertResponse>> {
        var result: Throwable = e

        // wrap API errors into ApiError, except unsupported currency fee errors
        if (result !is CurrencyNotSupportFeeException && result is WeldanoException) {
            // The message is read from e, which is the same object as result at this point, with
            // "" as the fallback when it is null.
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
