/*
 * Maps a failed EditUserResponse request to a failed Single, rebuilding WeldanoException into
 * WeldanoApiException and passing every other throwable, fee-currency errors included, through
 * unchanged.
 */
package app.api2

import app.exchange.ApiResponse
import responses.EditUserResponse
import io.weldano.core.server.error.CurrencyNotSupportFeeException
import io.weldano.core.server.error.WeldanoException
import io.reactivex.Single
import io.reactivex.SingleSource

object ErrorResultMapperEditUser : Function1<Throwable, SingleSource<out ApiResponse<EditUserResponse?>>> {
   override fun invoke(error: Throwable): SingleSource<out ApiResponse<EditUserResponse?>> {
      val result: Throwable
      if (error is CurrencyNotSupportFeeException) {
         result = error
      } else if (error is WeldanoException) {
         // A missing message is replaced by an empty string, so the wrapper always gets a non-null
         // text.
         result = WeldanoApiException(error.status.toInt(), error.code.toInt(), error.message ?: "", error.data, error.data, error.captcha, error.title, error.errorCode);
      } else {
         result = error;
      }

      return Single.error(result);
   }
}
