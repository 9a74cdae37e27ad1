package transformer

import app.entity.response.CurrencyAmounts
import app.entity.response.TxPair
import app.entity.response.TxSide
import app.exchange.BuyRate
import app.exchange.QuoteSource
import app.exchange.Rate
import app.exchange.SellRate
import com.weldano.models.entity.Currency
import com.weldano.models.entity.BuyRate as QuoteModel
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

/**
 * A quote's totals and fee for the crypto and the fiat side as the Rate the screens show. A side
 * the quote has no amount for is left empty, like Conversion.toConverterRate does.
 */
private fun TxSide.toRate(crypto: Currency.Crypto, fiat: Currency.Fiat, isBuy: Boolean): Rate {
    val fee = Rate.Fee(
        fiat.code, format.getAmount(fiat.code).orEmpty(),
        crypto.code, format.getAmount(crypto.code).orEmpty()
    )
    val amount = kind.getAmount(crypto.code).orEmpty()
    val fiatAmount = kind.getAmount(fiat.code).orEmpty()
    return if (isBuy) {
        BuyRate(token, crypto.code, amount, fiat.code, fiatAmount, fee)
    } else {
        SellRate(token, crypto.code, amount, fiat.code, fiatAmount, fee)
    }
}

/**
 * An estimate comes as a pair of quotes: the one asked for first (with the fee, or for the
 * requested total) and the other second. The Rate is read from the first, as a buy or a sell of
 * crypto against fiat.
 */
class EstimateTransformer(private val side: Side) : SingleTransformer<TxPair, Rate> {

    sealed class Side(val crypto: Currency.Crypto, val fiat: Currency.Fiat)
    class Buy(crypto: Currency.Crypto, fiat: Currency.Fiat) : Side(crypto, fiat)
    class Sell(crypto: Currency.Crypto, fiat: Currency.Fiat) : Side(crypto, fiat)

    override fun apply(upstream: Single<TxPair>): SingleSource<Rate> =
        upstream.map { it.from.toRate(side.crypto, side.fiat, side is Buy) }
}

/** A sell quote of crypto for fiat as a Rate. */
class ExchangeQuoteTransformer(
    private val crypto: Currency.Crypto,
    private val fiat: Currency.Fiat
) : SingleTransformer<TxSide, Rate> {
    override fun apply(upstream: Single<TxSide>): SingleSource<Rate> =
        upstream.map { it.toRate(crypto, fiat, isBuy = false) }
}

/** A buy quote of crypto with fiat as a Rate. */
class ConvertQuoteTransformer(
    private val crypto: Currency.Crypto,
    private val fiat: Currency.Fiat
) : SingleTransformer<TxSide, Rate> {
    override fun apply(upstream: Single<TxSide>): SingleSource<Rate> =
        upstream.map { it.toRate(crypto, fiat, isBuy = true) }
}

/** One side's amounts of a quote, for the fiat and the crypto currency. */
private class SideAmounts(
    amounts: CurrencyAmounts,
    crypto: Currency.Crypto,
    fiat: Currency.Fiat
) : QuoteModel.AmountPair {
    override val fiatAmount: String = amounts.getAmount(fiat.code).orEmpty()
    override val cryptoAmount: String = amounts.getAmount(crypto.code).orEmpty()
}

/** A quote as the buy/sell quote model: its rate and token, and its subtotal, fee and total. */
private class SideQuote(
    side: TxSide,
    override val crypto: Currency.Crypto,
    override val fiat: Currency.Fiat
) : QuoteModel {
    override val rate: String = side.value
    override val token: String = side.token
    override val subTotal: QuoteModel.AmountPair = SideAmounts(side.state, crypto, fiat)
    override val fee: QuoteModel.AmountPair = SideAmounts(side.format, crypto, fiat)
    override val total: QuoteModel.AmountPair = SideAmounts(side.kind, crypto, fiat)
}

/** A buy quote and a sell quote of crypto against fiat as one QuoteSource. */
fun quoteSourceOf(buy: TxSide, sell: TxSide, crypto: Currency.Crypto, fiat: Currency.Fiat): QuoteSource =
    object : QuoteSource {
        override val buyQuote: QuoteModel = SideQuote(buy, crypto, fiat)
        override val sellQuote: QuoteModel = SideQuote(sell, crypto, fiat)
    }
