/*
 * Maps each tracked user action or screen state to the event name string reported for it, and
 * holds no logic beyond that mapping. Most constants pass an explicit string to the single
 * constructor parameter. Those declared without arguments take the default, so their eventName is
 * null. The strings follow no rule derived from the constant names: prefixes, separators and
 * letter case vary from entry to entry, and some constant names describe a different step than the
 * string they carry. Anyone tracing a reported event back to code must search for the exact
 * string, not rebuild it from the constant name.
 */
package analytics

/**
 * eventName is nullable with a null default, so every reader of it has to handle null for the bare
 * constants further down. Declaration order fixes each constant's ordinal and its position in
 * values() and entries, so inserting a constant shifts every later one. Nothing here requires two
 * constants to carry distinct strings.
 */
enum class AnalyticsEvent(val eventName: String? = null) {
    /**
     * Every string in this first group starts with "wall_". Each string is used exactly as
     * written, so editing one, even to change case or a hyphen, produces a new event name instead
     * of the one already in use.
     */
    WALL_SIGN_IN_WELCOME("wall_sign-in_welcome"),
    WALL_SIGN_IN_EMAIL_GET_CODE("wall_sign-in_email-get-code"),
    WALL_SIGN_IN_PHONE("wall_sign-in_phone"),
    WALL_SIGN_IN_EMAIL_CODE("wall_sign-in_email-code"),
    WALL_SIGN_IN_RESENT_CODE("wall_sign-in_resent-code"),
    WALL_SIGN_IN_SENT_CODE_TO_OTHER_EMAIL("wall_sign-in_sent-code-to-other-email"),
    WALL_SIGN_IN_EMAIL_COUNTRY("wall_sign-in_email-country"),
    WALL_SIGN_IN_PHONE_GET_CODE("wall_sign-in_phone-get-code"),
    WALL_REGISTRATION_SUCCESS("wall_registration_success"),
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
     * KYC_START and KYC_FINISH carry "KYC_" strings without the "wall_" prefix their neighbours
     * have. The onboarding strings mix underscores and hyphens, as in "wall_onboarding_KYC-start".
     */
    WALL_KYC_START("wall_KYC_start"),
    WALL_KYC_SKIP("wall_KYC_skip"),
    KYC_START("KYC_start"),
    KYC_FINISH("KYC_finish"),
    WALL_KYC_FAILED("wall_KYC_failed"),
    WALL_ONBOARDING_KYC_START("wall_onboarding_KYC-start"),
    WALL_ONBOARDING_INVITE("wall_onboarding_invite"),
    WALL_ONBOARDING_HIGH_SECURITY_ON("wall_onboarding_high-security-on"),
    WALL_ONBOARDING_CONVERTER("wall_onboarding_converter"),
    WALL_ONBOARDING_ACCOUNT("wall_onboarding_account"),
    WALL_ONBOARDING_CRYPTO_BUY("wall_onboarding_crypto-buy"),
    WALL_ONBOARDING_CRYPTO_INFO("wall_onboarding_crypto-info"),

    //SignIn
    APP_SIGNIN_MOBILE_CODE_SHOWN("app_signin_phone_shown"),
    /**
     * These MOBILE_CODE constants report under "app_signin_phone_..." strings. So does
     * APP_SIGNIN_MOBILE_CODE_SHOWN on the line above, which sends "app_signin_phone_shown", not a
     * name built from "mobile-code".
     */
    APP_SIGNIN_MOBILE_CODE_COUNTRY_SELECTED("app_signin_phone_country-selected"),
    APP_SIGNIN_MOBILE_CODE_PHONE_SEND("app_signin_phone_phone-send"),
    APP_SIGNIN_MOBILE_CODE_TERMS_OF_SERVICE_SWITCHEDON("app_signin_phone_terms-of-service-switchedOn"),
    /**
     * APP_SIGNIN_START sends "app_signin_phone_get-code-click". Code that logs the start of
     * sign-in therefore reports the same string as a click on the phone screen's get-code button.
     */
    APP_SIGNIN_START("app_signin_phone_get-code-click"),
    APP_SIGNIN_MOBILE_CODE_ACCOUNTBLOCKED("app_signin_phone_error-blocked"),
    APP_SIGNIN_TERMS_OF_SERVICE_SHOWN("app_signin_terms-of-service_shown"),
    /**
     * APP_REGISTRATION_START is the only "app_registration_" string in the file. The later
     * registration constants either carry "af_" strings or none.
     */
    APP_REGISTRATION_START("app_registration_start"),

