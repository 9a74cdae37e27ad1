/*
 * Declares the analytics events as enum constants. Each constant holds one optional value, the
 * event string in eventName. The constants are grouped by flow: wall_ sign-in, onboarding and KYC
 * entries, then app sign-in and sign-up, personal info, account settings, KYC, the converter, tab
 * and button clicks, top-up and withdrawal, sign-up and sign-in, review requests and KYC video
 * progress. Constants written with empty parentheses keep the default null, so code that reads
 * eventName must handle null. Nothing here maps a string back to a constant, and a constant's name
 * and its string are set apart from each other and sometimes differ a lot.
 */
package app.analytics2

/**
 * eventName is nullable and defaults to null, so a constant can be declared with a string or
 * without one. Enum equality is by identity, so two constants that share a string are still
 * different in sets, maps and when-branches. Adding, removing or moving an entry changes the
 * ordinal of each constant after it. That matters to any code that relies on ordinal or on the
 * order of values().
 */
enum class AnalyticsEvent(val eventName: String? = null) {
    /**
     * Strings in this group start with wall_ and use underscores between segments and hyphens
     * inside a segment. For example, wall_sign-in_email-get-code splits on underscores into wall,
     * sign-in and email-get-code. New entries that follow this shape line up with their
     * neighbours.
     */
    WALL_SIGN_IN_WELCOME("wall_sign-in_welcome"),
    WALL_SIGN_IN_EMAIL_GET_CODE("wall_sign-in_email-get-code"),
    WALL_SIGN_IN_PHONE("wall_sign-in_phone"),
    WALL_SIGN_IN_EMAIL_CODE("wall_sign-in_email-code"),
    /**
     * This string has no email or phone segment, which sets it apart from
     * WALL_SIGN_IN_EMAIL_RESENT_CODE further down.
     */
    WALL_SIGN_IN_RESENT_CODE("wall_sign-in_resent-code"),
    WALL_SIGN_IN_SENT_CODE_TO_OTHER_EMAIL("wall_sign-in_sent-code-to-other-email"),
    WALL_SIGN_IN_EMAIL_COUNTRY("wall_sign-in_email-country"),
    WALL_SIGN_IN_PHONE_GET_CODE("wall_sign-in_phone-get-code"),
    WALL_REGISTRATION_SUCCESS("wall_registration_success"),
    WALL_SIGN_IN_EMAIL("wall_sign-in_email"),
    WALL_SIGN_IN_PHONE_CODE("wall_sign-in_phone-code"),
    WALL_SIGN_IN_SENT_CODE_TO_OTHER_PHONE("wall_sign-in_sent-code-to-other-phone"),
    /**
     * This one differs from WALL_SIGN_IN_RESENT_CODE only by the extra email segment,
     * wall_sign-in_email-resent-code against wall_sign-in_resent-code. That makes them two
     * separate strings.
     */
    WALL_SIGN_IN_EMAIL_RESENT_CODE("wall_sign-in_email-resent-code"),
    WALL_SIGN_IN_PASS("wall_sign-in_pass"),
    WALL_SIGN_IN_ERROR("wall_sign-in_error"),
    WALL_SIGN_IN_SUPPORT("wall_sign-in_support"),
    WALL_SIGN_IN_SUBSCRIBE("wall_sign-in_subscribe"),
    WALL_SIGN_IN_NO_SUBSCRIBE("wall_sign-in_no-subscribe"),

    /**
     * Letter case inside a string is part of its value. wall_KYC_start and wall_kyc_start would
     * not match under a case-sensitive comparison.
     */
    WALL_KYC_START("wall_KYC_start"),
    WALL_KYC_SKIP("wall_KYC_skip"),

    /**
     * These two have no wall_ prefix even though they sit among wall entries. KYC_start is also
     * different from KYC_STARTED's string further down, KYC_started, so the two constants name
     * separate events.
     */
    KYC_START("KYC_start"),
    KYC_FINISH("KYC_finish"),
    /**
     * This keeps the wall_ prefix, so its string wall_KYC_failed is different from KYC_FAILED's
     * KYC_failed further down.
     */
    WALL_KYC_FAILED("wall_KYC_failed"),

