/*
 * Error mapper for push-settings requests whose Single carries a bare PushSettingsResponse rather
 * than an ApiResponse wrapper. It re-emits the error, converting only a non-fee WeldanoException
 * into WeldanoApiException.
 */
package app.api2

import responses.PushSettingsResponse
import io.weldano.core.server.error.CurrencyNotSupportFeeException
import io.weldano.core.server.error.WeldanoException
import io.reactivex.Single
import io.reactivex.SingleSource

object ErrorResultMapperPushSettings : Function1<Throwable, SingleSource<out PushSettingsResponse?>> {
   override fun invoke(error: Throwable): SingleSource<out PushSettingsResponse?> {
      val result: Throwable
      // Checked before WeldanoException to keep its type.
      if (error is CurrencyNotSupportFeeException) {
         result = error
      } else if (error is WeldanoException) {
         // A null message is replaced with an empty string before building the wrapper.
         result = WeldanoApiException(error.status.toInt(), error.code.toInt(), error.message ?: "", error.data, error.data, error.captcha, error.title, error.errorCode);
      } else {
         result = error;
      }

      return Single.error(result);
   }
}