    /**
     * The phone verification steps below each take one string. The screen uses "code-shown",
     * "code-send" and "code-error" suffixes, and the flow ends with the separate
     * "app_signin_phone-confirmed" and "app_signin_finished" strings.
     */
    APP_SIGNIN_PHONE_VERIFICATION_SHOWN("app_signin_phone-verification_code-shown"),
    APP_SIGNIN_PHONE_VERIFICATION_HELP_CLICKED("app_signin_phone-verification_help-clicked"),
    APP_SIGNIN_PHONE_VERIFICATION_CODE_SEND("app_signin_phone-verification_code-send"),
    APP_SIGNIN_PHONE_VERIFICATION_ERROR("app_signin_phone-verification_code-error"),
    APP_SIGNIN_PHONE_CONFIRMED("app_signin_phone-confirmed"),
    APP_SIGNIN_FINISHED("app_signin_finished"),
    APP_SIGNIN_PHONE_VERIFICATION_RESEND_CLICKED("app_signin_phone-verification_resend-clicked"),
    APP_SIGNIN_HELP_SHOWN("app_signin_help_shown"),

    //SignUp
    APP_SIGNUP_EMAIL_SHOWN("app_signup_email_shown"),
    /**
     * Inside the email sign-up section the strings use "app_signup_" prefixes. Some spellings
     * differ from the constant names, so copy the string when matching events elsewhere.
     */
    APP_SIGNUP_EMAIL_SUBSCRIBE_SWITCHED_ON("app_signup_email_subscribe-switchedOn"),
    APP_SIGNUP_EMAL_BUTTON_CLICKED("app_signup_emal_button-clicked"),
    APP_SIGNUP_EMAIL_VERIFICATION_SHOWN("app_signup_email-verification_shown"),
    APP_SIGNUP_EMAIL_VERIFICATION_HELP_CLICKED("app_signup_email-verification_help-clicked"),
    APP_SIGNUP_EMAIL_VERIFICATION_RESEND_CLICKED("app_signup_email-verification_resend-clicked"),
    APP_SIGNUP_EMAIL_VERIFICATION_CHANGE_EMAIL_CLICKED("app_signup_email-verification_change-email-clicked"),
    APP_SIGNUP_EMAIL_VERIFICATION_SUPPORT_CLICKED("app_signup_email-verification_support-clicked"),
    APP_SIGNUP_EMAIL_VERIFICATION_CODE_ENTERED("app_signup_email-verification_code-entered"),
    APP_SIGNUP_EMAIL_VERIFICATION_ERROR("app_signup_email-verification_error"),
    APP_SIGNUP_FINISHED("app_signup_finished"),
    /**
     * From here on the strings switch back to the "app_signin_" prefix, even though they still
     * follow the SignUp marker. They cover PIN code, biometric, password and forgot-password
     * screens.
     */
    APP_SIGNIN_PINCODE_SHOWN("app_signin_pincode_shown"),
    APP_SIGNIN_PINCODE_SEND("app_signin_pincode_send"),
    APP_SIGNIN_PINCODE_SUCCEEDED("app_signin_pincode_succeeded"),
    APP_SIGNIN_FACEID_SHOWN("app_signin_faceid_shown"),
    APP_SIGNIN_FACEID_SUCCEEDED("app_signin_faceid_succeeded"),
    APP_SIGNIN_TOUCHID_SHOWN("app_signin_touchid_shown"),
    APP_SIGNIN_TOUCHID_SUCCEEDED("app_signin_touchid_succeeded"),
    APP_SIGNIN_PASSWORD_SHOWN("app_signin_password_shown"),
    APP_SIGNIN_PASSWORD_HELP_CLICKED("app_signin_password_help-clicked"),
    APP_SIGNIN_PASSWORD_FORGOT_CLICKED("app_signin_password_forgot-clicked"),
    APP_SIGNIN_PASSWORD_FORGOT_EMAIL_VERIFICATION_SHOWN("app_signin_password-forgot-email-verification_shown"),
    APP_SIGNIN_PASSWORD_FORGOT_EMAIL_VERIFICATION_HELP_CLICKED("app_signin_password-forgot-email-verification_help-clicked"),
    APP_SIGNIN_PASSWORD_FORGOT_EMAIL_VERIFICATION_CODE_ENTERED("app_signin_password-forgot-email-verification_code-entered"),
    /**
     * The continue-verification-password entries share one
     * "app_signin_continue-verification-password_" stem. Only their suffixes distinguish shown,
     * click and error.
     */
    APP_SIGNIN_CONTINUE_VERIFICATION_PASSWORD_SHOWN("app_signin_continue-verification-password_shown"),
    APP_SIGNIN_CONTINUE_VERIFICATION_PASSWORD_BUTOM_CLICKED("app_signin_continue-verification-password_butom-clicked"),
    APP_SIGNIN_CONTINUE_VERIFICATION_PASSWORD_ERROR("app_signin_continue-verification-password_error"),
    APP_SIGNIN_PASSWORD_BUTTON_CLICKED("app_signin_password_button-clicked"),
    APP_SIGNIN_PASSWORD_CONFIRMED("app_signin_password-confirmed"),
    APP_SIGNIN_PASSWORD_ERROR("app_signin_password-error"),
    APP_SIGNIN_SET_PINCODE_VERIFY_SHOWN("app_signin_set-pincode-verify_shown"),
    APP_SIGNIN_SET_PINCODE_VERIFY_SUCCEEDED("app_signin_set-pincode-verify_succeeded"),
    APP_SIGNIN_SET_PINCODE_VERIFY_ERROR("app_signin_set-pincode-verify_error"),

