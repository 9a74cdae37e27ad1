/*
 * Lists the events the tracker can send. Entries with a string go out under that name; the rest
 * fall back to their lowercased enum name.
 */
package analytics.events

enum class AnalyticsEvent(val eventName: String? = null) {
    SIGN_IN,
    CLICK_SETTINGS_TAB,
    ADD_CARD("fb_mobile_add_payment_info"),
    INITIAL_TRANSACTION("fb_mobile_initiated_checkout"),
    COMPLETE_REGISTRATION("fb_mobile_complete_registration"),
    SELL_COMPLETED("af_completed_sell"),
    WITHDRAW_COMPLETED("af_completed_withdraw"),
    KYC_STARTED("fb_mobile_tutorial_completion"),
    KYC_SUCCEED("fb_mobile_level_achieved")
}