    /**
     * Here KYC and start are joined by a hyphen into one segment, wall_onboarding_KYC-start. So it
     * differs from wall_KYC_start above even though both end in start.
     */
    WALL_ONBOARDING_KYC_START("wall_onboarding_KYC-start"),
    WALL_ONBOARDING_INVITE("wall_onboarding_invite"),
    WALL_ONBOARDING_HIGH_SECURITY_ON("wall_onboarding_high-security-on"),
    WALL_ONBOARDING_CONVERTER("wall_onboarding_converter"),
    WALL_ONBOARDING_ACCOUNT("wall_onboarding_account"),
    WALL_ONBOARDING_CRYPTO_BUY("wall_onboarding_crypto-buy"),
    WALL_ONBOARDING_CRYPTO_INFO("wall_onboarding_crypto-info"),

    // sign in with phone
    APP_SIGNIN_MOBILE_CODE_SHOWN("app_signin_phone_shown"),
    /**
     * Constants named MOBILE_CODE carry strings with a phone segment. For example,
     * APP_SIGNIN_MOBILE_CODE_COUNTRY_SELECTED gives app_signin_phone_country-selected. To find one
     * of these by its string, search for phone, not mobile.
     */
    APP_SIGNIN_MOBILE_CODE_COUNTRY_SELECTED("app_signin_phone_country-selected"),

    APP_SIGNIN_MOBILE_CODE_PHONE_SEND("app_signin_phone_phone-send"),
    APP_SIGNIN_MOBILE_CODE_TERMS_OF_SERVICE_SWITCHEDON("app_signin_phone_terms-of-service-switchedOn"),
    /**
     * The constant name says only START, but the string is the phone screen's get-code-click.
     * Nothing in the name hints at the phone segment.
     */
    APP_SIGNIN_START("app_signin_phone_get-code-click"),
    /**
     * ACCOUNTBLOCKED maps to error-blocked. The string uses error- as the leading word where the
     * name uses account.
     */
    APP_SIGNIN_MOBILE_CODE_ACCOUNTBLOCKED("app_signin_phone_error-blocked"),

    /**
     * Unlike the phone and email terms entries, which end in switchedOn, this string sits under
     * its own terms-of-service segment and ends in shown.
     */
    APP_SIGNIN_TERMS_OF_SERVICE_SHOWN("app_signin_terms-of-service_shown"),
    APP_REGISTRATION_START("app_registration_start"),
    /**
     * Verification strings join the channel and the step with a hyphen into one segment and then
     * add the action. For example, app_signin_phone-verification_code-shown breaks into app,
     * signin, phone-verification and code-shown.
     */
    APP_SIGNIN_PHONE_VERIFICATION_SHOWN("app_signin_phone-verification_code-shown"),
    APP_SIGNIN_PHONE_VERIFICATION_HELP_CLICKED("app_signin_phone-verification_help-clicked"),
    APP_SIGNIN_PHONE_VERIFICATION_CODE_SEND("app_signin_phone-verification_code-send"),
    APP_SIGNIN_PHONE_VERIFICATION_ERROR("app_signin_phone-verification_code-error"),
    /**
     * phone-confirmed is a single segment with no action after it, unlike the verification strings
     * around it.
     */
    APP_SIGNIN_PHONE_CONFIRMED("app_signin_phone-confirmed"),
    APP_SIGNIN_FINISHED("app_signin_finished"),
    APP_SIGNIN_PHONE_VERIFICATION_RESEND_CLICKED("app_signin_phone-verification_resend-clicked"),

    APP_SIGNIN_HELP_SHOWN("app_signin_help_shown"),

