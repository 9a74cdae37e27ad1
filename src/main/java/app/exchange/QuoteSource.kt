package app.exchange

import com.weldano.models.entity.BuyRate

/**
 * Both calls return a Quote directly, with no null or error in the signature.
 */
interface QuoteSource {
    fun getBuyQuote(): BuyRate
    fun getSellQuote(): BuyRate
}
