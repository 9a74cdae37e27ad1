package app.rate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The quote of a withdrawal: the crypto amount, its fiat value and the network fee.
 */
@Serializable
@SerialName("io.weldano.core.entity.response.temp.WithdrawRate")
class OrderQuote(
    @SerialName("currency") val currency: String,
    @SerialName("amount") val amount: String,
    @SerialName("fiat_currency") val fiatCurrency: String,
    @SerialName("fiat_amount") val fiatAmount: String,
    @SerialName("fee_currency") val feeCurrency: String? = null,
    @SerialName("fee_amount") val feeAmount: String? = null
)