    /**
     * Email-based sign-in mirrors the phone flow with its own strings. Switching between the two
     * methods is reported by APP_SIGNIN_EMAIL_EMAIL_SWITH_TO_PHONE here and
     * APP_SIGNIN_PHONE_PHONE_SWITH_TO_EMAIL further down.
     */
    APP_SIGNIN_EMAIL_SHOWN("app_signin_email_shown"),
    APP_SIGNIN_EMAIL_EMAIL_SWITH_TO_PHONE("app_signin_email_email-swith-to-phone"),
    APP_SIGNIN_EMAIL_TERMS_OF_SERVICE_SWITCHEDON("app_signin_email_terms-of-service-switchedOn"),
    APP_SIGNIN_EMAIL_GET_CODE_CLICK("app_signin_email_get-code-click"),
    APP_SIGNIN_EMAIL_VERIFICATION_CODE_SHOWN("app_signin_email-verification_code-shown"),
    APP_SIGNIN_EMAIL_VERIFICATION_TO_ANOTHER_NUMBER_CLICK("app_signin_email-verification_to-another-number-click"),
    APP_SIGNIN_EMAIL_VERIFICATION_SUPPORT_CLICK("app_signin_email-verification_support_click"),
    APP_SIGNIN_EMAIL_VERIFICATION_RESEND_CLICKED("app_signin_email-verification_resend-clicked"),
    APP_SIGNIN_EMAIL_CONFIRMED("app_signin_email-confirmed"),
    /**
     * The geo pair reports detecting a location and its confirmation. The second string extends
     * the first with "_confirm".
     */
    APP_SIGNIN_DETERMINATE_GEO("app_signin_determinate-geo"),
    APP_SIGNIN_DETERMINATE_GEO_CONFIRM("app_signin_determinate-geo_confirm"),
    APP_SIGNIN_PHONE_PHONE_SWITH_TO_EMAIL("app_signin_phone_phone-swith-to-email"),
    APP_SIGNIN_PHONE_VERIFICATION_TO_ANOTHER_NUMBER_CLICK("app_signin_phone-verification_to-another-number-click"),
    APP_SIGNIN_PHONE_VERIFICATION_SUPPORT_CLICK("app_signin_phone-verification_support_click"),

    /**
     * The "phone-email" entries use their own "app_signin_phone-email..." stems, kept separate
     * from the plain email and phone sign-in strings above.
     */
    APP_SIGNIN_PHONE_EMAIL_SHOWN("app_signin_phone-email_shown"),
    APP_SIGNIN_PHONE_EMAIL_ERROR_EMAIL_ALREADY_EXISTS("app_signin_phone-email_error-email-already-exists"),
    APP_SIGNIN_PHONE_EMAIL_GET_CODE_CLICK("app_signin_phone-email_get-code-click"),
    APP_SIGNIN_PHONE_EMAIL_VERIFICATION_CODE_SHOWN("app_signin_phone-email-verification_code-shown"),
    APP_SIGNIN_PHONE_EMAIL_VERIFICATION_TO_ANOTHER_NUMBER_CLICK("app_signin_phone-email-verification_to-another-number-click"),
    APP_SIGNIN_PHONE_EMAIL_VERIFICATION_SUPPORT_CLICK("app_signin_phone-email-verification_support_clic"),
    APP_SIGNIN_PHONE_EMAIL_VERIFICATION_RESEND_CLICKED("app_signin_phone-email-verification_resend-clicked"),
    APP_SIGNIN_PHONE_EMAIL_VERIFICATION_CODE_SEND("app_signin_phone-email-verification_code-send"),
    APP_SIGNIN_PHONE_EMAIL_VERIFICATION_CODE_ERROR("app_signin_phone-email-verification_code-error"),
    APP_SIGNIN_PHONE_EMAIL_CONFIRMED("app_signin_phone-email-confirmed"),

