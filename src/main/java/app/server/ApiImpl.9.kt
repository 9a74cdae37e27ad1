package app.server

import app.entity.response.IdentifyAccess
import app.entity.response.Limit
import app.entity.response.PublicRate
import app.entity.response.ResponseBody
import app.entity.response.VerifyResponse
import app.json.JsonCodec
import app.payment.JsonContent
import app.payment.TransactionType
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.url

internal class ApiImpl(
    private val client: HttpClient,
    private val authStore: JsonCodec,
) : ApiService {

    override suspend fun getKycAccessToken(editToken: String, isKyc2: Boolean?): IdentifyAccess {
        // Only the data field of the ResponseBody envelope reaches the caller.
        return client.get<ResponseBody<IdentifyAccess>> {
            header("X-Api-Token", editToken)
            url(path = "user22/kyc-access-token")
            // The JSON body is attached only when isKyc2 is given; with null the request goes out
            // with no body at all, not an empty object.
            if (isKyc2 != null) {
                body = JsonContent(authStore) {
                    put("isKyc2", isKyc2)
                }
            }
        }.data
    }

    override suspend fun getPublicConvert(
        from: String,
        to: String,
        type: TransactionType,
        amount: String,
    ): PublicRate {
        return client.get<ResponseBody<PublicRate>> {
            url(path = "public/convert") {
                parameter("from", from)
                parameter("to", to)
                parameter("type", type)
                // The amount is sent under the query name price, not amount.
                parameter("price", amount)
            }
        }.data
    }

    override suspend fun sendToWallet(
        currency: String,
        address: String,
        amount: String,
        estimateId: String?,
    ): VerifyResponse {
        return client.post<ResponseBody<VerifyResponse>> {
            url(path = "withdraw")
            body = JsonContent(authStore) {
                put("currency", currency)
                put("address", address)
                put("amount", amount)
                put("estimateId", estimateId)
            }
        }.data
    }

    override suspend fun getLimits(
        cryptoCurrency: String?,
        fiatCurrency: String?,
        type: TransactionType?,
    ): HashMap<String, HashMap<String, Limit>> {
        return client.get<ResponseBody<HashMap<String, HashMap<String, Limit>>>> {
            url(path = "wallet/limits") {
                // Each null filter is left out of the query rather than sent empty, so the server
                // receives only the filters given.
                cryptoCurrency?.let { parameter("cc", it) }
                fiatCurrency?.let { parameter("fc", it) }
                type?.let { parameter("op", it) }
            }
        }.data
    }
}
