/*
 * Serializable IBAN account with its currency; the balance comes from the JSON key fiat_balance.
 */
package app.iban

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class IbanAccount(
    val iban: String,
    @SerialName("fiat_balance") val fiatBalance: Double,
    val currency: String
)
