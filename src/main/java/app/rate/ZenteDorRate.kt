/*
 * Models a buy rate whose token is read from buy_token into buyToken, alongside rate strings and
 * fee, subtotal and total maps.
 */
package app.rate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name keeps serialized type identifiers unchanged when the class is renamed.
 */
@Serializable
@SerialName("io.weldano.core.entity.response.temp.ZenteDorRate")
class ZenteDorRate(
        @SerialName("buy_token")
        val buyToken: String,
        val rate: String,
        @SerialName("rate_with_fee")
        val rateWithFee: String,
        val fee: HashMap<String, String>,
        val subtotal: HashMap<String, String>,
        val total: HashMap<String, String>
)
