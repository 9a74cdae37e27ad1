/*
 * Maps failures of a ValidateResponse request to a failed Single. A WeldanoException is rebuilt as
 * WeldanoApiException, and anything else, such as an IOException or the fee-currency error, is
 * emitted unchanged.
 */
package app.api2

import app.exchange.ApiResponse
import app.exchange.ValidateResponse
import io.weldano.core.server.error.CurrencyNotSupportFeeException
import io.weldano.core.server.error.WeldanoException
import io.reactivex.Single
import io.reactivex.SingleSource

object ErrorResultMapperValidate : Function1<Throwable, SingleSource<out ApiResponse<ValidateResponse?>>> {
   override fun invoke(error: Throwable): SingleSource<out ApiResponse<ValidateResponse?>> {
      val result: Throwable
      if (error is CurrencyNotSupportFeeException) {
         // Must stay before the WeldanoException branch so this exception is not wrapped.
         result = error
      } else if (error is WeldanoException) {
         // Fields copied across are status, code, message or empty text, data, captcha, title and
         // errorCode.
         result = WeldanoApiException(error.status.toInt(), error.code.toInt(), error.message ?: "", error.data, error.data, error.captcha, error.title, error.errorCode);
      } else {
         result = error;
      }

      // The returned Single fails immediately on subscription and emits no response.
      return Single.error(result);
   }
}
