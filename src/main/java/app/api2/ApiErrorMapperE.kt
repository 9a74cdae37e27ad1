/*
 * Returns a Single that fails on subscription, typed to TxSide, after rebuilding WeldanoException
 * errors (the fee exception excluded) as WeldanoApiException. Its type and body match
 * ApiErrorMapperC.
 */
package app.api2

import app.entity.response.TxSide
import io.weldano.core.server.error.CurrencyNotSupportFeeException
import io.weldano.core.server.error.WeldanoException
import io.reactivex.Single
import io.reactivex.SingleSource

object ApiErrorMapperE : (Throwable) -> SingleSource<out TxSide> {

    override fun invoke(e: Throwable): SingleSource<out TxSide> {
        var result: Throwable = e

        // wrap API errors into ApiError, except unsupported currency fee errors
        if (result !is CurrencyNotSupportFeeException && result is WeldanoException) {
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
        // Single.error does not throw here; the failure reaches each subscriber through onError.
        return Single.error(result)
    }
}