    // sign up
    APP_SIGNUP_EMAIL_SHOWN("app_signup_email_shown"),
    /**
     * Sign-up strings use signup as one word, and the action keeps camel case in switchedOn. Both
     * are part of the value and must match exactly.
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
     * These sign-in entries have no grouping comment of their own. Each unlock method (pincode,
     * faceid, touchid, password) has a shown string. The pincode, faceid and touchid methods also
     * have succeeded strings, and password has help, forgot, button, confirmed and error strings.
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
    /**
     * The forgot flow is built into the segment name as password-forgot-email-verification. That
     * keeps these strings apart from the email sign-in verification strings further down.
     */
    APP_SIGNIN_PASSWORD_FORGOT_EMAIL_VERIFICATION_SHOWN("app_signin_password-forgot-email-verification_shown"),
    APP_SIGNIN_PASSWORD_FORGOT_EMAIL_VERIFICATION_HELP_CLICKED("app_signin_password-forgot-email-verification_help-clicked"),
    APP_SIGNIN_PASSWORD_FORGOT_EMAIL_VERIFICATION_CODE_ENTERED("app_signin_password-forgot-email-verification_code-entered"),
    /**
     * continue-verification-password is a separate screen segment from password. Its error string
     * app_signin_continue-verification-password_error is therefore different from
     * app_signin_password-error.
     */
    APP_SIGNIN_CONTINUE_VERIFICATION_PASSWORD_SHOWN("app_signin_continue-verification-password_shown"),
    APP_SIGNIN_CONTINUE_VERIFICATION_PASSWORD_BUTOM_CLICKED("app_signin_continue-verification-password_butom-clicked"),
    APP_SIGNIN_CONTINUE_VERIFICATION_PASSWORD_ERROR("app_signin_continue-verification-password_error"),
    APP_SIGNIN_PASSWORD_BUTTON_CLICKED("app_signin_password_button-clicked"),
    APP_SIGNIN_PASSWORD_CONFIRMED("app_signin_password-confirmed"),
    APP_SIGNIN_PASSWORD_ERROR("app_signin_password-error"),
    /**
     * set-pincode-verify has shown, succeeded and error outcomes, each under the same screen
     * segment.
     */
    APP_SIGNIN_SET_PINCODE_VERIFY_SHOWN("app_signin_set-pincode-verify_shown"),
    APP_SIGNIN_SET_PINCODE_VERIFY_SUCCEEDED("app_signin_set-pincode-verify_succeeded"),
    APP_SIGNIN_SET_PINCODE_VERIFY_ERROR("app_signin_set-pincode-verify_error"),
    // sign in with email
    APP_SIGNIN_EMAIL_SHOWN("app_signin_email_shown"),
    /**
     * This string names the screen it leaves first. It pairs with
     * APP_SIGNIN_PHONE_PHONE_SWITH_TO_EMAIL, whose string starts from the phone screen.
     */
    APP_SIGNIN_EMAIL_EMAIL_SWITH_TO_PHONE("app_signin_email_email-swith-to-phone"),
    APP_SIGNIN_EMAIL_TERMS_OF_SERVICE_SWITCHEDON("app_signin_email_terms-of-service-switchedOn"),
    APP_SIGNIN_EMAIL_GET_CODE_CLICK("app_signin_email_get-code-click"),
    APP_SIGNIN_EMAIL_VERIFICATION_CODE_SHOWN("app_signin_email-verification_code-shown"),
    APP_SIGNIN_EMAIL_VERIFICATION_TO_ANOTHER_NUMBER_CLICK("app_signin_email-verification_to-another-number-click"),
    APP_SIGNIN_EMAIL_VERIFICATION_SUPPORT_CLICK("app_signin_email-verification_support_click"),
    APP_SIGNIN_EMAIL_VERIFICATION_RESEND_CLICKED("app_signin_email-verification_resend-clicked"),
    APP_SIGNIN_EMAIL_CONFIRMED("app_signin_email-confirmed"),
    
    /**
     * The geo pair shares the prefix app_signin_determinate-geo. The confirm entry adds one more
     * segment after it.
     */
    APP_SIGNIN_DETERMINATE_GEO("app_signin_determinate-geo"),
    APP_SIGNIN_DETERMINATE_GEO_CONFIRM("app_signin_determinate-geo_confirm"),
    
    // sign in with phone
    APP_SIGNIN_PHONE_PHONE_SWITH_TO_EMAIL("app_signin_phone_phone-swith-to-email"),
    /**
     * These two mirror the email verification entries above and differ only in the channel
     * segment, phone-verification against email-verification.
     */
    APP_SIGNIN_PHONE_VERIFICATION_TO_ANOTHER_NUMBER_CLICK("app_signin_phone-verification_to-another-number-click"),
    APP_SIGNIN_PHONE_VERIFICATION_SUPPORT_CLICK("app_signin_phone-verification_support_click"),

    /**
     * The phone-email segment keeps these strings apart from the app_signin_email ones above. For
     * example, APP_SIGNIN_PHONE_EMAIL_VERIFICATION_CODE_SHOWN and
     * APP_SIGNIN_EMAIL_VERIFICATION_CODE_SHOWN differ only in that segment.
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
    
    // personal info
    APP_PERSONAL_INFO_SCREEN_SHOWN("app_personal-info_screen_shown"),
    /**
     * personal-info is one hyphenated segment, followed by a screen segment and then an action.
     * For example, app_personal-info_screen_set-email-clicked breaks into app, personal-info,
     * screen and set-email-clicked.
     */
    APP_PERSONAL_INFO_SCREEN_SET_EMAIL_CLICKED("app_personal-info_screen_set-email-clicked"),
    APP_PERSONAL_INFO_SCREEN_CHANGE_EMAIL_CLICKED("app_personal-info_screen_change-email-clicked"),
    
