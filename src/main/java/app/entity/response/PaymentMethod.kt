package app.entity.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A wallet of the user as the "wallet" call lists it: the crypto balance and its value in the
 * requested fiat currencies.
 */
@Serializable
class PaymentMethod(
    @SerialName("currency") val currency: String,
    @SerialName("balance") val balance: Double,
    @SerialName("fiat_currency") val fiatCurrency: String,
    @SerialName("fiat_balance") val fiatBalance: Double,
    @SerialName("fiat") val fiats: List<FiatBalance> = emptyList(),
    @SerialName("percent") val percent: Double = 0.0
) {
    @Serializable
    class FiatBalance(
        @SerialName("currency") val currency: String,
        @SerialName("balance") val balance: Double
    )
}
