/*
 * Any Throwable becomes a Single that fails, typed as ApiResponse<VerifyResponse>, the type that
 * verifyRequestCoroutine returns.
 */
package app.api2

import app.exchange.ApiResponse
import io.weldano.core.server.error.CurrencyNotSupportFeeException
import io.weldano.core.server.error.WeldanoException
import io.reactivex.Single
import io.reactivex.SingleSource
import app.verify.VerifyResponse

object ApiErrorMapperD : (Throwable) -> SingleSource<out ApiResponse<VerifyResponse>> {

    override fun invoke(e: Throwable): SingleSource<out ApiResponse<VerifyResponse>> {
        // result starts as the input, so a throwable that fails the check below is returned
        // exactly as it came.
        var result: Throwable = e

        // wrap API errors into ApiError, except unsupported currency fee errors
        if (result !is CurrencyNotSupportFeeException && result is WeldanoException) {
            // captcha, title and errorCode are carried over unchanged; only status and code are
            // converted with toInt().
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
