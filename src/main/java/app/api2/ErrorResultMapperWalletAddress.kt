/*
 * Turns a failed WalletAddress lookup into a failed Single. A WeldanoException that is not a
 * fee-currency error is rebuilt as WeldanoApiException; every other throwable is re-emitted
 * unchanged.
 */
package app.api2

import app.exchange.ApiResponse
import app.exchange.WalletAddress
import io.weldano.core.server.error.CurrencyNotSupportFeeException
import io.weldano.core.server.error.WeldanoException
import io.reactivex.Single
import io.reactivex.SingleSource

object ErrorResultMapperWalletAddress : Function1<Throwable, SingleSource<out ApiResponse<WalletAddress?>>> {
   override fun invoke(error: Throwable): SingleSource<out ApiResponse<WalletAddress?>> {
      val result: Throwable
      if (error is CurrencyNotSupportFeeException) {
         // Passed through untouched; checked first so the broader WeldanoException branch cannot
         // capture it.
         result = error
      } else if (error is WeldanoException) {
         // The wrapper gets status and code as Int, plus data, captcha, title and errorCode from
         // the source exception.
         result = WeldanoApiException(error.status.toInt(), error.code.toInt(), error.message ?: "", error.data, error.data, error.captcha, error.title, error.errorCode);
      } else {
         result = error;
      }

      // Subscribers receive only onError, never a WalletAddress.
      return Single.error(result);
   }
}
