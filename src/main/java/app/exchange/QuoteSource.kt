package app.exchange

import com.weldano.models.entity.BuyRate

/**
 * Both quotes are given directly, with no null or error in the type.
 */
interface QuoteSource {
    val buyQuote: BuyRate
    val sellQuote: BuyRate
}
