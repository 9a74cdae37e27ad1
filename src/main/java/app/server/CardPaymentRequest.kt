/*
 * Fills a request body for paying with a new card. It sends the holder name, number, cvv, expiry
 * month and year, the redirect URL, and browser and window values. Pin and zh_agree are added only
 * when present.
 */
package app.server

import model.BodyFields

internal class CardPaymentRequest(
        private val holderName: String,
        private val number: String,
        private val cvv: String,
        private val expirationMonth: String,
        private val expirationYear: String,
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
        private val pin: String?,
        private val zhAgree: Boolean?
) : (BodyFields) -> Unit {

    override fun invoke(fields: BodyFields) {
        fields["holder_name"] = holderName
        fields["number"] = number
        fields["cvv"] = cvv
        fields["expiration_month"] = expirationMonth
        fields["expiration_year"] = expirationYear
        fields["redirect_url"] = redirectUrl

        // These values keep their Int and Boolean types rather than being converted to strings.
        fields["browser_color_depth"] = browserColorDepth
        fields["user_language"] = userLanguage
        fields["browser_screen_height"] = browserScreenHeight
        fields["browser_screen_width"] = browserScreenWidth
        fields["user_time_zone"] = userTimeZone
        fields["user_user_agent"] = userUserAgent
        fields["browser_java_enabled"] = browserJavaEnabled
        fields["window_height"] = windowHeight
        fields["window_width"] = windowWidth

        // This uses isNotEmpty, so a pin of only spaces is still sent, unlike the isBlank test in
        // CardBuyRequest.
        if (pin != null && pin.isNotEmpty()) fields["pin"] = pin
        // zhAgree is sent when false as well as when true, and only null leaves it out.
        if (zhAgree != null) fields["zh_agree"] = zhAgree
    }
}
