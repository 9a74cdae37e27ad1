/*
 * Error mapper for withdraw-limit requests, whose payload is a non-nullable nested map. It emits a
 * failed Single, converting a non-fee WeldanoException into WeldanoApiException and leaving all
 * other throwables as they are.
 */
package app.api2

import app.exchange.ApiResponse
import app.exchange.WithdrawLimit
import io.weldano.core.server.error.CurrencyNotSupportFeeException
import io.weldano.core.server.error.WeldanoException
import io.reactivex.Single
import io.reactivex.SingleSource

object ErrorResultMapperWithdrawLimits : Function1<Throwable, SingleSource<out ApiResponse<HashMap<String, HashMap<String, WithdrawLimit>>>>> {
   override fun invoke(error: Throwable): SingleSource<out ApiResponse<HashMap<String, HashMap<String, WithdrawLimit>>>> {
      val result: Throwable
      if (error is CurrencyNotSupportFeeException) {
         // Kept unwrapped; checked before WeldanoException.
         result = error
      } else if (error is WeldanoException) {
         // Status and code become Int; message falls back to empty; captcha, title and errorCode
         // carry over.
         result = WeldanoApiException(error.status.toInt(), error.code.toInt(), error.message ?: "", error.data, error.data, error.captcha, error.title, error.errorCode);
      } else {
         result = error;
      }

      // The result is always a failure; no limits map is produced.
      return Single.error(result);
   }
}
