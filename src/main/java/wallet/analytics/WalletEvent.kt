/*
 * Lists the analytics event names the tracker can send, pairing each constant with the exact
 * string reported to the settings store. The string is what gets reported, not the constant's
 * name: renaming a constant leaves reported data unchanged, while editing a string changes the
 * event name. value is nullable so that a constant may omit it and fall back to its lowercased
 * name in track.
 */
package wallet.analytics

/**
 * Strings keep their mixed case and hyphens exactly as written, as in "wall_KYC_start" and
 * "wall_sign-in_email-get-code". They therefore do not match the lowercased constant names that
 * the fallback in track would produce.
 */
enum class WalletEvent(val value: String?) {
    WALL_SIGN_IN_WELCOME("wall_sign-in_welcome"),
    WALL_SIGN_IN_EMAIL_GET_CODE("wall_sign-in_email-get-code"),
    WALL_SIGN_IN_PHONE("wall_sign-in_phone"),
    WALL_SIGN_IN_EMAIL_CODE("wall_sign-in_email-code"),
    WALL_SIGN_IN_RESENT_CODE("wall_sign-in_resent-code"),
    WALL_REGISTRATION_SUCCESS("wall_registration_success"),
    WALL_SIGN_IN_SENT_CODE_TO_OTHER_EMAIL("wall_sign-in_sent-code-to-other-email"),
    WALL_SIGN_IN_EMAIL_COUNTRY("wall_sign-in_email-country"),
    WALL_SIGN_IN_PHONE_GET_CODE("wall_sign-in_phone-get-code"),
    WALL_SIGN_IN_EMAIL("wall_sign-in_email"),
    WALL_SIGN_IN_PHONE_CODE("wall_sign-in_phone-code"),
    WALL_SIGN_IN_SENT_CODE_TO_OTHER_PHONE("wall_sign-in_sent-code-to-other-phone"),
    WALL_SIGN_IN_EMAIL_RESENT_CODE("wall_sign-in_email-resent-code"),
    WALL_SIGN_IN_PASS("wall_sign-in_pass"),
    WALL_SIGN_IN_ERROR("wall_sign-in_error"),
    WALL_SIGN_IN_SUPPORT("wall_sign-in_support"),
    WALL_SIGN_IN_SUBSCRIBE("wall_sign-in_subscribe"),
    WALL_SIGN_IN_NO_SUBSCRIBE("wall_sign-in_no-subscribe"),
    /**
     * The KYC_ entries below have no wall_ prefix, so KYC_START and WALL_KYC_START are reported as
     * separate event names.
     */
    WALL_KYC_START("wall_KYC_start"),
    WALL_KYC_SKIP("wall_KYC_skip"),
    KYC_START("KYC_start"),
    KYC_FINISH("KYC_finish"),
    KYC_SUCCEED("KYC_succeed"),
    WALL_KYC_FAILED("wall_KYC_failed"),
    WALL_ONBOARDING_KYC_START("wall_onboarding_KYC-start"),
    WALL_ONBOARDING_INVITE("wall_onboarding_invite"),
    WALL_ONBOARDING_HIGH_SECURITY_ON("wall_onboarding_high-security-on"),
    WALL_ONBOARDING_CONVERTER("wall_onboarding_converter"),
    WALL_ONBOARDING_ACCOUNT("wall_onboarding_account"),
    WALL_ONBOARDING_CRYPTO_BUY("wall_onboarding_crypto-buy"),
    WALL_ONBOARDING_CRYPTO_INFO("wall_onboarding_crypto-info"),
    WALL_TOP_UP_CLICK("wall_top-up_click"),
    WALL_TOP_UP_QR("wall_top-up_qr"),
    WALL_TOP_UP_START("wall_top-up_start"),
    WALL_TOP_UP_CONFIRM("wall_top-up_confirm"),
    WALL_TOP_UP_ERROR("wall_top-up_error"),
    WALL_SEND_CLICK("wall_send_click"),
    WALL_SEND_START("wall_send_start"),
    WALL_SEND_CONFIRM("wall_send_confirm"),
    WALL_SEND_ERROR("wall_send_error"),
    WALL_SWAP_CONFIRM("wall_swap_confirm");
}
