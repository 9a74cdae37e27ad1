package app.wallet3

import com.weldano.models.entity.BuyRate

/** A buy quote's two sides as the IBAN screens read them: crypto given, fiat received. */
internal class QuoteAmounts(val source: String, val recipient: String)

/** The rate and the crypto amount a buy quote starts from. */
internal class QuoteData(val rate: String, val from: String)

internal val BuyRate.amounts: QuoteAmounts
    get() = QuoteAmounts(subTotal.cryptoAmount, subTotal.fiatAmount)

internal val BuyRate.data: QuoteData
    get() = QuoteData(rate, subTotal.cryptoAmount)

/** A fee or total in the quote's fiat. */
internal val BuyRate.AmountPair.amount: String
    get() = fiatAmount
