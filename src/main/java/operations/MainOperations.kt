package operations

import app.entity.response.Rate

/**
 * Operations common to every kind of order.
 */
interface MainOperations {
    /** The common rate of a currency pair, the one neither buy nor the fiat buy uses. */
    suspend fun getRate(
        fromCurrency: String,
        toCurrency: String
    ): Rate
}
