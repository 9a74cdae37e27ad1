/*
 * Holds one decoded rate quote. The rates stay strings, while fee, subtotal and total are
 * string-to-string maps.
 */
package app.rate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class serial name replaces the Kotlin class name wherever kotlinx.serialization records a
 * type, as in polymorphic encoding.
 */
@Serializable
@SerialName("io.weldano.core.entity.response.temp.ElviRixRate")
class ElviRixRate(
    @SerialName("sell_token")
    val sellToken: String,
    @SerialName("rate")
    val rate: String,
    @SerialName("rate_with_fee")
    val rateWithFee: String,
    @SerialName("fee")
    val fee: HashMap<String, String>,
    @SerialName("subtotal")
    val subtotal: HashMap<String, String>,
    @SerialName("total")
    val total: HashMap<String, String>
)
