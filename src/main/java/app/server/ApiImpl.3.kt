package app.server

import app.entity.response.FlutterwaveValidate
import app.entity.response.ResponseBody
import app.entity.response.SupportedCurrency
import app.entity.response.VerifyResponse
import app.rate.SellRate
import app.iban.PaymentOption
import app.prefs.JsonCodec
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.url

// Ktor-based implementation of the ApiService calls.
class ApiImpl constructor(
  private val client: HttpClient,
  private val authStore: JsonCodec,
) : ApiService {
  /**
   * Returns only the payload of the ResponseBody envelope; the envelope's other fields are
   * dropped.
   */
  override suspend fun getSellRate(
    from: String,
    to: String,
    amount: String,
    isTotal: Boolean,
  ): SellRate {
    return client.get<ResponseBody<SellRate>> {
      url(path = "sell/rate") {
        // Resolves to the enclosing request builder's query parameters.
        parameter("from", from)
        parameter("to", to)
        parameter("amount", amount)
        // Sent as the text "true" or "false".
        parameter("isTotal", isTotal.toString())
      }
    }.data
  }

  override suspend fun flutterwaveValidate(paymentId: String?, otp: String): FlutterwaveValidate {
    return client.post<ResponseBody<FlutterwaveValidate>> {
      url(path = "ttps://api.payments.example/flutterwave/validate")
      body = PaymentOption(authStore) {
        // paymentId is nullable and passed on unchanged, so a null reaches the body builder as-is.
        put("paymentId", paymentId)
        put("otp", otp)
      }
    }.data
  }

  override suspend fun getSupportedCurrency(): SupportedCurrency {
    return client.get<ResponseBody<SupportedCurrency>> {
      url(path = "lib/currencies")
    }.data
  }

  override suspend fun resendVerifyCode(key: String, captcha: String?): VerifyResponse {
    return client.post<ResponseBody<VerifyResponse>> {
      url(path = "verification/resend")
      body = PaymentOption(authStore) {
        put("key", key)
        // captcha may be null and is passed on without a check.
        put("captcha", captcha)
      }
    }.data
  }

}