    APP_PERSONAL_INFO_SET_EMAIL_SHOWN("app_personal-info_set-email_shown"),
    APP_PERSONAL_INFO_CHANGE_EMAIL_SHOWN("app_personal-info_change-email_shown"),
    APP_PERSONAL_INFO_SET_EMAIL_SAVE_CLICKED("app_personal-info_set-email_save-clicked"),
    
    /**
     * email-phone-verification and the email-verification entries below are distinct screen
     * segments. Their shown, send and help-clicked strings do not collide.
     */
    APP_PERSONAL_INFO_EMAIL_PHONE_VERIFICATION_SHOWN("app_personal-info_email-phone-verification_shown"),
    APP_PERSONAL_INFO_EMAIL_PHONE_VERIFICATION_SEND("app_personal-info_email-phone-verification_send"),
    APP_PERSONAL_INFO_EMAIL_PHONE_VERIFICATION_HELP_CLICKED("app_personal-info_email-phone-verification_help-clicked"),

    APP_PERSONAL_INFO_EMAIL_VERIFICATION_SHOWN("app_personal-info_email-verification_shown"),
    APP_PERSONAL_INFO_EMAIL_VERIFICATION_SEND("app_personal-info_email-verification_send"),
    APP_PERSONAL_INFO_EMAIL_VERIFICATION_HELP_CLICKED("app_personal-info_email-verification_help-clicked"),
    APP_PERSONAL_INFO_EMAIL_VERIFICATION_ERROR("app_personal-info_email-verification_error"),
    /**
     * Setting an email and changing it end in separate strings, email-set_succeeded and
     * email-change_succeeded.
     */
    APP_PERSONAL_INFO_EMAIL_SET_SUCCEEDED("app_personal-info_email-set_succeeded"),
    APP_PERSONAL_INFO_EMAIL_CHANGE_SUCCEEDED("app_personal-info_email-change_succeeded"),
    
    /**
     * Change-phone strings use change-phone as their screen segment. The screen-level click
     * instead sits under screen_ like the email clicks above.
     */
    APP_PERSONAL_INFO_SCREEN_CHANGE_PHONE_CLICKED("app_personal-info_screen_change-phone-clicked"),
    APP_PERSONAL_INFO_CHANGE_PHONE_COUNTRY_SELECTED("app_personal-info_change-phone_country-selected"),
    APP_PERSONAL_INFO_CHANGE_PHONE_CODE_SEND("app_personal-info_change-phone_code-send"),
    APP_PERSONAL_INFO_CHANGE_PHONE_SAVE_CLICKED("app_personal-info_change-phone_save-clicked"),
    
    /**
     * change-phone-email-verification and change-phone-verification-code further down are separate
     * segments. Each has its own shown, send and help strings.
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
     * Account-settings strings share the prefix app_setting-account. Everything after it names the
     * screen and the action.
     */
    APP_SETTING_ACCOUNT_SHOWN("app_setting-account_shown"),
    
    APP_SETTING_ACCOUNT_PASSWORD_CLICKED("app_setting-account_password-clicked"),
    APP_SETTING_ACCOUNT_CHANGE_PASSWORD_SHOWN("app_setting-account_change-password_shown"),
    APP_SETTING_ACCOUNT_CHANGE_PASSWORD_BUTTON_CLICKED("app_setting-account_change-password_button-clicked"),
    /**
     * Two error strings sit side by side here: change-password_password-error and
     * change-password_error. They are different values.
     */
    APP_SETTING_ACCOUNT_CHANGE_PASSWORD_PASSWORD_ERROR("app_setting-account_change-password_password-error"),
    APP_SETTING_ACCOUNT_CHANGE_PASSWORD_ERROR("app_setting-account_change-password_error"),
    APP_SETTING_ACCOUNT_CHANGE_PASSWORD_SUCCEEDED("app_setting-account_change-password_succeeded"),
    APP_SETTING_ACCOUNT_CHANGE_PASSWORD_FORGOT_BUTTON_CLICKED("app_setting-account_change-password_forgot-button-clicked"),
    /**
     * The password-forgot flow under settings has its own email verification strings. They do not
     * overlap with the sign-in forgot strings, which use the app_signin prefix.
     */
    APP_SETTING_ACCOUNT_PASSWORD_FORGOT_EMAIL_VERIFICATION_SHOWN("app_setting-account_password-forgot-email-verification_shown"),
    APP_SETTING_ACCOUNT_PASSWORD_FORGOT_EMAIL_VERIFICATION_SEND("app_setting-account_password-forgot-email-verification_send"),
    APP_SETTING_ACCOUNT_PASSWORD_FORGOT_EMAIL_VERIFICATION_RESEND_CLICKED("app_setting-account_password-forgot-email-verification_resend-clicked"),
    APP_SETTING_ACCOUNT_PASSWORD_FORGOT_EMAIL_VERIFICATION_HELP_CLICKED("app_setting-account_password-forgot-email-verification_help-clicked"),
    APP_SETTING_ACCOUNT_FORGOT_CHANGE_PASSWORD_SHOWN("app_setting-account_forgot-change-password_shown"),
    APP_SETTING_ACCOUNT_FORGOT_CHANGE_PASSWORD_BUTTON_CLICKED("app_setting-account_forgot-change-password_button-clicked"),
    APP_SETTING_ACCOUNT_FORGOT_CHANGE_PASSWORD_ERROR("app_setting-account_forgot-change-password_error"),
    APP_SETTING_ACCOUNT_FORGOT_CHANGE_PASSWORD_SUCCEEDED("app_setting-account_forgot-change-password_succeeded"),
    
