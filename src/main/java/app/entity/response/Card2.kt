/*
 * Serializable card record that requires only an id; createdAt defaults to 0 and bank stays
 * nullable. Its nullable text fields are private and read through getters that return an empty
 * string in place of null.
 */
package app.entity.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.weldano.core.entity.response.Card")
class Card2(
    @SerialName("id")
    private val id: String,
    @SerialName("created_at_ts")
    val createdAt: Long = 0L,
    @SerialName("payment_system")
    private val paymentSystem: String? = null,
    @SerialName("card_number")
    private val cardNumber: String? = null,
    @SerialName("card_expiration_month")
    private val cardExpirationMonth: String? = null,
    @SerialName("card_expiration_year")
    private val cardExpirationYear: String? = null,
    @SerialName("bank")
    val bank: Bank? = null
) {

    fun getId(): String {
        return id
    }

    fun getPaymentSystem(): String {
        // For example, a payload without "payment_system" yields "" here rather than null.
        return paymentSystem ?: ""
    }

    fun getCardNumber(): String {
        return cardNumber ?: ""
    }

    fun getCardExpirationMonth(): String {
        return cardExpirationMonth ?: ""
    }

    fun getCardExpirationYear(): String {
        return cardExpirationYear ?: ""
    }
}
