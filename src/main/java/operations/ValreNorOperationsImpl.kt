/*
 * Implements ValreNorOperations over a single ApiService, sending TransactionType.FIAT_BUY for
 * both price and pair-limit lookups. Conversion previews are mapped to a TxSide. getLimits reads
 * the "fiat_buy" entry of the price response and builds CurrencyLimits from one fiat entry and the
 * crypto entry. The order and transaction-id calls return the api's result unchanged.
 */
package operations

import app.entity.response.CurrencyLimit
import app.entity.response.CurrencyLimits
import app.entity.response.Rate
import app.entity.response.TransactionStatus
import app.entity.response.TxSide
import app.mapper.mapToTxSide
import app.server.ApiService
import app.transaction.TransactionType

internal class ValreNorOperationsImpl(
    private val api: ApiService
) : ValreNorOperations {

    override suspend fun convert(
        fromCurrency: String,
        toCurrency: String,
        amount: String
    ): TxSide {
        val response = api.getConversionPreview(
            from = fromCurrency,
            to = toCurrency,
            amount = amount
        )

        return response.mapToTxSide()
    }

    override suspend fun getTransactionByToken(
        token: String
    ): TransactionStatus {
        return api.getOrder(token)
    }

    override suspend fun getLimits(
        cryptoCurrency: String,
        fiatCurrency: String?
    ): CurrencyLimits {
        // A null fiatCurrency is passed on unchanged.
        val response = api.getPrices(
            cryptoCurrency = cryptoCurrency,
            fiatCurrency = fiatCurrency,
            type = TransactionType.FIAT_BUY
        )

        // getValue throws NoSuchElementException if the response has no "fiat_buy" key, and the
        // cast throws if that value is not a HashMap; its key and value types are not checked at
        // runtime.
        val limits = response
            .getValue("fiat_buy") as HashMap<String, CurrencyLimit>

        // Without a fiat currency, use the first listed currency other than the crypto one
        val currency = fiatCurrency ?: limits.keys.first { key ->
            key != cryptoCurrency
        }

        // Example: crypto "BTC", fiat null, keys {BTC, EUR} gives currency EUR, and the result
        // pairs the EUR and BTC limits. HashMap iteration order decides which key counts as first.
        // The call throws if every key equals the crypto currency or if the crypto key is missing.
        return CurrencyLimits(
            fiatLimit = limits.getValue(currency),
            cryptoLimit = limits.getValue(cryptoCurrency)
        )
    }

    override suspend fun getRate(
        fromCurrency: String,
        toCurrency: String
    ): Rate {
        // Sends FIAT_BUY as the type, the same value getLimits sends.
        return api.getPairLimits(
            from = fromCurrency,
            to = toCurrency,
            type = TransactionType.FIAT_BUY
        )
    }

    override suspend fun getTransactionStatus(
        transactionId: String
    ): TransactionStatus {
        return api.cancelTransaction(transactionId)
    }
}
