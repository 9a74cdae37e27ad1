/*
 * Builds a body with the one-time code and, when one is given, the payment id.
 */
package app.server

import model.BodyFields

internal class OtpBodyBuilder(
    private val paymentId: String?,
    private val otp: String
) : (BodyFields) -> Unit {
    override fun invoke(body: BodyFields) {
        // A null, empty or whitespace-only id such as "  " is left out, so only otp is sent.
        if (!paymentId.isNullOrBlank()) {
            body["payment_id"] = paymentId
        }
        body["otp"] = otp
    }
}
