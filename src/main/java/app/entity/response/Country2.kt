/*
 * Holds one country decoded from JSON, where title becomes name and phone_prefix and phone_mask
 * become camel-case properties.
 */
package app.entity.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Country2(
    @SerialName("title") val name: String,
    @SerialName("phone_prefix") val phonePrefix: String,
    @SerialName("code") val code: String,
    @SerialName("phone_mask") val phoneMask: String
)
