/*
 * Handles failures of the first verification request. It emits a failed Single and rebuilds a
 * WeldanoException as WeldanoApiException so downstream code sees one API exception type. All
 * other throwables are emitted unchanged.
 */
package app.api2

import app.exchange.ApiResponse
import app.verify.VerifyResponse
import io.weldano.core.server.error.CurrencyNotSupportFeeException
import io.weldano.core.server.error.WeldanoException
import io.reactivex.Single
import io.reactivex.SingleSource

/**
 * Checked before WeldanoException, so this type passes through unwrapped even if it also extends
 * it.
 */
object ErrorResultMapperVerify : Function1<Throwable, SingleSource<out ApiResponse<VerifyResponse?>>> {
   override fun invoke(error: Throwable): SingleSource<out ApiResponse<VerifyResponse?>> {
      val result: Throwable
      if (error is CurrencyNotSupportFeeException) {
         result = error
      } else if (error is WeldanoException) {
         // The message falls back to an empty string when the original exception has none.
         result = WeldanoApiException(error.status.toInt(), error.code.toInt(), error.message ?: "", error.data, error.data, error.captcha, error.title, error.errorCode);
      } else {
         result = error;
      }

      // Only the error type changes; no value is ever emitted.
      return Single.error(result);
   }
}
