/*
 * Turns a Throwable into a failing Single typed as ApiResponse<TransactionStatusResponse>.
 * ApiErrorMapperJ has the same type and body.
 */
package app.api2

import app.exchange.ApiResponse
import app.exchange.TransactionStatusResponse
import io.weldano.core.server.error.CurrencyNotSupportFeeException
import io.weldano.core.server.error.WeldanoException
import io.reactivex.Single
import io.reactivex.SingleSource

object ApiErrorMapperI : (Throwable) -> SingleSource<out ApiResponse<TransactionStatusResponse>> {

    override fun invoke(e: Throwable): SingleSource<out ApiResponse<TransactionStatusResponse>> {
        var result: Throwable = e

        // wrap API errors into ApiError, except unsupported currency fee errors
        if (result !is CurrencyNotSupportFeeException && result is WeldanoException) {
            // Reached only for a WeldanoException that is not a CurrencyNotSupportFeeException;
            // every other throwable skips this rebuild.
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
        // The item type is fixed by the declaration, so Single.error infers
        // ApiResponse<TransactionStatusResponse> here.
        return Single.error(result)
    }
}
