/*
 * Declares the suspending calls for a buy flow: quoting a conversion as one side or as a with-fee
 * and without-fee pair, reading pair limits as a Rate, paying by card along with the browser's
 * screen and window details, and reading a transaction's status or sending a code for it by
 * transaction id.
 */
package operations

import app.entity.response.Rate
import app.entity.response.TransactionStatus
import app.entity.response.TxPair
import app.entity.response.TxSide

interface BuyOperations {
    /**
     * The amount is passed as a String, not as a number.
     */
    suspend fun convert(
        fromCurrency: String,
        toCurrency: String,
        amount: String,
        isTotal: Boolean
    ): TxSide

    suspend fun convertComplex(
        fromCurrency: String,
        toCurrency: String,
        amount: String
    ): TxPair

    suspend fun getRate(
        fromCurrency: String,
        toCurrency: String
    ): Rate

    suspend fun getTransactionStatus(
        transactionId: String
    ): TransactionStatus

    /**
     * Only pin and sessionId may be null; every other input must be given.
     */
    suspend fun payByCard(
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
    ): TransactionStatus

    suspend fun verifyPayment(
        transactionId: String,
        code: String
    ): TransactionStatus
}
