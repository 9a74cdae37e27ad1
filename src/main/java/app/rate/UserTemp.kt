/*
 * Holds one user's profile, settings and status flags as decoded from a snake_case JSON object by
 * kotlinx.serialization. Each property reads the key named in its own annotation, and some
 * property names differ from their keys, such as send_marketing_material and session_id.
 */
package app.rate

import app.entity.response.Checks2
import app.entity.response.IbanStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level serial name is not a JSON key; polymorphic serialization uses it as the type
 * name. Only birthday and session_id have defaults, so by default the decoder rejects input that
 * omits any other key, including the nullable ones.
 */
@Serializable
@SerialName("io.weldano.core.entity.response.temp.UserTemp")
data class UserTemp(
    @SerialName("first_name") val firstName: String?,
    @SerialName("last_name") val lastName: String?,
    @SerialName("first_name_en") val firstNameEn: String?,
    @SerialName("last_name_en") val lastNameEn: String?,
    @SerialName("birthday") val birthday: String? = null,
    @SerialName("country_code") val countryCode: String,
    @SerialName("language_code") val languageCode: String,
    @SerialName("fiat_currency") val fiatCurrency: String,
    @SerialName("send_marketing_material") val sendPromo: Boolean,
    @SerialName("able_to_upload") val ableToUpload: Boolean,
    @SerialName("iban_status") val ibanStatus: IbanStatus,
    @SerialName("is_card_enabled") val isCardEnabled: Boolean,
    @SerialName("email") val email: String?,
    @SerialName("referral") val referral: String?,
    @SerialName("phone") val phone: String?,
    @SerialName("uuid4") val uuid: String,
    @SerialName("strong_security") val strongSecurity: Boolean,
    @SerialName("vip") val vip: Boolean,
    @SerialName("has_password") val hasPassword: Boolean,
    @SerialName("session_id") val riskifiedToken: String? = null,
    @SerialName("zh_agree_need") val isZhAgreeNeed: Boolean,
    @SerialName("checks") val checks: Checks2,
)
