package app.server

import app.entity.response.BindCardStatus
import app.entity.response.ResponseBody
import app.entity.response.TransactionStatus
import app.json.JsonCodec
import app.payment.PaymentOption
import app.rate.ValreNorRate
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.url

class ApiImpl(
    private val client: HttpClient,
    private val authStore: JsonCodec
) : ApiService {

    /**
     * Unlike the card calls, this response is read directly as ValreNorRate, with no ResponseBody
     * envelope to unwrap. The amount is sent as the string it arrives as, not parsed.
     */
    override suspend fun getValreNorRate(
        from: String,
        to: String,
        amount: String
    ): ValreNorRate = client.get<ValreNorRate>("https://api.exchange.example/wallet/exchange/rate") {
        parameter("from", from)
        parameter("to", to)
        parameter("amount", amount)
    }

    /**
     * Each argument is copied unchanged into CardPaymentRequest. Nullable pin and zhAgree reach
     * the request as null rather than being dropped here.
     */
    override suspend fun bindCard(
        holderName: String,
        number: String,
        cvv: String,
        expirationMonth: String,
        expirationYear: String,
        redirectUrl: String,
        colorDepth: Int,
        language: String,
        screenHeight: Int,
        screenWidth: Int,
        timezone: Int,
        userAgent: String,
        javaScriptEnable: Boolean,
        windowHeight: Int,
        windowWidth: Int,
        pin: String?,
        zhAgree: Boolean?
    ): BindCardStatus =
        client.post<ResponseBody<BindCardStatus>> {
            url(path = "cards/bind")
            val cardPayment = CardPaymentRequest(
                holderName = holderName,
                number = number,
                cvv = cvv,
                expirationMonth = expirationMonth,
                expirationYear = expirationYear,
                redirectUrl = redirectUrl,
                colorDepth = colorDepth,
                language = language,
                screenHeight = screenHeight,
                screenWidth = screenWidth,
                timezone = timezone,
                userAgent = userAgent,
                javaScriptEnable = javaScriptEnable,
                windowHeight = windowHeight,
                windowWidth = windowWidth,
                pin = pin,
                zhAgree = zhAgree
            )

            // Every card call wraps its payload in PaymentOption together with authStore, so
            // changes to that wrapper affect bind, sell and buy alike.
            body = PaymentOption(settingsRepository = authStore, data = cardPayment)
        }.data

    /**
     * Only the data field of the ResponseBody envelope is returned; the rest of the envelope is
     * discarded.
     */
    override suspend fun sendToCard(
        cardId: String,
        sellToken: String
    ): TransactionStatus = client.post<ResponseBody<TransactionStatus>> {
        url(path = "sell")
        body = PaymentOption(
            settingsRepository = authStore,
            data = CardSellBodyBuilder(cardId = cardId, sellToken = sellToken)
        )
    }.data

    override suspend fun buy(
        cardId: String,
        cvv: String,
        buyToken: String,
        redirectUrl: String,
        colorDepth: Int,
        language: String,
        screenHeight: Int,
        screenWidth: Int,
        timezone: Int,
        userAgent: String,
        javaScriptEnable: Boolean,
        windowHeight: Int,
        windowWidth: Int,
        pin: String?,
        sessionId: String?
    ): TransactionStatus = client.post<ResponseBody<TransactionStatus>> {
        url(path = "buy")
        // Arguments are named, so the order differs from the parameter list (sessionId before pin)
        // without changing meaning.
        val buyRequest = CardBuyRequest(
            cardId = cardId,
            cvv = cvv,
            buyToken = buyToken,
            redirectUrl = redirectUrl,
            colorDepth = colorDepth,
            language = language,
            screenHeight = screenHeight,
            screenWidth = screenWidth,
            timezone = timezone,
            userAgent = userAgent,
            javaScriptEnable = javaScriptEnable,
            windowHeight = windowHeight,
            windowWidth = windowWidth,
            sessionId = sessionId,
            pin = pin
        )

        body = PaymentOption(settingsRepository = authStore, data = buyRequest)
    }.data

}
