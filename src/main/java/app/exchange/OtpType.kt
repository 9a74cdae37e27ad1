/*
 * Two OTP kinds, each holding a private url string.
 */
package app.exchange

enum class OtpType(private val url: String) {
    BUY("OTP-buy"),
    BIND_CARD("OTP-bind-card"),
}
