package app.server

import app.entity.response.Card
import app.entity.response.IbanStatus
import app.entity.response.ResponseBody
import app.entity.response.User
import app.rate.UserTemp
import app.entity.response.temp.WithdrawRate
import app.json.JsonCodec
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url

class ApiImpl(
    private val client: HttpClient,
    private val authStore: JsonCodec
) : ApiService {

    override suspend fun getWalletAddress(currency: String): String {
        val response: ResponseBody<HashMap<String, String>> = client.get {
            url(path = "topup/address") {
                parameter("currency", currency)
            }
        }
        // A response without an "address" key returns an empty string instead of failing, so
        // callers must treat "" as no address.
        return response.data["address"] ?: ""
    }

    override suspend fun getWithdrawRate(from: String, to: String, amount: String, isTotal: Boolean): WithdrawRate {
        val response: ResponseBody<WithdrawRate> = client.get {
            url(path = "withdraw/rate") {
                parameter("from", from)
                parameter("to", to)
                // The amount is sent exactly as given, with no number parsing here.
                parameter("amount", amount)
                parameter("isTotal", isTotal)
            }
        }
        return response.data
    }

    override suspend fun getCards(limit: Int, offset: Int): List<Card> {
        val response: ResponseBody<List<Card>> = client.get {
            url(path = "cards") {
                // Both values are forwarded unchecked, so zero or negative numbers reach the
                // server as they are.
                parameter("limit", limit)
                parameter("offset", offset)
            }
        }
        return response.data
    }

    override suspend fun getUserData(): User {
        val response: ResponseBody<UserTemp> = client.get {
            url(path = "user22/data")
        }
        val data = response.data
        // Any status other than CREATED is reported as OK.
        val user = if (data.isc != IbanStatus.CREATED) {
            data.copy(isCardEnabled = IbanStatus.OK)
        } else {
            data
        }
        return User(user)
    }

}
