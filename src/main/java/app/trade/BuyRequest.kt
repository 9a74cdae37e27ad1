/*
 * Request body for a card purchase, with Gson field names set by SerializedName. Besides the card
 * id, CVV and buy token, it carries browser and device details: screen and window size, colour
 * depth, language, time zone and user agent. It also has an optional PIN and session id. By
 * default colour depth is 24, the browser_java_enabled flag is true and client is android.
 */
package app.trade

import com.google.gson.annotations.SerializedName

data class BuyRequest(
    @SerializedName("card_id") val cardId: String,
    @SerializedName("cvv") val cvvCard: String,
    @SerializedName("buy_token") val buyToken: String,
    @SerializedName("redirect_url") val redirectUrl: String,
    @SerializedName("browser_color_depth") val colorDepth: Int = 24,
    @SerializedName("user_language") val language: String,
    @SerializedName("browser_screen_height") val screenHeight: Int,
    @SerializedName("browser_screen_width") val screenWidth: Int,
    @SerializedName("user_time_zone") val timezone: Int,
    @SerializedName("user_user_agent") val userAgent: String,
    @SerializedName("browser_java_enabled") val javaScriptEnable: Boolean = true,
    @SerializedName("window_height") val windowHeight: Int,
    @SerializedName("window_width") val windowWidth: Int,
    @SerializedName("client") val client: String = "android",
    @SerializedName("pin") val pin: String? = null,
    @SerializedName("session_id") val sessionId: String? = null
)
