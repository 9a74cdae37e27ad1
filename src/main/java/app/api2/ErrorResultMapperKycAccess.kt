/*
 * Converts errors from a KycAccess request into a failed Single. WeldanoException becomes
 * WeldanoApiException, while fee-currency errors and all other throwables are rethrown as they
 * arrived.
 */
package app.api2

import app.exchange.ApiResponse
import app.kyc2.KycAccess
import io.weldano.core.server.error.CurrencyNotSupportFeeException
import io.weldano.core.server.error.WeldanoException
import io.reactivex.Single
import io.reactivex.SingleSource

object ErrorResultMapperKycAccess : Function1<Throwable, SingleSource<out ApiResponse<KycAccess?>>> {
   override fun invoke(error: Throwable): SingleSource<out ApiResponse<KycAccess?>> {
      val result: Throwable
      if (error is CurrencyNotSupportFeeException) {
         result = error
      } else if (error is WeldanoException) {
         // The original exception's captcha, title and errorCode carry over, so callers can still
         // read them from the new type.
         result = WeldanoApiException(error.status.toInt(), error.code.toInt(), error.message ?: "", error.data, error.data, error.captcha, error.title, error.errorCode);
      } else {
         result = error;
      }

      return Single.error(result);
   }
}
