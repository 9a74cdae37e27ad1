/*
 * Converts a failure into a Single that only signals an error, typed to TxPair; a WeldanoException
 * that is not a CurrencyNotSupportFeeException is first rebuilt as a WeldanoApiException from its
 * fields.
 */
package app.api2

import app.entity.response.TxPair
import io.weldano.core.server.error.CurrencyNotSupportFeeException
import io.weldano.core.server.error.WeldanoException
import io.reactivex.Single
import io.reactivex.SingleSource

object ApiErrorMapperA : (Throwable) -> SingleSource<out TxPair> {

    override fun invoke(e: Throwable): SingleSource<out TxPair> {
        var result: Throwable = e

        // wrap API errors into ApiError, except unsupported currency fee errors
        if (result !is CurrencyNotSupportFeeException && result is WeldanoException) {
            // Status and code are converted with toInt(), and a null message becomes "" so the
            // constructor always gets a string.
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
        // The returned Single never emits a TxPair; subscribers only get onError.
        return Single.error(result)
    }
}