    /**
     * Personal-info events cover setting or changing an email and changing a phone number. Each
     * sub-step has its own "shown", "send", "help-clicked", "error" or "succeeded" suffix.
     */
    APP_PERSONAL_INFO_SCREEN_SHOWN("app_personal-info_screen_shown"),
    APP_PERSONAL_INFO_SCREEN_SET_EMAIL_CLICKED("app_personal-info_screen_set-email-clicked"),
    APP_PERSONAL_INFO_SCREEN_CHANGE_EMAIL_CLICKED("app_personal-info_screen_change-email-clicked"),
    APP_PERSONAL_INFO_SET_EMAIL_SHOWN("app_personal-info_set-email_shown"),
    APP_PERSONAL_INFO_CHANGE_EMAIL_SHOWN("app_personal-info_change-email_shown"),
    APP_PERSONAL_INFO_SET_EMAIL_SAVE_CLICKED("app_personal-info_set-email_save-clicked"),
    APP_PERSONAL_INFO_EMAIL_PHONE_VERIFICATION_SHOWN("app_personal-info_email-phone-verification_shown"),
    APP_PERSONAL_INFO_EMAIL_PHONE_VERIFICATION_SEND("app_personal-info_email-phone-verification_send"),
    APP_PERSONAL_INFO_EMAIL_PHONE_VERIFICATION_HELP_CLICKED("app_personal-info_email-phone-verification_help-clicked"),
    APP_PERSONAL_INFO_EMAIL_VERIFICATION_SHOWN("app_personal-info_email-verification_shown"),
    APP_PERSONAL_INFO_EMAIL_VERIFICATION_SEND("app_personal-info_email-verification_send"),
    APP_PERSONAL_INFO_EMAIL_VERIFICATION_HELP_CLICKED("app_personal-info_email-verification_help-clicked"),
    APP_PERSONAL_INFO_EMAIL_VERIFICATION_ERROR("app_personal-info_email-verification_error"),
    APP_PERSONAL_INFO_EMAIL_SET_SUCCEEDED("app_personal-info_email-set_succeeded"),
    APP_PERSONAL_INFO_EMAIL_CHANGE_SUCCEEDED("app_personal-info_email-change_succeeded"),
    APP_PERSONAL_INFO_SCREEN_CHANGE_PHONE_CLICKED("app_personal-info_screen_change-phone-clicked"),
    APP_PERSONAL_INFO_CHANGE_PHONE_COUNTRY_SELECTED("app_personal-info_change-phone_country-selected"),
    APP_PERSONAL_INFO_CHANGE_PHONE_CODE_SEND("app_personal-info_change-phone_code-send"),
    APP_PERSONAL_INFO_CHANGE_PHONE_SAVE_CLICKED("app_personal-info_change-phone_save-clicked"),
    /**
     * Changing the phone has two verification stages with different stems. One is
     * "change-phone-email-verification" and the other is "change-phone-verification-code".
     */
    APP_PERSONAL_INFO_CHANGE_PHONE_EMAIL_VERIFICATION_SHOWN("app_personal-info_change-phone-email-verification_shown"),
    APP_PERSONAL_INFO_CHANGE_PHONE_EMAIL_VERIFICATION_SEND("app_personal-info_change-phone-email-verification_send"),
    APP_PERSONAL_INFO_CHANGE_PHONE_EMAIL_VERIFICATION_HELP_CLICKED("app_personal-info_change-phone-email-verification_help-clicked"),
    APP_PERSONAL_INFO_CHANGE_PHONE_VERIFICATION_CODE_SHOWN("app_personal-info_change-phone-verification-code_shown"),
    APP_PERSONAL_INFO_CHANGE_PHONE_VERIFICATION_CODE_HELP_CLICKED("app_personal-info_change-phone-verification-code_help-clicked"),
    APP_PERSONAL_INFO_CHANGE_PHONE_VERIFICATION_CODE_SEND("app_personal-info_change-phone-verification-code_send"),
    APP_PERSONAL_INFO_CHANGE_PHONE_VERIFICATION_CODE_ERROR("app_personal-info_change-phone-verification-code_error"),
    APP_PERSONAL_INFO_CHANGE_PHONE_VERIFICATION_CODE_SUCCEEDED("app_personal-info_change-phone-verification-code_succeeded"),

