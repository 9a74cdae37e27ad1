/*
 * Request body for binding a card, where Gson's serialized names set the wire keys; some differ
 * from the Kotlin names, for example cvc is sent as "cvv". Besides the card fields, it carries
 * browser, screen and window details. pin and zhAgree may be null.
 */
package app.payment

import com.google.gson.annotations.SerializedName

data class BindCardRequest(
    @SerializedName("holder_name")
    val holderName: String,
    @SerializedName("number")
    val number: String,
    @SerializedName("cvv")
    val cvc: String,
    @SerializedName("pin")
    val pin: String?,
    @SerializedName("expiration_month")
    val expirationMonth: String,
    @SerializedName("expiration_year")
    val expirationYear: String,
    @SerializedName("redirect_url")
    val redirect: String,
    @SerializedName("browser_color_depth")
    val colorDepth: Int = 24,

    @SerializedName("user_language")
    val language: String,
    @SerializedName("browser_screen_height")
    val screenHeight: Int,
    @SerializedName("browser_screen_width")
    val screenWidth: Int,
    @SerializedName("user_time_zone")
    val timezone: Int,
    @SerializedName("user_user_agent")
    val userAgent: String,
    @SerializedName("browser_java_enabled")
    val javaScriptEnable: Boolean = true,
    @SerializedName("window_height")
    val windowHeight: Int,
    @SerializedName("window_width")
    val windowWidth: Int,
    @SerializedName("zh_agree")
    val zhAgree: Boolean?
)
