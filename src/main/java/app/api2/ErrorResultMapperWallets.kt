/*
 * Maps failures of a request returning wallets keyed by string into a failed Single.
 * WeldanoException becomes WeldanoApiException, and fee-currency errors and other throwables are
 * emitted as received.
 */
package app.api2

import app.exchange.ApiResponse
import com.weldano.models.entity.response.WalletResponse
import io.weldano.core.server.error.CurrencyNotSupportFeeException
import io.weldano.core.server.error.WeldanoException
import io.reactivex.Single
import io.reactivex.SingleSource

object ErrorResultMapperWallets : Function1<Throwable, SingleSource<out ApiResponse<HashMap<String, WalletResponse>?>>> {
   override fun invoke(error: Throwable): SingleSource<out ApiResponse<HashMap<String, WalletResponse>?>> {
      val result: Throwable
      if (error is CurrencyNotSupportFeeException) {
         result = error
      } else if (error is WeldanoException) {
         // If the source exception has no message, the wrapper gets an empty string instead of
         // null.
         result = WeldanoApiException(error.status.toInt(), error.code.toInt(), error.message ?: "", error.data, error.data, error.captcha, error.title, error.errorCode);
      } else {
         result = error;
      }

      // The map type matters only for type fit, since no value is emitted.
      return Single.error(result);
   }
}
