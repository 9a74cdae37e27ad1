/*
 * Holds a serializable rate quote with every value kept as a string; SerialName maps snake_case
 * JSON keys, so JSON key fee fills feeAmount.
 */
package app.entity.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PublicRate(
  val currency: String,
  val amount: String,
  @SerialName("fiat_currency")
  val fiatCurrency: String,
  @SerialName("fiat_amount")
  val fiatAmount: String,
  @SerialName("fee")
  val feeAmount: String,
  @SerialName("fee_currency")
  val feeCurrency: String,
  private val rate: String
)
