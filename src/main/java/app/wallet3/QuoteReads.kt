package app.wallet3

import com.weldano.models.entity.BuyRate

/** A buy quote's two sides as the IBAN screens read them: crypto given, fiat received. */
internal class QuoteAmounts(val source: String, val recipient: String)

internal val BuyRate.amounts: QuoteAmounts
    get() = QuoteAmounts(subTotal.cryptoAmount, subTotal.fiatAmount)

/** A fee or total in the quote's fiat. */
internal val BuyRate.AmountPair.amount: String
    get() = fiatAmount
