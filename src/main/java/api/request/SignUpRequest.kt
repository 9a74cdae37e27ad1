/*
 * Gson sign-up body whose country code, phone and email are each nullable. accept defaults to
 * true, utm_medium to android, and refCode (sent as referral_code) and captcha default to null.
 */
package api.request

import com.google.gson.annotations.SerializedName

data class SignUpRequest(
        @SerializedName("country_code") val countryCode: String?,
        @SerializedName("phone") val phone: String?,
        @SerializedName("email") val email: String?,
        @SerializedName("referral_code") val refCode: String? = null,
        @SerializedName("accept") val accept: Boolean = true,
        @SerializedName("utm_medium") val utmMedium: String = "android",
        @SerializedName("captcha") val captcha: String? = null
)