    /**
     * has-email and hasnt-email form two parallel sets for a new password. Only the hasnt-email
     * set includes switchedOn, shown, send, resend and help strings for verification.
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


    // kyc
    APP_KYC_FIRST_SCREEN_SHOWN("app_KYC_first-screen_shown"),
    /**
     * KYC_started is a different string from KYC_start above, so KYC_STARTED and KYC_START never
     * match each other by eventName.
     */
    KYC_STARTED("KYC_started"),
      
    
    /**
     * These two have the same prefix, app_KYC_first-screen, and differ only in the final action,
     * button-clicked or skip-clicked.
     */
    APP_KYC_FIRST_SCREEN_BUTTON_CLICKED("app_KYC_first-screen_button-clicked"),
    APP_KYC_FIRST_SCREEN_SKIP_CLICKED("app_KYC_first-screen_skip-clicked"),

    /**
     * The SDK entries use KYC_ with no app_ prefix, like KYC_STARTED, KYC_FAILED and KYC_SUCCEED.
     */
    KYC_SDK_OPEN("KYC_sdk-open"),
    KYC_SDK_CLOSED("KYC_sdk-closed"),
    APP_KYC_VERIFICATION_IN_PROGRESS_SHOWN("app_KYC_verification-in-progress_shown"),

    /**
     * KYC_failed and KYC_succeed have no wall_ prefix, so they stay distinct from
     * WALL_KYC_FAILED's wall_KYC_failed.
     */
    KYC_FAILED("KYC_failed"),
    KYC_SUCCEED("KYC_succeed"),

    // converter
    
    APP_CONVERTER_KYC_SEND_SHOWN("app_converter_kyc-send_shown"),
    /**
     * kyc-send and kyc-nosend each have a shown string and a track-activity shown, notrack and
     * allow string. The two sets differ only by send against nosend.
     */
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
    /**
     * The notification activate and dismiss strings put verification and notification-activate in
     * separate segments. Their track-activity entries instead join them as
     * verification-notification-track-activity.
     */
    APP_CONVERTER_VERIFICATION_NOTIFICATION_ACTIVATE("app_converter_verification_notification-activate"),
    APP_CONVERTER_VERIFICATION_NOTIFICATION_DISMISS("app_converter_verification_notification-dismiss"),
    APP_CONVERTER_VERIFICATION_NOTIFICATION_TRACK_ACTIVITY_SHOWN("app_converter_verification-notification-track-activity_shown"),
    APP_CONVERTER_VERIFICATION_NOTIFICATION_TRACK_ACTIVITY_NOTRACK_CLICKED("app_converter_verification-notification-track-activity_notrack-clicked"),
    APP_CONVERTER_VERIFICATION_NOTIFICATION_TRACK_ACTIVITY_ALLOW_CLICKED("app_converter_verification-notification-track-activity_allow-clicked"),
    
    /**
     * Strong-security strings cover setting an email, its code and a password. Each step has
     * shown, button or send, error and succeeded strings. The first-screen entries stay apart
     * under first-screen-strong-security.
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
     * The button entry extends the same segment with -button instead of adding a new segment,
     * amount-off-limits-button.
     */
    APP_CONVERTER_CHANGE_CRYPTO_AMOUNT_OFF_LIMITS("app_converter_change-crypto_amount-off-limits"),
    APP_CONVERTER_CHANGE_CRYPTO_AMOUNT_OFF_LIMITS_BUTTON("app_converter_change-crypto_amount-off-limits-button"),

