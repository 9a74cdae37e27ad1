/*
 * Implements BuyOperations by forwarding each call to the single ApiService it holds, keeping no
 * other state between calls. Quote responses are turned into a TxSide with mapToTxSide. The
 * complex quote is wrapped in a private TxPair built from its fee and no-fee parts. Rate lookups
 * send TransactionType.BUY. Status, card payment and verification results are returned exactly as
 * the api gives them.
 */
package operations

import app.entity.response.Rate
import app.entity.response.TransactionStatus
import app.entity.response.TxPair
import app.entity.response.TxSide
import app.mapper.mapToTxSide
import app.rate.BuyRate
import app.rate.ComplexRate
import app.server.ApiService
import app.transaction.TransactionType

internal class BuyOperationsImpl(
    private val api: ApiService
) : BuyOperations {

    override suspend fun convert(
        fromCurrency: String,
        toCurrency: String,
        amount: String,
        isTotal: Boolean
    ): TxSide {
        val response = api.getQuoteDetails(
            from = fromCurrency,
            to = toCurrency,
            amount = amount,
            isTotal = isTotal
        )

        return response.mapToTxSide()
    }

    override suspend fun convertComplex(
        fromCurrency: String,
        toCurrency: String,
        amount: String
    ): TxPair {
        // The response is a ComplexRate<BuyRate>, which ComplexConversion takes apart into two
        // sides.
        val response = api.getRates(
            from = fromCurrency,
            to = toCurrency,
            amount = amount
        )

        // Both sides are mapped once, when ComplexConversion is constructed, not each time they
        // are read.
        return ComplexConversion(response)
    }

    override suspend fun getRate(
        fromCurrency: String,
        toCurrency: String
    ): Rate {
        // Uses the same pair-limits call as ValreNorOperationsImpl.getRate, but sends BUY where
        // that one sends FIAT_BUY.
        return api.getPairLimits(
            from = fromCurrency,
            to = toCurrency,
            type = TransactionType.BUY
        )
    }

    override suspend fun getTransactionStatus(
        transactionId: String
    ): TransactionStatus {
        return api.getTransaction(transactionId)
    }

    override suspend fun payByCard(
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
    ): TransactionStatus {
        // Every argument is passed by name, so the many Int and String parameters with the same
        // type, such as the screen and window sizes, cannot slip into the wrong slot by position.
        return api.submitCardBuy(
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
            pin = pin,
            sessionId = sessionId
        )
    }

    override suspend fun verifyPayment(
        transactionId: String,
        code: String
    ): TransactionStatus {
        return api.confirmTransaction(
            transactionId = transactionId,
            code = code
        )
    }

    private class ComplexConversion(
        complexRate: ComplexRate<BuyRate>
    ) : TxPair {
        /**
         * Here from is the fee-inclusive quote and to is the fee-free quote, not two currencies.
         */
        override val from: TxSide = complexRate.withFee.mapToTxSide()
        override val to: TxSide = complexRate.withoutFee.mapToTxSide()
    }
}
