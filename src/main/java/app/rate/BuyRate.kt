/*
 * Holds one decoded buy rate: a token, a rate and a rate including fee as strings, plus fee,
 * subtotal and total maps with string keys and values.
 */
package app.rate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit serial name stays fixed if the class is renamed or moved, and the JSON key
 * buy_token fills token.
 */
@Serializable
@SerialName("io.weldano.core.entity.response.temp.BuyRate")
class BuyRate(
        @SerialName("buy_token")
        val token: String,
        val rate: String,
        @SerialName("rate_with_fee")
        val rateWithFee: String,
        val fee: HashMap<String, String>,
        val subtotal: HashMap<String, String>,
        val total: HashMap<String, String>
)
