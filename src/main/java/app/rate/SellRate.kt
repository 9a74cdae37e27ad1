/*
 * Same fields and keys as ElviRixRate, except that the sell_token key goes into a property named
 * token.
 */
package app.rate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Nothing is parsed or checked on decode, so rate strings and map entries reach callers exactly as
 * they were received.
 */
@Serializable
@SerialName("io.weldano.core.entity.response.temp.SellRate")
class SellRate(
    @SerialName("sell_token")
    val token: String,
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
