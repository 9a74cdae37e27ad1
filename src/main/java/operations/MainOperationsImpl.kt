/*
 * Implements MainOperations on ApiService. getRate reads the pair limits for both currencies with
 * TransactionType.SELL and returns that Rate.
 */
package operations

import app.entity.response.Rate
import app.server.ApiService
import app.transaction.TransactionType

internal class MainOperationsImpl(
    private val api: ApiService
) : MainOperations {

    override suspend fun getRate(
        fromCurrency: String,
        toCurrency: String
    ): Rate {
        return api.getPairLimits(
            from = fromCurrency,
            to = toCurrency,
            type = TransactionType.SELL
        )
    }
}
