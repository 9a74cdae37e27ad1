/*
 * Error mapper for the second verification request, with the same VerifyResponse type.
 * WeldanoException is converted to WeldanoApiException, while the fee-currency error and unrelated
 * throwables pass through as they are.
 */
package app.api2

import app.exchange.ApiResponse
import app.verify.VerifyResponse
import io.weldano.core.server.error.CurrencyNotSupportFeeException
import io.weldano.core.server.error.WeldanoException
import io.reactivex.Single
import io.reactivex.SingleSource

object ErrorResultMapperVerifySecond : Function1<Throwable, SingleSource<out ApiResponse<VerifyResponse?>>> {
   override fun invoke(error: Throwable): SingleSource<out ApiResponse<VerifyResponse?>> {
      val result: Throwable
      if (error is CurrencyNotSupportFeeException) {
         result = error
      } else if (error is WeldanoException) {
         // Original captcha, title and errorCode carry over; a null message becomes empty.
         result = WeldanoApiException(error.status.toInt(), error.code.toInt(), error.message ?: "", error.data, error.data, error.captcha, error.title, error.errorCode);
      } else {
         result = error;
      }

      return Single.error(result);
   }
}
