/*
 * Turns a failure from a BindCardsLimitResponse request into a failed Single. Fee-currency errors
 * and non-Weldano throwables pass through unchanged, and a WeldanoException is rebuilt as a
 * WeldanoApiException.
 */
package app.api2

import app.bindcard.BindCardsLimitResponse
import app.exchange.ApiResponse
import io.weldano.core.server.error.CurrencyNotSupportFeeException
import io.weldano.core.server.error.WeldanoException
import io.reactivex.Single
import io.reactivex.SingleSource

object ErrorResultMapperBindCardsLimit : Function1<Throwable, SingleSource<out ApiResponse<BindCardsLimitResponse?>>> {
   override fun invoke(error: Throwable): SingleSource<out ApiResponse<BindCardsLimitResponse?>> {
      val result: Throwable
      if (error is CurrencyNotSupportFeeException) {
         result = error
      } else if (error is WeldanoException) {
         // The rebuilt exception keeps status, code, captcha, title and errorCode; a null message
         // becomes an empty string.
         result = WeldanoApiException(error.status.toInt(), error.code.toInt(), error.message ?: "", error.data, error.data, error.captcha, error.title, error.errorCode);
      } else {
         result = error;
      }

      // Single.error never emits a value, so the generic response type only has to fit the stream
      // that uses this mapper.
      return Single.error(result);
   }
}