    /**
     * Account-settings strings begin with "app_setting-account_". The password subflows below
     * split into the forgot-password path, the has-email path and the hasnt-email path.
     */
    APP_SETTING_ACCOUNT_SHOWN("app_setting-account_shown"),
    APP_SETTING_ACCOUNT_PASSWORD_CLICKED("app_setting-account_password-clicked"),
    APP_SETTING_ACCOUNT_CHANGE_PASSWORD_SHOWN("app_setting-account_change-password_shown"),
    APP_SETTING_ACCOUNT_CHANGE_PASSWORD_BUTTON_CLICKED("app_setting-account_change-password_button-clicked"),
    APP_SETTING_ACCOUNT_CHANGE_PASSWORD_PASSWORD_ERROR("app_setting-account_change-password_password-error"),
    APP_SETTING_ACCOUNT_CHANGE_PASSWORD_ERROR("app_setting-account_change-password_error"),
    APP_SETTING_ACCOUNT_CHANGE_PASSWORD_SUCCEEDED("app_setting-account_change-password_succeeded"),
    APP_SETTING_ACCOUNT_CHANGE_PASSWORD_FORGOT_BUTTON_CLICKED("app_setting-account_change-password_forgot-button-clicked"),
    APP_SETTING_ACCOUNT_PASSWORD_FORGOT_EMAIL_VERIFICATION_SHOWN("app_setting-account_password-forgot-email-verification_shown"),
    APP_SETTING_ACCOUNT_PASSWORD_FORGOT_EMAIL_VERIFICATION_SEND("app_setting-account_password-forgot-email-verification_send"),
    APP_SETTING_ACCOUNT_PASSWORD_FORGOT_EMAIL_VERIFICATION_RESEND_CLICKED("app_setting-account_password-forgot-email-verification_resend-clicked"),
    APP_SETTING_ACCOUNT_PASSWORD_FORGOT_EMAIL_VERIFICATION_HELP_CLICKED("app_setting-account_password-forgot-email-verification_help-clicked"),
    APP_SETTING_ACCOUNT_FORGOT_CHANGE_PASSWORD_SHOWN("app_setting-account_forgot-change-password_shown"),
    APP_SETTING_ACCOUNT_FORGOT_CHANGE_PASSWORD_BUTTON_CLICKED("app_setting-account_forgot-change-password_button-clicked"),
    APP_SETTING_ACCOUNT_FORGOT_CHANGE_PASSWORD_ERROR("app_setting-account_forgot-change-password_error"),
    APP_SETTING_ACCOUNT_FORGOT_CHANGE_PASSWORD_SUCCEEDED("app_setting-account_forgot-change-password_succeeded"),
    /**
     * The has-email and hasnt-email constants differ only by "HAS"/"HASNT" in the name and
     * "has-"/"hasnt-" in the string. Changing one letter switches the reported branch.
     */
    APP_SETTING_ACCOUNT_HAS_EMAIL_NEW_PASSWORD_SHOWN("app_setting-account_has-email-new-password_shown"),
    APP_SETTING_ACCOUNT_HAS_EMAIL_NEW_PASSWORD_BUTTON_CLICKED("app_setting-account_has-email-new-password_button-clicked"),
    APP_SETTING_ACCOUNT_HAS_EMAIL_NEW_PASSWORD_VERIFICATION_ERROR("app_setting-account_has-email-new-password-verification_error"),
    APP_SETTING_ACCOUNT_HAS_EMAIL_NEW_PASSWORD_VERIFICATION_SUCCEEDED("app_setting-account_has-email-new-password-verification_succeeded"),
    APP_SETTING_ACCOUNT_HASNT_EMAIL_NEW_PASSWORD_SHOWN("app_setting-account_hasnt-email-new-password_shown"),
    APP_SETTING_ACCOUNT_HASNT_EMAIL_NEW_PASSWORD_SWITCHEDON("app_setting-account_hasnt-email-new-password_switchedOn"),
    APP_SETTING_ACCOUNT_HASNT_EMAIL_NEW_PASSWORD_BUTTON_CLICKED("app_setting-account_hasnt-email-new-password_button-clicked"),
    APP_SETTING_ACCOUNT_HASNT_EMAIL_NEW_PASSWORD_VERIFICATION_SHOWN("app_setting-account_hasnt-email-new-password-verification_shown"),
    APP_SETTING_ACCOUNT_HASNT_EMAIL_NEW_PASSWORD_VERIFICATION_SEND("app_setting-account_hasnt-email-new-password-verification_send"),
    APP_SETTING_ACCOUNT_HASNT_EMAIL_NEW_PASSWORD_VERIFICATION_RESEND_CLICKED("app_setting-account_hasnt-email-new-password-verification_resend-clicked"),
    APP_SETTING_ACCOUNT_HASNT_EMAIL_NEW_PASSWORD_VERIFICATION_HELP_CLICKED("app_setting-account_hasnt-email-new-password-verification_help-clicked"),
    APP_SETTING_ACCOUNT_HASNT_EMAIL_NEW_PASSWORD_VERIFICATION_ERROR("app_setting-account_hasnt-email-new-password-verification_error"),
    APP_SETTING_ACCOUNT_HASNT_EMAIL_NEW_PASSWORD_VERIFICATION_SUCCEDED("app_setting-account_hasnt-email-new-password-verification_succeded"),

