package app.server

import app.alias.PaymentAlias
import app.entity.response.ResponseBody
import app.entity.response.TransactionStatus
import app.rate.ComplexRate
import app.rate.ElviRixRate
import app.rate.SellRate
import app.json.JsonCodec
import app.payment.PaymentOption
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.url

// Sell-rate, fiat-buy and withdrawal-verification requests, each built as a request and sent through the client.
internal class ApiImpl(
    private val client: HttpClient,
    private val authStore: JsonCodec,
) : ApiService {

    override suspend fun getSellRatesForIBAN(
        from: String,
        to: String,
        amount: String,
        isTotal: Boolean?,
        paymentAlias: PaymentAlias,
    ): ElviRixRate {
        return client.get<ResponseBody<ElviRixRate>> {
            url(path = "/accounts/sell/rate") {
                parameter("from", from)
                parameter("to", to)
                parameter("amount", amount)
                // Ktor's parameter() appends nothing for a null value, so a null isTotal leaves
                // is_total out of the query. paymentAlias is sent as its toString() text.
                parameter("is_total", isTotal)
                parameter("payment_alias", paymentAlias)
            }
        }.data
    }

    override suspend fun getSellRateComplex(from: String, to: String, amount: String): ComplexRate<SellRate> {
        return client.get<ResponseBody<ComplexRate<SellRate>>> {
            url(path = "sell/rate-complex") {
                parameter("from", from)
                parameter("to", to)
                parameter("amount", amount)
            }
        }.data
    }

    override suspend fun valreNor(token: String): TransactionStatus {
        // This response is decoded as a bare TransactionStatus, not wrapped in ResponseBody like
        // the other calls, so no .data unwrapping follows.
        return client.post<TransactionStatus> {
            // A full URL, so this request names its own host rather than relying on the client's
            // base.
            url("https://api.wallet.example/wallet/exchange/create")
            body = PaymentOption(authStore) {
                put("token", token)
            }
        }
    }

    override suspend fun verifyWithdraw(endpoint: String, key: String, code: String): TransactionStatus {
        return client.post<ResponseBody<TransactionStatus>> {
            // The caller supplies the path, so the route is chosen at runtime.
            url(path = endpoint)
            body = PaymentOption(authStore) {
                put("key", key)
                put("code", code)
            }
        }.data
    }

}
