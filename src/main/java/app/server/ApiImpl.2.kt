package app.server

import app.entity.response.ResponseBody
import app.entity.response.Transaction
import app.entity.response.VerifyResponse
import app.entity.response.Wallet
import app.json.JsonCodec
import app.server.PhoneSubscriptionRequest
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.put
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import kotlinx.serialization.json.put

class ApiImpl(
    private val client: HttpClient,
    private val authStore: JsonCodec
) : ApiService {

    override suspend fun getWallets(fiatCurrency: String?): List<Wallet> {
        val response: ResponseBody<LinkedHashMap<String, Wallet>> = client.get {
            url(path = "wallet") {
                // Ktor's parameter() skips null values, so a null fiat currency leaves the query
                // parameter out.
                parameter("fiat_currency", fiatCurrency)
            }
        }

        // The keys are dropped. LinkedHashMap keeps the order of the response, so the list follows
        // it.
        return response.data.values.toList()
    }

    override suspend fun changePhone(
        phone: String,
        sendMarketingMaterial: Boolean,
        captcha: String?
    ): VerifyResponse {
        val response: ResponseBody<VerifyResponse> = client.put {
            url(path = "user22/change-phone")

            body = PhoneSubscriptionRequest(authStore) {
                put("phone", phone)
                put("send_marketing_material", sendMarketingMaterial)
                put("captcha", captcha)
            }
        }

        return response.data
    }

    override suspend fun getTransactions(
        type: String?,
        types: List<String>?,
        limit: Int?,
        offset: Int?,
        currency: String?
    ): List<Transaction> {
        val response: ResponseBody<List<Transaction>> = client.get {
            url(path = "transactions") {
                // Null filters are left out of the query, not sent empty.
                parameter("type", type)
                // Each element becomes its own "types[]" pair, in list order. A null or empty list
                // adds none.
                types?.forEach { parameter("types[]", it) }
                parameter("limit", limit)
                parameter("offset", offset)
                parameter("currency", currency)
            }
        }

        return response.data
    }

    override suspend fun ibanIntentions() {
        // The response content is not used.
        client.put<HttpResponse> {
            url(path = "accounts/intention")
        }
    }
}
