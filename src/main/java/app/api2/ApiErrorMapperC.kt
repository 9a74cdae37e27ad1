/*
 * Maps a Throwable to a failing Single typed for TxSide, replacing each WeldanoException other
 * than CurrencyNotSupportFeeException with a WeldanoApiException built from its fields.
 */
package app.api2

import app.entity.response.TxSide
import io.weldano.core.server.error.CurrencyNotSupportFeeException
import io.weldano.core.server.error.WeldanoException
import io.reactivex.Single
import io.reactivex.SingleSource

object ApiErrorMapperC : (Throwable) -> SingleSource<out TxSide> {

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
        // No TxSide is ever emitted; subscribers receive onError with either the rebuilt exception
        // or the original throwable.
        return Single.error(result)
    }
}
