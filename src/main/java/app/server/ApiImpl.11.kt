package app.server

import app.entity.response.ResponseBody
import app.entity.response.VerifyResponse
import app.json.JsonCodec
import app.rate.BuyRate
import app.request.JsonBody
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.url

// Request methods that send withdraw, email and rate calls to the server
// and read back their typed responses.
internal class ApiImpl(
    private val client: HttpClient,
    private val json: JsonCodec
) : ApiService {

    override suspend fun withdrawResend(key: String, captcha: String?): VerifyResponse {
        // Each call returns only the payload that .data takes from the ResponseBody envelope.
        return client.post<ResponseBody<VerifyResponse>> {
            url(path = "withdraw/resend")
            body = JsonBody(json) {
                put("key", key)
                put("captcha", captcha)
            }
        }.data
    }

    override suspend fun sendEmail(
        email: String,
        editToken: String?,
        sendMarketingMaterial: Boolean,
        token: String?
    ): VerifyResponse {
        return client.post<ResponseBody<VerifyResponse>> {
            url(path = "user22/sign-in/set-email")
            // The edit token takes precedence over the regular token
            if (editToken != null) {
                header("X-Api-Edit-Token", editToken)
            } else {
                // This runs only when editToken is null, so a request never carries both token
                // headers.
                header("X-Api-Token", token)
            }
            body = JsonBody(json) {
                put("email", email)
                put("sendMarketingMaterial", sendMarketingMaterial)
            }
        }.data
    }

    override suspend fun changeEmail(
        email: String,
        sendMarketingMaterial: Boolean,
        captcha: String?
    ): VerifyResponse {
        return client.post<ResponseBody<VerifyResponse>> {
            url(path = "user22/change-email")
            body = JsonBody(json) {
                // These field names differ from sendEmail: the address goes as "newEmail" and the
                // marketing flag as "isAcceptedMarketingMaterial".
                put("newEmail", email)
                put("isAcceptedMarketingMaterial", sendMarketingMaterial)
                // The captcha value is sent under the "key" field here, while withdrawResend sends
                // its key and its captcha as separate fields.
                put("key", captcha)
            }
        }.data
    }

    override suspend fun getBuyRate(
        from: String,
        to: String,
        amount: String,
        isTotal: Boolean
    ): BuyRate {
        return client.get<ResponseBody<BuyRate>> {
            url(path = "buy/rate") {
                parameter("from", from)
                parameter("to", to)
                // The amount is passed on as the caller's string, so no number parsing or rounding
                // happens here.
                parameter("amount", amount)
                parameter("isTotal", isTotal)
            }
        }.data
    }
}