    /**
     * The app KYC screen strings use "app_KYC_". KYC_STARTED, KYC_SDK_OPEN, KYC_SDK_CLOSED and
     * KYC_FAILED use a bare "KYC_" prefix. KYC_STARTED ("KYC_started") is a different string from
     * KYC_START ("KYC_start") above.
     */
    APP_KYC_FIRST_SCREEN_SHOWN("app_KYC_first-screen_shown"),
    KYC_STARTED("KYC_started"),
    APP_KYC_FIRST_SCREEN_BUTTON_CLICKED("app_KYC_first-screen_button-clicked"),
    APP_KYC_FIRST_SCREEN_SKIP_CLICKED("app_KYC_first-screen_skip-clicked"),
    KYC_SDK_OPEN("KYC_sdk-open"),
    KYC_SDK_CLOSED("KYC_sdk-closed"),
    APP_KYC_VERIFICATION_IN_PROGRESS_SHOWN("app_KYC_verification-in-progress_shown"),
    KYC_FAILED("KYC_failed"),

    /**
     * Converter events are split by state. "kyc-send" and "kyc-nosend" each have their own
     * track-activity prompt with notrack and allow clicks, and the verification notification has a
     * third such prompt.
     */
    APP_CONVERTER_KYC_SEND_SHOWN("app_converter_kyc-send_shown"),
    APP_CONVERTER_KYC_SEND_TRACK_ACTIVITY_SHOWN("app_converter_kyc-send-track-activity_shown"),
    APP_CONVERTER_KYC_SEND_TRACK_ACTIVITY_NOTRACK_CLICKED("app_converter_kyc-send-track-activity_notrack-clicked"),
    APP_CONVERTER_KYC_SEND_TRACK_ACTIVITY_ALLOW_CLICKED("app_converter_kyc-send-track-activity_allow-clicked"),
    APP_CONVERTER_NO_WALLET_WITHOUT_KYC_SHOWN("app_converter_no-wallet-without-kyc_shown"),
    APP_CONVERTER_NO_WALLET_WITHOUT_KYC_HELP_CLICKED("app_converter_no-wallet-without-kyc_help-clicked"),
    APP_CONVERTER_VERIFICATION_ERROR_SHOWN("app_converter_verification-error_shown"),
    APP_CONVERTER_VERIFICATION_ERROR_LOGOUT_CLICKED("app_converter_verification-error_logout-clicked"),
    APP_CONVERTER_VERIFICATION_ERROR_SUPPORT_CLICKED("app_converter_verification-error_support-clicked"),
    APP_CONVERTER_KYC_NOSEND_SHOWN("app_converter_kyc-nosend_shown"),
    APP_CONVERTER_KYC_NOSEND_TRACK_ACTIVITY_SHOWN("app_converter_kyc-nosend-track-activity_shown"),
    APP_CONVERTER_KYC_NOSEND_TRACK_ACTIVITY_NOTRACK_CLICKED("app_converter_kyc-nosend-track-activity_notrack-clicked"),
    APP_CONVERTER_KYC_NOSEND_TRACK_ACTIVITY_ALLOW_CLICKED("app_converter_kyc-nosend-track-activity_allow-clicked"),
    APP_CONVERTER_KYC_NOSEND_VERIFICATION_NEED_SHOWN("app_converter_kyc-nosend-verification-need_shown"),
    APP_CONVERTER_KYC_NOSEND_VERIFICATION_NEED_CLICKED("app_converter_kyc-nosend-verification-need_clicked"),
    APP_CONVERTER_VERIFICATION_NOTIFICATION_ACTIVATE("app_converter_verification_notification-activate"),
    APP_CONVERTER_VERIFICATION_NOTIFICATION_DISMISS("app_converter_verification_notification-dismiss"),
    APP_CONVERTER_VERIFICATION_NOTIFICATION_TRACK_ACTIVITY_SHOWN("app_converter_verification-notification-track-activity_shown"),
    APP_CONVERTER_VERIFICATION_NOTIFICATION_TRACK_ACTIVITY_NOTRACK_CLICKED("app_converter_verification-notification-track-activity_notrack-clicked"),
    APP_CONVERTER_VERIFICATION_NOTIFICATION_TRACK_ACTIVITY_ALLOW_CLICKED("app_converter_verification-notification-track-activity_allow-clicked"),
    /**
     * The strong-security entries cover the converter's set-email, email-code and set-password
     * steps. Each step has shown, click, error and succeeded strings where the flow reports them.
     */
    APP_CONVERTER_FIRST_SCREEN_STRONG_SECURITY_SHOWN("app_converter_first-screen-strong-security_shown"),
    APP_CONVERTER_FIRST_SCREEN_STRONG_SECURITY_CLICKED("app_converter_first-screen-strong-security_clicked"),
    APP_CONVERTER_STRONG_SECURITY_SET_EMAIL_SHOWN("app_converter_strong-security-set-email_shown"),
    APP_CONVERTER_STRONG_SECURITY_SET_EMAIL_SWITCHEDON("app_converter_strong-security-set-email_switchedOn"),
    APP_CONVERTER_STRONG_SECURITY_SET_EMAIL_BUTTON_CLICKED("app_converter_strong-security-set-email_button-clicked"),
    APP_CONVERTER_STRONG_SECURITY_SET_EMAIL_CODE_SHOWN("app_converter_strong-security-set-email-code_shown"),
    APP_CONVERTER_STRONG_SECURITY_SET_EMAIL_CODE_SEND("app_converter_strong-security-set-email-code_send"),
    APP_CONVERTER_STRONG_SECURITY_SET_EMAIL_CODE_RESENT_CLICKED("app_converter_strong-security-set-email-code_resent-clicked"),
    APP_CONVERTER_STRONG_SECURITY_SET_EMAIL_CODE_HELP_CLICKED("app_converter_strong-security-set-email-code_help-clicked"),
    APP_CONVERTER_STRONG_SECURITY_SET_EMAIL_CODE_ERROR("app_converter_strong-security-set-email-code_error"),
    APP_CONVERTER_STRONG_SECURITY_SET_EMAIL_CODE_SUCCEEDED("app_converter_strong-security-set-email-code_succeeded"),
    APP_CONVERTER_STRONG_SECURITY_SET_PASSWORD_SHOWN("app_converter_strong-security-set-password_shown"),
    APP_CONVERTER_STRONG_SECURITY_SET_PASSWORD_BUTTON_CLICKED("app_converter_strong-security-set-password_button-clicked"),
    APP_CONVERTER_STRONG_SECURITY_SET_PASSWORD_ERROR("app_converter_strong-security-set-password_error"),
    APP_CONVERTER_STRONG_SECURITY_SET_PASSWORD_SUCCEEDED("app_converter_strong-security-set-password_succeeded"),
    APP_CONVERTER_FIRST_SCREEN_STRONG_SECURITY_NO_PASSWORD_SHOWN("app_converter_first-screen-strong-security-no-password_shown"),
    /**
     * The two off-limits strings differ only by the trailing "-button". The first reports the
     * condition and the second a press on its button.
     */
    APP_CONVERTER_CHANGE_CRYPTO_AMOUNT_OFF_LIMITS("app_converter_change-crypto_amount-off-limits"),
    APP_CONVERTER_CHANGE_CRYPTO_AMOUNT_OFF_LIMITS_BUTTON("app_converter_change-crypto_amount-off-limits-button"),

