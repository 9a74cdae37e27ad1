/*
 * Decodes blockchain transaction details, mapping JSON keys onto nullable properties.
 */
package app.entity.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.weldano.core.entity.response.TxBlockChain")
class TxBlockChain2(
    @SerialName("id") val id: String?,
    @SerialName("url") val url: String? = null,
    @SerialName("address") val address: String? = null,
    @SerialName("vendor") val vendor: String? = null,
    @SerialName("fee") val fee: Double? = null
) {
    companion object
}
