/*
 * Decodes card transaction details and exposes a payment system that is never null.
 */
package app.entity.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.weldano.core.entity.response.TxCard")
class TxCard2(
    @SerialName("id") val id: String? = null,
    @SerialName("number") val number: String? = null,
    @SerialName("payment_system") private val _paymentSystem: CardType? = null
) {

    /**
     * Falls back to CardType.UNKNOWN when payment_system was missing or null in the input.
     */
    val paymentSystem: CardType
        get() = _paymentSystem ?: CardType.UNKNOWN

    companion object

}
