package transformer

import app.entity.response.TxPair
import app.entity.response.TxSide
import app.exchange.BuyRate
import app.exchange.Rate
import app.exchange.SellRate
import com.weldano.models.entity.Currency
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
 * An estimate comes as a pair of quotes, from with the fee and to without it; the Rate is read
 * from the quote with the fee, as a buy or a sell of crypto against fiat.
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
