/*
 * Models one stage of a verification flow, built by fromResponse, which copies each VerifyResponse
 * field and turns the step string into a Step constant.
 */
package app.entity.response

class VerificationState(
    val key: String?,
    val codeLength: Int,
    val step: Step?,
    val timeout: Int?,
    val recipient: String?,
    val editToken: String?,
    val token: String?,
    val captcha: Boolean? = null
) {
    companion object {
        /**
         * A null step stays null, but a step string that matches no Step value throws
         * IllegalArgumentException.
         */
        fun fromResponse(verifyResponse: VerifyResponse): VerificationState {
            return VerificationState(
                verifyResponse.key,
                verifyResponse.codeLength,
                verifyResponse.step?.let { nextStep ->
                    Step.values().find {
                        // find returns the first match in declaration order, so "verify-password"
                        // resolves to PASSWORD rather than VERIFY_PASSWORD.
                        it.value == nextStep
                    }.takeIf { it != null } ?: throw IllegalArgumentException("Unknown next step = $nextStep")
                },
                verifyResponse.timeout,
                verifyResponse.recipient,
                verifyResponse.editToken,
                verifyResponse.token,
                verifyResponse.captcha
            )
        }
    }

    /**
     * Each value is the exact, case-sensitive string that fromResponse compares against the
     * response step.
     */
    enum class Step(val value: String) {
        PHONE("verify-phone"),
        EMAIL("verify-email"),
        PASSWORD("verify-password"),
        SET_PASSWORD("set-password"),
        CHANGE_PASSWORD("change-password"),
        SET_EMAIL("set-email"),
        SET_PERSONAL_DATA("set-personal-data"),
        VERIFY_PASSWORD("verify-password"),
        SEND_EMAIL("send-email"),
        SEND_SMS("send-sms"),
        KYC("verify-kyc"),
        SET_COUNTRY("set-country")
    }
}
