package app.entity.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The state of an order (buy, sell, exchange): its status, the next step the user must take and,
 * for a card payment, the 3DS redirect to follow.
 */
@Serializable
class TransactionStatus(
    @SerialName("id") val id: String? = null,
    @SerialName("status") val status: String,
    @SerialName("next") val next: String? = null,
    @SerialName("redirect") val redirect: Redirect? = null
)
