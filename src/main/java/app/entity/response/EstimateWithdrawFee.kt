/*
 * Serializable withdrawal fee estimate that pairs a crypto currency and a fiat currency with a
 * list of Fee entries.
 */
package app.entity.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class EstimateWithdrawFee(

    @SerialName("currency")
    val cryptoCurrency: String,

    @SerialName("fiat_currency")
    val fiatCurrency: String,

    @SerialName("fees")
    val fees: List<Fee>
) {
    companion object
}
