package app.exchange

import com.weldano.models.entity.Quote

/**
 * Both calls return a Quote directly, with no null or error in the signature.
 */
interface QuoteSource {
    fun getBuyQuote(): Quote
    fun getSellQuote(): Quote
}
