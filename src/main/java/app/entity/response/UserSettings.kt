/*
 * Holds user settings decoded from JSON, mapping snake_case keys to camel-case names; note that
 * language_code is stored as country.
 */
package app.entity.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class UserSettings(
    @SerialName("fiat_currency")
    val fiatCurrency: String,

    @SerialName("send_marketing_material")
    val promoEnable: Boolean,

    @SerialName("send_notification")
    val notificationEnable: Boolean,

    @SerialName("strong_security")
    val strongSecurity: Boolean,

    @SerialName("language_code")
    val country: String,

    @SerialName("token")
    private val newToken: String? = null
) {

    /**
     * Null when the JSON has no token key, because newToken defaults to null.
     */
    val token: String?
        get() = newToken
}
