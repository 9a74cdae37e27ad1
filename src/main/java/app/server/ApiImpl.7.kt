package app.server

import app.entity.response.Rate
import app.entity.response.ResponseBody
import app.entity.response.VerifyResponse
import app.iban.IbanAccount
import app.iban.IbanWithdrawalVerifyResponse
import app.json.JsonCodec
import app.payment.PaymentOption
import app.payment.TransactionType
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.url

/**
 * Every call returns only the data field of its ResponseBody, so callers get the payload without
 * the envelope.
 */
internal class ApiImpl(
    private val client: HttpClient,
    private val authStore: JsonCodec,
) : ApiService {

    override suspend fun sendPersonalData(
        firstName: String,
        lastName: String,
        birthDay: String,
        promoEnable: Boolean,
        editToken: String?,
    ) = client.post<ResponseBody<VerifyResponse>> {
        url(path = "user22/sign-in/set-personal-data")
        // Skipped when no edit token is given
        header("X-Api-Edit-Token", editToken)
        // PaymentOption receives authStore and wraps the profile fields built by
        // ProfileBodyBuilder as the request body.
        body = PaymentOption(authStore) {
            body {
                ProfileBodyBuilder(firstName, lastName, birthDay, promoEnable)
            }
        }
    }.data

    override suspend fun getIBANAccounts() = client.get<ResponseBody<List<IbanAccount>>> {
        url(path = "accounts")
    }.data

    override suspend fun getRate(
        from: String,
        to: String,
        type: TransactionType
    ) = client.get<ResponseBody<Rate>> {
        url(path = "rate") {
            parameter("from", from)
            parameter("to", to)
            // Ktor sends the value's toString(), so the query holds the string form of type.
            parameter("type", type)
        }
    }.data

    override suspend fun verifySyroNex(
        key: String,
        code: String
    ) = client.post<ResponseBody<IbanWithdrawalVerifyResponse>> {
        url(path = "accounts/withdraw/email-verify")
        // Same body wrapping as sendPersonalData, with key and code in a KeyCodeRequest.
        body = PaymentOption(authStore) {
            body {
                KeyCodeRequest(key, code)
            }
        }
    }.data

}
