/*
 * Declares a conversion preview, a rate lookup, a limit lookup for a crypto currency with an
 * optional fiat currency, and two transaction lookups, one by token and one by id.
 */
package operations

import app.entity.response.CurrencyLimits
import app.entity.response.Rate
import app.entity.response.TransactionStatus
import app.entity.response.TxSide

interface ValreNorOperations {
    suspend fun convert(
        fromCurrency: String,
        toCurrency: String,
        amount: String
    ): TxSide

    suspend fun getRate(
        fromCurrency: String,
        toCurrency: String
    ): Rate

    /**
     * fiatCurrency may be null; the implementation then chooses the fiat currency itself.
     */
    suspend fun getLimits(
        cryptoCurrency: String,
        fiatCurrency: String?
    ): CurrencyLimits

    suspend fun getTransactionByToken(
        token: String
    ): TransactionStatus

    suspend fun getTransactionStatus(
        transactionId: String
    ): TransactionStatus
}
