package app.server

import codec.JsonCodec
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.url
import request.JsonBody
import response.Country
import response.EstimateWithdrawFee
import response.ResponseBody
import response.TransactionStatus
import response.VerifyResponse

/**
 * Every method returns only the data field of ResponseBody and drops the wrapper's other fields.
 */
class ApiImpl(private val client: HttpClient, private val authStore: JsonCodec) : ApiService {

    override suspend fun getCountries(): List<Country> {
        return client
            .get<ResponseBody<List<Country>>> {
                url(path = "lib/countries")
            }.data
    }

    override suspend fun sendBuyStatusDescriptor(
        transactionId: String,
        code: String
    ): TransactionStatus {
        return client
            .post<ResponseBody<TransactionStatus>> {
                url(path = "buy/$transactionId/status/verify-descriptor")
                // The transaction id is sent twice, in the path and in the JSON body, always with
                // the same value.
                body = JsonBody(authStore) {
                    put("transaction_id", transactionId)
                    put("code", code)
                }
            }
            .data
    }

    override suspend fun getEstimateWithdrawFee(
        currency: String,
        fiatCurrency: String,
        address: String,
        amount: String
    ): EstimateWithdrawFee {
        return client
            .get<ResponseBody<EstimateWithdrawFee>> {
                url(path = "withdraw/estimate-fee") {
                    // Query parameters are added through the enclosing request builder
                    parameter("currency", currency)
                    parameter("fiat_currency", fiatCurrency)
                    parameter("address", address)
                    // Amount is passed through as the caller's string, unparsed, so its formatting
                    // and precision reach the query unchanged.
                    parameter("amount", amount)
                }
            }
            .data
    }

    override suspend fun setNewPassword(
        verificationKey: String,
        verificationCode: String,
        newPassword: String
    ): VerifyResponse {
        return client
            .post<ResponseBody<VerifyResponse>> {
                url(path = "user/recover/set-password")
                // The new password travels with the recovery key and code in one request.
                body = JsonBody(authStore) {
                    put("password", newPassword)
                    put("key", verificationKey)
                    put("code", verificationCode)
                }
            }.data
    }

}