    /**
     * From here through OPEN_LIMIT_INFO, each constant is declared with empty parentheses, which
     * is the same as no argument. So eventName is null for each of them, and a caller reading
     * eventName gets null and must handle it.
     */
    CLICK_WALLET_TAB(),
    CLICK_CARD_LIST_TAB(),
    CLICK_CHAT_TAB(),
    CLICK_SETTINGS_TAB(),
    CLICK_CONVERTER_TAB(),

    CLICK_PORTFOLIO_ACCOUNT(),
    CLICK_TOP_UP_FROM_PORTFOLIO(),
    CLICK_ADD_CARD_FROM_PORTFOLIO(),
    CLICK_CARD_FROM_PORTFOLIO(),

    /**
     * These converter-tab clicks also have no string, so only the constant itself identifies them.
     */
    CLICK_TOPUP_WITH_CARD_BY_CONVERTER_TAB(),
    CLICK_TOPUP_WITH_WALLET_BY_CONVERTER_TAB(),
    CLICK_SEND_BY_CONVERTER_TAB(),

    CLICK_CONVERTER_SOURCE(),
    CLICK_CONVERTER_RECIPIENT(),

    /**
     * The notification promo choices (dismiss, always, often and rare) have no string. Any
     * difference between them lies only in the constant.
     */
    CLICK_NOTIFICATION_PROMO_DISMISS(),
    CLICK_NOTIFICATION_PROMO_ALWAYS(),
    CLICK_NOTIFICATION_PROMO_OFTEN(),
    CLICK_NOTIFICATION_PROMO_RARE(),
    CHANGE_FIAT_IN_SETTINGS(),
    CHANGE_FIAT_FOR_TRANSACTION(),
    CHANGE_CRYPTO_FOR_TRANSACTION(),
    CHANGE_CONVERTER_TYPE(),
    OPEN_DETAIL_TRANSACTION(),
    ADD_CARD(),
    OPEN_LIMIT_INFO(),

    /**
     * The strings write topup as one word, while the constant names split it as TOP_UP.
     */
    TOP_UP_HOLD_RATE("topup_hold_rate"),
    TOP_UP_CVC_CONFIRMED("topup_cvc_confirmed"),
    TOP_UP_BY_WALLET("topup_by_wallet"),
    /**
     * The constant name mentions a card, but the string is purchase. The string cannot be derived
     * from the name.
     */
    TOP_UP_BY_CARD("purchase"),
    /**
     * WITHDRAW_BY_CARD and WITHDRAW_BY_WALLET carry the same string, spend_virtual_currency. Where
     * only eventName is kept, the two cannot be told apart. The constants themselves remain
     * distinct.
     */
    WITHDRAW_BY_CARD("spend_virtual_currency"),
    WITHDRAW_BY_WALLET("spend_virtual_currency"),

    /**
     * These strings have no app_ prefix and no separators: signup, signup_with_referral and
     * signin.
     */
    SIGN_UP("signup"),
    SIGN_UP_WITH_REFERRAL("signup_with_referral"),
    SIGN_IN("signin"),

    /**
     * The review request entries have null eventName, except OPEN_INTERCOM, whose string
     * intercom_opened_messenger follows none of the app_ or wall_ patterns above.
     */
    SHOW_REVIEW_REQUEST(),
    CANCEL_REVIEW_REQUEST(),
    SEND_PRIVATE_FEEDBACK_AFTER_REQUEST(),
    OPEN_GOOGLE_PLAY_AFTER_REQUEST(),
    OPEN_INTERCOM("intercom_opened_messenger"),

    /**
     * KYC_submitted follows the KYC_ pattern of KYC_STARTED and KYC_FAILED.
     */
    KYC_SUBMITTED("KYC_submitted"),

    /**
     * The constant names spell out SECOND, but the strings end in sec. The three video entries are
     * KYC_video_10_sec, KYC_video_30_sec and KYC_video_full.
     */
    KYC_VIDEO_10_SECOND("KYC_video_10_sec"),
    KYC_VIDEO_30_SECOND("KYC_video_30_sec"),
    /**
     * The semicolon ends the constant list. No members follow it now, but any property or function
     * added to this enum has to go after it.
     */
    KYC_VIDEO_FULL("KYC_video_full");
}
