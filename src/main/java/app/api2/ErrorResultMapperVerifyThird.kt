package app.api2

import app.exchange.ApiResponse
import app.verify.VerifyResponse
import io.weldano.core.server.error.CurrencyNotSupportFeeException
import io.weldano.core.server.error.WeldanoException
import io.reactivex.Single
import io.reactivex.SingleSource

object ErrorResultMapperVerifyThird : Function1<Throwable, SingleSource<out ApiResponse<VerifyResponse?>>> {
   override fun invoke(error: Throwable): SingleSource<out ApiResponse<VerifyResponse?>> {
      val result: Throwable
      if (error is CurrencyNotSupportFeeException) {
         // The fee exception is checked first so it keeps its type even if it is also a
         // WeldanoException.
         result = error
      } else if (error is WeldanoException) {
         // A null message becomes "" before building ApiError.
         result = WeldanoApiException(error.status.toInt(), error.code.toInt(), error.message ?: "", error.data, error.data, error.captcha, error.title, error.errorCode);
      } else {
         result = error;
      }

      return Single.error(result);
   }
}
