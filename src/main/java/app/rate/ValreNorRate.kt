/*
 * Carries the same six fields as BuyRate, but its token is read from the plain JSON key token.
 */
package app.rate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Amounts stay strings, so decoding does no numeric parsing or rounding.
 */
@Serializable
@SerialName("io.weldano.core.entity.response.temp.ValreNorRate")
class ValreNorRate(
        val token: String,
        val rate: String,
        @SerialName("rate_with_fee")
        val rateWithFee: String,
        val fee: HashMap<String, String>,
        val subtotal: HashMap<String, String>,
        val total: HashMap<String, String>
)
