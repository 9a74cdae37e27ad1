package app.server

import app.entity.response.BindCardStatus
import app.entity.response.Bindings
import app.entity.response.ResponseBody
import app.entity.response.TransactionStatus
import app.entity.response.ZendeskVerify
import app.rate.BuyRate
import app.rate.ComplexRate
import cm.JsonCodec
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url

/**
 * Every call is a GET. Responses wrapped in ResponseBody are unwrapped to their data field, so
 * callers never see the envelope.
 */
class ApiImpl(private val client: HttpClient, private val authStore: JsonCodec) :
    ApiService {

    /**
     * Requests the Zendesk verification from the backend
     */
    override suspend fun zendeskVerify(): ZendeskVerify =
        client.get<ResponseBody<ZendeskVerify>> {
            url(path = "verification/zendesk")
        }.data

    /**
     * Fetches the card binding limit from the backend
     */
    override suspend fun getBindingCardsLimit(): Bindings =
        client.get<ResponseBody<Bindings>> {
            url(path = "cards/limit")
        }.data

    /**
     * Fetches the status of a fiat buy transaction
     */
    override suspend fun getValreNorStatus(
        transactionId: String,
    ): TransactionStatus =
        client.get<TransactionStatus>("https://api.wallet.example/wallet/exchange/view") {
            // This call uses an absolute URL, and its body is decoded straight into
            // TransactionStatus without the ResponseBody envelope the other calls unwrap.
            parameter("id", transactionId)
        }

    /**
     * This method is responsible for getting the bind status of a provided cardId
     */
    override suspend fun getStatusBindingCard(cardId: String): BindCardStatus =
        client.get<ResponseBody<BindCardStatus>> {
            url(path = "cards/$cardId/bind-status")
        }.data


    /**
     * Fetches the complex buy rate for the given currencies and amount
     */
    override suspend fun getBuyRateComplex(
        from: String,
        to: String,
        amount: String
    ): ComplexRate<BuyRate> = client.get<ResponseBody<ComplexRate<BuyRate>>> {
        url(path = "buy/rate-complex") {
            // query parameters go onto the enclosing request builder
            parameter("from", from)
            parameter("to", to)
            // amount is a String, so it goes into the query exactly as the caller formatted it.
            parameter("amount", amount)
        }
    }.data
}