    /**
     * From here the constants pass no argument, so eventName is null for each one until
     * TOP_UP_BY_WALLET. Any consumer needing a name for these must take it from somewhere other
     * than eventName.
     */
    CLICK_WALLET_TAB,
    CLICK_CARD_LIST_TAB,
    CLICK_CHAT_TAB,
    CLICK_SETTINGS_TAB,
    CLICK_CONVERTER_TAB,

    CLICK_PORTFOLIO_ACCOUNT,
    CLICK_TOP_UP_FROM_PORTFOLIO,
    CLICK_ADD_CARD_FROM_PORTFOLIO,
    CLICK_CARD_FROM_PORTFOLIO,

    CLICK_TOPUP_WITH_CARD_BY_CONVERTER_TAB,
    CLICK_TOPUP_WITH_WALLET_BY_CONVERTER_TAB,
    CLICK_SEND_BY_CONVERTER_TAB,

    CLICK_CONVERTER_SOURCE,
    CLICK_CONVERTER_RECIPIENT,

    CLICK_NOTIFICATION_PROMO_DISMISS,
    CLICK_NOTIFICATION_PROMO_ALWAYS,
    CLICK_NOTIFICATION_PROMO_OFTEN,
    CLICK_NOTIFICATION_PROMO_RARE,

