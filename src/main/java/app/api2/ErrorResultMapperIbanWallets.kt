/*
 * Error mapper for requests returning a nullable list of IBANWallet. It always yields a failed
 * Single. Only a WeldanoException that is not a fee-currency error gets converted, into
 * WeldanoApiException.
 */
package app.api2

import app.exchange.ApiResponse
import com.weldano.models.entity.IBANWallet
import io.weldano.core.server.error.CurrencyNotSupportFeeException
import io.weldano.core.server.error.WeldanoException
import io.reactivex.Single
import io.reactivex.SingleSource

object ErrorResultMapperIbanWallets : Function1<Throwable, SingleSource<out ApiResponse<List<IBANWallet>?>>> {
   override fun invoke(error: Throwable): SingleSource<out ApiResponse<List<IBANWallet>?>> {
      val result: Throwable
      // This branch must come before the WeldanoException check so the exception stays
      // unconverted.
      if (error is CurrencyNotSupportFeeException) {
         result = error
      } else if (error is WeldanoException) {
         // Status and code are converted with toInt before being passed on; the message falls back
         // to empty when absent.
         result = WeldanoApiException(error.status.toInt(), error.code.toInt(), error.message ?: "", error.data, error.data, error.captcha, error.title, error.errorCode);
      } else {
         result = error;
      }

      // No recovery happens here: the result is always an error, never a list.
      return Single.error(result);
   }
}
