/*
 * Fills a request body for paying with a stored card. It sends the card id, cvv, buy token and
 * redirect URL, the platform name from AppIdentifiers as "client", and a set of browser and window
 * values. Session id and pin are added only when present.
 */
package app.server

import weldano.client.AppIdentifiers
import model.BodyFields

internal class CardBuyRequest(
        private val cardId: String,
        private val cvv: String?,
        private val buyToken: String,
        private val redirectUrl: String,
        private val browserColorDepth: Int,
        private val userLanguage: String,
        private val browserScreenHeight: Int,
        private val browserScreenWidth: Int,
        private val userTimeZone: Int,
        private val userUserAgent: String,
        private val browserJavaEnabled: Boolean,
        private val windowHeight: Int,
        private val windowWidth: Int,
        private val sessionId: String?,
        private val pin: String?
) : (BodyFields) -> Unit {

    override fun invoke(fields: BodyFields) {
        fields["card_id"] = cardId
        // cvv is assigned without a null check, unlike sessionId and pin below.
        fields["cvv"] = cvv
        fields["buy_token"] = buyToken
        fields["redirect_url"] = redirectUrl
        fields["client"] = AppIdentifiers.platformName

        // The browser and window values keep their Int and Boolean types here rather than being
        // turned into strings.
        fields["browser_color_depth"] = browserColorDepth
        fields["user_language"] = userLanguage
        fields["browser_screen_height"] = browserScreenHeight
        fields["browser_screen_width"] = browserScreenWidth
        fields["user_time_zone"] = userTimeZone
        fields["user_user_agent"] = userUserAgent
        fields["browser_java_enabled"] = browserJavaEnabled
        fields["window_height"] = windowHeight
        fields["window_width"] = windowWidth

        if (sessionId != null) fields["session_id"] = sessionId
        // pin?.isBlank() == false holds only for a non-null pin with a non-whitespace character,
        // so both null and "  " are skipped.
        if (pin?.isBlank() == false) fields["pin"] = pin
    }
}