    CHANGE_FIAT_IN_SETTINGS,
    CHANGE_FIAT_FOR_TRANSACTION,
    CHANGE_CRYPTO_FOR_TRANSACTION,
    CHANGE_CONVERTER_TYPE,
    OPEN_DETAIL_TRANSACTION,
    OPEN_LIMIT_INFO,
    /**
     * TOP_UP_BY_WALLET and ADD_CARD carry strings even though their neighbours carry none.
     * ADD_CARD's string "af_add_payment_info" is not derived from its constant name.
     */
    TOP_UP_BY_WALLET("topup_by_wallet"),
    ADD_CARD("af_add_payment_info"),

    /**
     * The two registration step constants have null eventName. COMPLETE_REGISTRATION and LOGIN
     * right after them carry "af_" strings.
     */
    REGISTRATION_PHONE_STEP,
    REGISTRATION_EMAIL_STEP,
    COMPLETE_REGISTRATION("af_complete_registration"),
    LOGIN("af_login"),
    /**
     * Purchase, withdraw and sell are each reported as initiated, created and completed. Most of
     * these strings start with "af_", but COMPLETE_TRANSACTION sends "completed_purchase" without
     * that prefix.
     */
    INITIAL_TRANSACTION("af_initiated_checkout"),
    TRANSACTION("af_purchase"),
    COMPLETE_TRANSACTION("completed_purchase"),
    WITHDRAW_INITIATED("af_initiated_withdraw"),
    WITHDRAW_CREATED("af_withdraw"),
    WITHDRAW_COMPLETED("af_completed_withdraw"),
    SELL_INITIATED("af_initiated_sell"),
    SELL_CREATED("af_sell"),
    SELL_COMPLETED("af_completed_sell"),

    /**
     * The review-request outcomes (shown, cancelled, private feedback sent, store opened) all have
     * null eventName.
     */
    SHOW_REVIEW_REQUEST,
    CANCEL_REVIEW_REQUEST,
    SEND_PRIVATE_FEEDBACK_AFTER_REQUEST,
    OPEN_GOOGLE_PLAY_AFTER_REQUEST,

    /**
     * OPEN_INTERCOM reports "intercom_opened_messenger", a string that does not follow the "app_"
     * or "KYC_" patterns used elsewhere.
     */
    OPEN_INTERCOM("intercom_opened_messenger"),

    /**
     * KYC_SUBMITTED and KYC_SUCCEED add two more bare "KYC_" strings, separate from KYC_FINISH and
     * KYC_FAILED above.
     */
    KYC_SUBMITTED("KYC_submitted"),
    KYC_SUCCEED("KYC_succeed"),

    /**
     * The three video entries mark 10 seconds, 30 seconds and full playback under "KYC_video_"
     * strings. KYC_VIDEO_FULL is the last constant and takes no trailing comma, since the enum
     * declares no members after its constants.
     */
    KYC_VIDEO_10_SECOND("KYC_video_10_sec"),
    KYC_VIDEO_30_SECOND("KYC_video_30_sec"),
    KYC_VIDEO_FULL("KYC_video_full")
}
