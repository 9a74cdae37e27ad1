package app.conversion

import app.exchange.Rate
import com.weldano.models.entity.Currency

sealed class Conversion(
    open val from: Currency,
    open val to: Currency,
    open val amount: String,
    open val crypto: String?,
    open val fiat: String?
) {

    data class ConversionRequest(
        override val from: Currency,
        override val to: Currency,
        override val amount: String,
        override val crypto: String? = null,
        override val fiat: String? = null
    ) : Conversion(from, to, amount, null, null)

    data class ConversionError(
        override val from: Currency,
        override val to: Currency,
        override val amount: String,
        override val crypto: String? = null,
        override val fiat: String? = null
    ) : Conversion(from, to, amount, null, null)

    fun toConverterRate(
        cryptoIn: String? = null,
        fiatIn: String? = null
    ): Rate {
        // The amount is reported only on the side whose currency matches the source currency
        return object : Rate() {
            /**
             * When non-null, cryptoIn and fiatIn replace the stored crypto and fiat codes. They
             * apply to both the match and the reported currency. With from.code "EUR", fiat "EUR"
             * and amount "100", fiatAmount is "100" and amount is "".
             */
            override val amount: String get() = if (from.code == (cryptoIn ?: crypto)) {
                this@Conversion.amount
            } else {
                ""
            }

            /**
             * Falls back to an empty string so the Rate never returns a null currency.
             */
            override val currency: String get() = cryptoIn ?: crypto ?: ""

            override val fiatAmount: String get() = if (from.code == (fiatIn ?: fiat)) {
                this@Conversion.amount
            } else {
                ""
            }

            override val fiatCurrency: String get() = fiatIn ?: fiat ?: ""

            override val token: String get() = ""
        }
    }
}
