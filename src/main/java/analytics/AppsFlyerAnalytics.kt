/*
 * Forwards the app's analytics callbacks to the AppsFlyer SDK as in-app events. AppsFlyerAnalytics
 * implements both AnalyticsActions and MessageListener, and every callback that reports something
 * goes through the private logEvent. logEvent resolves a name from an AnalyticsEvent constant and
 * hands it to AppsFlyerLib.logEvent, together with the held Context and an optional parameter map.
 * Parameter maps are built inline from a callback's arguments, come from the analytics objects
 * themselves through buildAppsFlyerParams or toMap, or are absent for plain screen and click
 * callbacks. Apart from the two constructor values the class keeps no state, so the order of
 * callbacks does not affect what each one sends.
 */
package analytics

import android.content.Context
import app.analytics.AnalyticsActions
import app.analytics.MessageListener
import com.appsflyer.AppsFlyerLib
import com.weldano.analytics.ConverterTypeAnalytics
import com.weldano.analytics.InTransactionAnalytics
import com.weldano.analytics.KycStatus
import com.weldano.analytics.OperationAnalytics
import com.weldano.analytics.OutTransactionAnalytics
import com.weldano.analytics.SellTransactionAnalytics
import com.weldano.analytics.WithdrawTransactionAnalytics
import logging.Logger2
import java.util.Locale

/**
 * The same context is passed on every SDK logEvent call. appsFlyer arrives ready-made from
 * outside, and nothing in this class configures or starts the SDK.
 */
class AppsFlyerAnalytics(private val context: Context, private val appsFlyer: AppsFlyerLib) :
    AnalyticsActions, MessageListener {

    /**
     * Messages are ignored here, and nothing is logged or sent for them.
     */
    override fun showMessage(message: String?) {}

    /**
     * The string received here is used as the SDK customer user id, not as error text. It is first
     * written to the log under the Analytics tag, id included, and then passed unchanged, null or
     * not, to setCustomerUserId. In this class it is the only call that sets that id.
     */
    override fun showError(analytics: String?) {
        Logger2.tag("Analytics").i("setCustomerUserId $analytics to AF")
        appsFlyer.setCustomerUserId(analytics)
    }

    // Falls back to the lower-cased enum name when the event has no explicit name.
    private fun logEvent(
        event: AnalyticsEvent,
        params: HashMap<String, Any>? = null
    ) {
        // Locale.US keeps the lowercase mapping independent of the device locale. Under a Turkish
        // default locale, for instance, 'I' would lower-case to a dotless 'ı', while a fixed
        // locale turns LOGIN into 'login' and KYC_SUCCEED into 'kyc_succeed' on every device.
        val eventName = event.eventName ?: event.name.lowercase(Locale.US)
        // params is forwarded exactly as received, so callbacks that pass nothing send null rather
        // than an empty map.
        appsFlyer.logEvent(context, eventName, params)
    }

    /**
     * Sends amount under af_revenue, vatAmount under af_price and paymentMethod under
     * af_content_type. For example, currency 'EUR', amount 50.0, paymentMethod 'card' and
     * vatAmount 2.5 produce {af_revenue=50.0, af_currency=EUR, af_price=2.5,
     * af_content_type=card}. Because the values mix Double and String, the map's value type is
     * Any, which matches logEvent's parameter.
     */
    override fun onAmountStageLowerE1(currency: String, amount: Double, paymentMethod: String, vatAmount: Double) {
        logEvent(AnalyticsEvent.TRANSACTION,  hashMapOf(
            "af_revenue" to amount,
            "af_currency" to currency,
            "af_price" to vatAmount,
            "af_content_type" to paymentMethod
        ))
    }

    /**
     * Uses the same four keys and the same argument mapping as onAmountStageLowerE1, so the two
     * payloads have an identical shape. Only the event changes, to COMPLETE_TRANSACTION instead of
     * TRANSACTION.
     */
    override fun onAmountStageU1(currency: String, amount: Double, paymentMethod: String, vatAmount: Double) {
        logEvent(AnalyticsEvent.COMPLETE_TRANSACTION, hashMapOf(
            "af_revenue" to amount,
            "af_currency" to currency,
            "af_price" to vatAmount,
            "af_content_type" to paymentMethod
        ))
    }

    /**
     * Carries only revenue and currency, with no af_price or af_content_type. A call with currency
     * 'USD' and amount 0.0 sends just {af_revenue=0.0, af_currency=USD}.
     */
    override fun onAmountStageLowerR0(currency: String, amount: Double) {
        logEvent(AnalyticsEvent.INITIAL_TRANSACTION,  hashMapOf(
            "af_revenue" to amount,
            "af_currency" to currency
        ))
    }

    /**
     * These seven in, out and operation stage callbacks have empty bodies, so their analytics
     * objects are never read and nothing reaches the SDK for those stages.
     */
    override fun onInStageLowerY1(analytics: InTransactionAnalytics) {}
    override fun onInStageLowerM0(analytics: InTransactionAnalytics) {}
    override fun onOutStageLowerK2(analytics: OutTransactionAnalytics) {}
    override fun onOutStageF(analytics: OutTransactionAnalytics) {}
    override fun onOperationStageLowerJ1(analytics: OperationAnalytics) {}
    override fun onOperationStageH1(analytics: OperationAnalytics) {}
    override fun onOperationStageB0(analytics: OperationAnalytics) {}

    /**
     * This event is sent without parameters. onStageLowerY0 sends the same KYC_SUCCEED event, so
     * both callbacks add to one event count.
     */
    override fun onKycStageLowerI1(status: KycStatus) {
        logEvent(AnalyticsEvent.KYC_SUCCEED)
    }

    /**
     * The converter analytics object supplies its own map through toMap(). Its keys are whatever
     * that method produces, and nothing is added or renamed here.
     */
    override fun onConverterType(analytics: ConverterTypeAnalytics) {
        logEvent(AnalyticsEvent.CHANGE_CONVERTER_TYPE, analytics.toMap())
    }

    /**
     * The three sell stages share one parameter builder, buildAppsFlyerParams, and differ only in
     * the event: SELL_INITIATED, SELL_CREATED and SELL_COMPLETED. Naming event while passing
     * params positionally compiles because the named argument sits in its own position.
     */
    override fun onSellStageN0(analytics: SellTransactionAnalytics) {
        logEvent(event = AnalyticsEvent.SELL_INITIATED, analytics.buildAppsFlyerParams())
    }

    override fun onSellStageLowerP(analytics: SellTransactionAnalytics) {
        logEvent(event = AnalyticsEvent.SELL_CREATED, analytics.buildAppsFlyerParams())
    }

    override fun onSellStageLowerS1(analytics: SellTransactionAnalytics) {
        logEvent(event = AnalyticsEvent.SELL_COMPLETED, analytics.buildAppsFlyerParams())
    }

    /**
     * The withdraw stages mirror the sell stages: the same builder call on the withdraw object,
     * with WITHDRAW_INITIATED, WITHDRAW_CREATED and WITHDRAW_COMPLETED.
     */
    override fun onWithdrawStageP(analytics: WithdrawTransactionAnalytics) {
        logEvent(event = AnalyticsEvent.WITHDRAW_INITIATED, analytics.buildAppsFlyerParams())
    }

    override fun onWithdrawStageLowerM1(analytics: WithdrawTransactionAnalytics) {
        logEvent(event = AnalyticsEvent.WITHDRAW_CREATED, analytics.buildAppsFlyerParams())
    }

    override fun onWithdrawStageA(analytics: WithdrawTransactionAnalytics) {
        logEvent(event = AnalyticsEvent.WITHDRAW_COMPLETED, analytics.buildAppsFlyerParams())
    }

    /**
     * Most no-argument stage callbacks from here on map to one AnalyticsEvent and send no
     * parameters, so the SDK receives only the resolved event name. onStageR0 sends two events and
     * onStageI0 sends none.
     */
    override fun onStageA0() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PHONE_VERIFICATION_SHOWN)
    }

    override fun onStageA1() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_CHANGE_PHONE_VERIFICATION_CODE_HELP_CLICKED)
    }

    override fun onStageB() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_HASNT_EMAIL_NEW_PASSWORD_SWITCHEDON)
    }

    override fun onStageB1() {
        logEvent(AnalyticsEvent.CLICK_SEND_BY_CONVERTER_TAB)
    }

    override fun onStageC() {
        logEvent(AnalyticsEvent.APP_SIGNIN_EMAIL_TERMS_OF_SERVICE_SWITCHEDON)
    }

    override fun onStageC0() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_CHANGE_PHONE_EMAIL_VERIFICATION_SEND)
    }

    override fun onStageC1() {
        logEvent(AnalyticsEvent.APP_SIGNIN_EMAIL_CONFIRMED)
    }

    override fun onStageD0() {
        logEvent(AnalyticsEvent.APP_SIGNIN_TOUCHID_SUCCEEDED)
    }

    override fun onStageD1() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_HAS_EMAIL_NEW_PASSWORD_SHOWN)
    }

    override fun onStageE0() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PASSWORD_FORGOT_CLICKED)
    }

    override fun onStageF() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_HAS_EMAIL_NEW_PASSWORD_VERIFICATION_SUCCEEDED)
    }

    override fun onStageF1() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PASSWORD_ERROR)
    }

    override fun onStageG() {
        logEvent(AnalyticsEvent.APP_SIGNIN_CONTINUE_VERIFICATION_PASSWORD_BUTOM_CLICKED)
    }

    override fun onStageG1() {
        logEvent(AnalyticsEvent.APP_SIGNIN_FINISHED)
    }

    override fun onStageH() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_PASSWORD_FORGOT_EMAIL_VERIFICATION_RESEND_CLICKED)
    }

    override fun onStageH0() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_HASNT_EMAIL_NEW_PASSWORD_VERIFICATION_RESEND_CLICKED)
    }

    override fun onStageI() {
        logEvent(AnalyticsEvent.APP_SIGNIN_SET_PINCODE_VERIFY_ERROR)
    }

    /**
     * The body is empty, so this stage sends nothing to the SDK.
     */
    override fun onStageI0() {}

    override fun onStageI1() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_HASNT_EMAIL_NEW_PASSWORD_VERIFICATION_HELP_CLICKED)
    }

    override fun onStageJ0() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PASSWORD_CONFIRMED)
    }

    override fun onStageK() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_CHANGE_PASSWORD_ERROR)
    }

    override fun onStageK1() {
        logEvent(AnalyticsEvent.APP_CONVERTER_VERIFICATION_ERROR_LOGOUT_CLICKED)
    }

    override fun onStageL() {
        logEvent(AnalyticsEvent.APP_SIGNIN_MOBILE_CODE_SHOWN)
    }

    override fun onStageL0() {
        logEvent(AnalyticsEvent.CHANGE_CRYPTO_FOR_TRANSACTION)
    }

    override fun onStageL1() {
        logEvent(AnalyticsEvent.OPEN_INTERCOM)
    }

    override fun onStageK0() {
        logEvent(AnalyticsEvent.ADD_CARD)
    }

    override fun onStageM() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PHONE_EMAIL_VERIFICATION_CODE_SHOWN)
    }

    override fun onStageLowerM() {
        logEvent(AnalyticsEvent.WALL_ONBOARDING_KYC_START)
    }

    override fun onStageM1() {
        logEvent(AnalyticsEvent.OPEN_LIMIT_INFO)
    }

    override fun onStageN1() {
        logEvent(AnalyticsEvent.OPEN_DETAIL_TRANSACTION)
    }

    /**
     * KYC_START, WALL_ONBOARDING_KYC_START (onStageLowerM) and WALL_KYC_START (onStageLowerN0) are
     * three distinct events from three callbacks, and nothing here merges them.
     */
    override fun onStageLowerF1() {
        logEvent(AnalyticsEvent.KYC_START)
    }

    override fun onStageLowerG2() {
        logEvent(AnalyticsEvent.APP_SIGNUP_FINISHED)
    }

    override fun onStageO() {
        logEvent(AnalyticsEvent.SEND_PRIVATE_FEEDBACK_AFTER_REQUEST)
    }

    override fun onStageO0() {
        logEvent(AnalyticsEvent.APP_SIGNIN_START)
    }

    override fun onStageP0() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_FORGOT_CHANGE_PASSWORD_SUCCEEDED)
    }

    override fun onStageP1() {
        logEvent(AnalyticsEvent.OPEN_GOOGLE_PLAY_AFTER_REQUEST)
    }

    override fun onStageQ() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_CHANGE_PHONE_VERIFICATION_CODE_SEND)
    }

    override fun onStageQ1() {
        logEvent(AnalyticsEvent.APP_KYC_VERIFICATION_IN_PROGRESS_SHOWN)
    }

    /**
     * One callback sends two events, each as its own parameterless SDK call and in this order:
     * first the sign-in phone/email event, then the sign-up email event.
     */
    override fun onStageR0() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PHONE_EMAIL_SHOWN)
        logEvent(AnalyticsEvent.APP_SIGNUP_EMAIL_SHOWN)
    }

    override fun onStageR1() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_EMAIL_PHONE_VERIFICATION_HELP_CLICKED)
    }

    override fun onStageS() {
        logEvent(AnalyticsEvent.APP_SIGNIN_TOUCHID_SHOWN)
    }

    override fun onStageS1() {
        logEvent(AnalyticsEvent.APP_CONVERTER_VERIFICATION_ERROR_SHOWN)
    }

    override fun onStageT() {
        logEvent(AnalyticsEvent.SHOW_REVIEW_REQUEST)
    }

    /**
     * Sends WALL_SIGN_IN_EMAIL_COUNTRY under the key 'method'. onStageOWithText sends the same
     * event under 'country', so the event can arrive with either key. hashMapOf infers
     * HashMap<String, Any> from logEvent's expected type even though the only value is a String.
     */
    override fun onStageLowerJ0WithText(method: String) {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_EMAIL_COUNTRY, hashMapOf("method" to method))
    }

    override fun onStageT0() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PHONE_VERIFICATION_SUPPORT_CLICK)
    }

    override fun onStageT1() {
        logEvent(AnalyticsEvent.TOP_UP_BY_WALLET)
    }

    override fun onStageU() {
        logEvent(AnalyticsEvent.CANCEL_REVIEW_REQUEST)
    }

    override fun onStageU0() {
        logEvent(AnalyticsEvent.APP_SIGNIN_EMAIL_VERIFICATION_SUPPORT_CLICK)
    }

    override fun onStageV() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_PASSWORD_FORGOT_EMAIL_VERIFICATION_HELP_CLICKED)
    }

    override fun onStageV0() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_CHANGE_PHONE_VERIFICATION_CODE_SUCCEEDED)
    }

    override fun onStageV1() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_CHANGE_PHONE_VERIFICATION_CODE_SHOWN)
    }

    override fun onStageW1() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_CHANGE_PHONE_EMAIL_VERIFICATION_SHOWN)
    }

    override fun onStageX() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_EMAIL_SET_SUCCEEDED)
    }

    override fun onStageX0() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PINCODE_SHOWN)
    }

    override fun onStageX1() {
        logEvent(AnalyticsEvent.APP_SIGNIN_CONTINUE_VERIFICATION_PASSWORD_SHOWN)
    }

    override fun onStageY() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PASSWORD_BUTTON_CLICKED)
    }

    override fun onStageY0() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_CHANGE_PHONE_EMAIL_VERIFICATION_HELP_CLICKED)
    }

    override fun onStageY1() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_HASNT_EMAIL_NEW_PASSWORD_BUTTON_CLICKED)
    }

    override fun onStageZ() {
        logEvent(AnalyticsEvent.APP_SIGNIN_HELP_SHOWN)
    }

    override fun onStageZ0() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PASSWORD_FORGOT_EMAIL_VERIFICATION_SHOWN)
    }

    override fun onStageZ1() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_CHANGE_PASSWORD_SHOWN)
    }

    override fun onStageLowerA() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_PASSWORD_FORGOT_EMAIL_VERIFICATION_SEND)
    }

    override fun onStageN() {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_EMAIL)
    }

    override fun onStageLowerA0() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_CHANGE_PASSWORD_BUTTON_CLICKED)
    }

    override fun onStageLowerA1() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PASSWORD_FORGOT_EMAIL_VERIFICATION_CODE_ENTERED)
    }

    override fun onStageLowerA2() {
        logEvent(AnalyticsEvent.CHANGE_FIAT_FOR_TRANSACTION)
    }

    override fun onStageLowerB() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_EMAIL_CHANGE_SUCCEEDED)
    }

    override fun onStageLowerB0() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_HASNT_EMAIL_NEW_PASSWORD_VERIFICATION_SHOWN)
    }

    override fun onStageLowerB1() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_SET_EMAIL_SAVE_CLICKED)
    }

    override fun onStageLowerB2() {
        logEvent(AnalyticsEvent.APP_KYC_FIRST_SCREEN_SHOWN)
    }

    override fun onStageLowerC() {
        logEvent(AnalyticsEvent.APP_SIGNUP_EMAIL_VERIFICATION_SUPPORT_CLICKED)
    }

    override fun onStageW0() {
        logEvent(AnalyticsEvent.CLICK_SETTINGS_TAB)
    }

    /**
     * KYC_FAILED carries no reason. onStageLowerMWithText sends the separate WALL_KYC_FAILED
     * event, which does include a code.
     */
    override fun onStageLowerC0() {
        logEvent(AnalyticsEvent.KYC_FAILED)
    }

    override fun onStageLowerC2() {
        logEvent(AnalyticsEvent.APP_CONVERTER_KYC_SEND_SHOWN)
    }

    /**
     * Sends the same parameterless KYC_SUCCEED event as onKycStageLowerI1.
     */
    override fun onStageLowerY0() {
        logEvent(AnalyticsEvent.KYC_SUCCEED)
    }

    override fun onStageLowerD() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PASSWORD_FORGOT_EMAIL_VERIFICATION_HELP_CLICKED)
    }

    override fun onStageLowerD0() {
        logEvent(AnalyticsEvent.APP_SIGNIN_EMAIL_VERIFICATION_CODE_SHOWN)
    }

    override fun onStageLowerD1() {
        logEvent(AnalyticsEvent.APP_SIGNUP_EMAIL_SUBSCRIBE_SWITCHED_ON)
    }

    override fun onStageLowerD2() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_SCREEN_CHANGE_PHONE_CLICKED)
    }

    override fun onStageLowerE() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_HASNT_EMAIL_NEW_PASSWORD_SHOWN)
    }

    override fun onStageLowerE0() {
        logEvent(AnalyticsEvent.APP_SIGNIN_MOBILE_CODE_TERMS_OF_SERVICE_SWITCHEDON)
    }

    override fun onStageLowerE2() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_EMAIL_PHONE_VERIFICATION_SEND)
    }

    override fun onStageLowerF0() {
        logEvent(AnalyticsEvent.APP_SIGNIN_DETERMINATE_GEO)
    }

    override fun onStageLowerG() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_HAS_EMAIL_NEW_PASSWORD_BUTTON_CLICKED)
    }

    override fun onStageLowerG0() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_FORGOT_CHANGE_PASSWORD_SHOWN)
    }

    override fun onStageLowerG1() {
        logEvent(AnalyticsEvent.APP_REGISTRATION_START)
    }

    override fun onStageLowerH0() {
        logEvent(AnalyticsEvent.APP_CONVERTER_NO_WALLET_WITHOUT_KYC_HELP_CLICKED)
    }

    override fun onStageLowerN0() {
        logEvent(AnalyticsEvent.WALL_KYC_START)
    }

    override fun onStageLowerH1() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_EMAIL_VERIFICATION_SEND)
    }

    override fun onStageLowerI() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_EMAIL_VERIFICATION_HELP_CLICKED)
    }

    /**
     * KYC_FINISH is a separate event from KYC_SUCCEED and KYC_FAILED, and this callback does not
     * pick between those outcomes.
     */
    override fun onStageLowerT0() {
        logEvent(AnalyticsEvent.KYC_FINISH)
    }

    override fun onStageLowerI0() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PINCODE_SUCCEEDED)
    }

    override fun onStageLowerJ2() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_EMAIL_VERIFICATION_SHOWN)
    }

    override fun onStageLowerK() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PHONE_EMAIL_CONFIRMED)
    }

    override fun onStageLowerK0() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_FORGOT_CHANGE_PASSWORD_ERROR)
    }

    override fun onStageLowerL() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_HASNT_EMAIL_NEW_PASSWORD_VERIFICATION_SEND)
    }

    override fun onStageLowerL0() {
        logEvent(AnalyticsEvent.APP_CONVERTER_NO_WALLET_WITHOUT_KYC_SHOWN)
    }

    /**
     * KYC_SDK_OPEN and KYC_SDK_CLOSED come from two separate callbacks. Nothing here pairs them or
     * measures the time between them.
     */
    override fun onStageLowerL1() {
        logEvent(AnalyticsEvent.KYC_SDK_OPEN)
    }

    override fun onStageLowerQ1() {
        logEvent(AnalyticsEvent.LOGIN)
    }

    override fun onStageLowerL2() {
        logEvent(AnalyticsEvent.KYC_SDK_CLOSED)
    }

    override fun onStageE() {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_SUBSCRIBE)
    }

    override fun onStageLowerN() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_CHANGE_PASSWORD_PASSWORD_ERROR)
    }

    override fun onStageLowerN1() {
        logEvent(AnalyticsEvent.APP_SIGNIN_CONTINUE_VERIFICATION_PASSWORD_ERROR)
    }

    override fun onStageLowerO() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_CHANGE_PHONE_SAVE_CLICKED)
    }

    override fun onStageLowerO0() {
        logEvent(AnalyticsEvent.CLICK_CONVERTER_RECIPIENT)
    }

    override fun onStageLowerO1() {
        logEvent(AnalyticsEvent.CLICK_CONVERTER_SOURCE)
    }

    override fun onStageLowerP0() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PINCODE_SEND)
    }

    override fun onStageLowerP1() {
        logEvent(AnalyticsEvent.CLICK_CONVERTER_TAB)
    }

    override fun onStageLowerQ() {
        logEvent(AnalyticsEvent.CLICK_TOPUP_WITH_WALLET_BY_CONVERTER_TAB)
    }

    override fun onStageLowerR() {
        logEvent(AnalyticsEvent.CLICK_TOPUP_WITH_CARD_BY_CONVERTER_TAB)
    }

    override fun onStageLowerS() {
        logEvent(AnalyticsEvent.CLICK_WALLET_TAB)
    }

    override fun onStageMWithFlag(flag: Boolean) {
        logEvent(AnalyticsEvent.COMPLETE_REGISTRATION)
    }

    override fun onStageLowerS0() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_PASSWORD_FORGOT_EMAIL_VERIFICATION_SHOWN)
    }

    override fun onStageD() {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_PASS)
    }

    override fun onStageLowerT() {
        logEvent(AnalyticsEvent.APP_SIGNIN_SET_PINCODE_VERIFY_SUCCEEDED)
    }

    override fun onStageLowerT1() {
        logEvent(AnalyticsEvent.APP_SIGNIN_SET_PINCODE_VERIFY_SHOWN)
    }

    override fun onStageLowerU() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_HASNT_EMAIL_NEW_PASSWORD_VERIFICATION_SUCCEDED)
    }

    override fun onStageLowerU0() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_FORGOT_CHANGE_PASSWORD_BUTTON_CLICKED)
    }

    override fun onStageLowerU1() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_CHANGE_PASSWORD_FORGOT_BUTTON_CLICKED)
    }

    override fun onStageLowerV() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_CHANGE_PASSWORD_SUCCEEDED)
    }

    override fun onStageLowerV0() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_HAS_EMAIL_NEW_PASSWORD_VERIFICATION_ERROR)
    }

    override fun onStageLowerV1() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PHONE_CONFIRMED)
    }

    override fun onStageLowerW() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_EMAIL_PHONE_VERIFICATION_SHOWN)
    }

    override fun onStageLowerW0() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PHONE_EMAIL_ERROR_EMAIL_ALREADY_EXISTS)
    }

    override fun onStageLowerW1() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_SCREEN_CHANGE_EMAIL_CLICKED)
    }

    override fun onStageLowerX() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PHONE_EMAIL_VERIFICATION_SUPPORT_CLICK)
    }

    override fun onStageLowerX1() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_SCREEN_SET_EMAIL_CLICKED)
    }

    override fun onStageLowerZ0() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_SET_EMAIL_SHOWN)
    }

    override fun onStageLowerZ1() {
        logEvent(AnalyticsEvent.APP_SIGNUP_EMAIL_VERIFICATION_SHOWN)
    }

    override fun onStageLowerR1() {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_PHONE_CODE)
    }

    override fun onStageLowerH() {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_SENT_CODE_TO_OTHER_PHONE)
    }

    override fun onStageLowerX0() {
        logEvent(AnalyticsEvent.WALL_KYC_SKIP)
    }

    /**
     * WALL_SIGN_IN_SUBSCRIBE (onStageE) and WALL_SIGN_IN_NO_SUBSCRIBE are distinct events, so each
     * choice is counted under its own name rather than as a parameter.
     */
    override fun onStageLowerY() {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_NO_SUBSCRIBE)
    }

    /**
     * Expression-bodied overrides like this one return what logEvent returns, which is Unit, so
     * they behave like the block-bodied ones. The stage text is sent unchanged under the key
     * 'stage'.
     */
    override fun onStageQWithText(stage: String) =
            logEvent(AnalyticsEvent.WALL_SIGN_IN_RESENT_CODE, hashMapOf("stage" to stage))

    override fun onStageJWithText(stage: String) =
            logEvent(AnalyticsEvent.WALL_SIGN_IN_EMAIL_GET_CODE, hashMapOf("stage" to stage))

    /**
     * Reports a country picked on the phone-change screen under the keys title, phone_prefix and
     * code. Called with 'France', '+33' and 'FR', it sends {title=France, phone_prefix=+33,
     * code=FR}.
     */
    override fun onStageGWithTexts(title: String, phonePrefix: String, code: String) =
            logEvent(AnalyticsEvent.APP_PERSONAL_INFO_CHANGE_PHONE_COUNTRY_SELECTED, hashMapOf(
                    "title" to title,
                    "phone_prefix" to phonePrefix,
                    "code" to code))

    /**
     * Uses the same three keys and layout as onStageGWithTexts but reports the sign-in country
     * selection event instead.
     */
    override fun onStageLowerQWithTexts(title: String, phonePrefix: String, code: String) =
            logEvent(AnalyticsEvent.APP_SIGNIN_MOBILE_CODE_COUNTRY_SELECTED, hashMapOf(
                    "title" to title,
                    "phone_prefix" to phonePrefix,
                    "code" to code))

    /**
     * The currency string goes out as given under 'currency'. The portfolio account callback below
     * uses the same key for a different event.
     */
    override fun onStageSWithText(currency: String) {
        logEvent(AnalyticsEvent.CLICK_TOP_UP_FROM_PORTFOLIO, hashMapOf("currency" to currency))
    }

    override fun onStageWWithText(currency: String) {
        logEvent(AnalyticsEvent.CLICK_PORTFOLIO_ACCOUNT, hashMapOf("currency" to currency))
    }

    /**
     * The failure code is forwarded as a String under 'code', with no parsing or mapping here.
     */
    override fun onStageLowerMWithText(code: String) {
        logEvent(AnalyticsEvent.WALL_KYC_FAILED, hashMapOf("code" to code))
    }

    /**
     * This and the next three sign-in callbacks send their stage string under 'stage', the same
     * key used by onStageQWithText and onStageJWithText.
     */
    override fun onStageFWithText(stage: String) {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_ERROR, hashMapOf("stage" to stage))
    }

    override fun onStageLowerFWithText(stage: String) {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_EMAIL_CODE, hashMapOf("stage" to stage))
    }

    override fun onStageLowerKWithText(stage: String) {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_EMAIL_RESENT_CODE, hashMapOf("stage" to stage))
    }

    override fun onStageLowerHWithText(stage: String) {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_SUPPORT, hashMapOf("stage" to stage))
    }

    override fun onStageLowerIWithText(stage: String) {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_SENT_CODE_TO_OTHER_EMAIL, hashMapOf("stage" to stage))
    }

    /**
     * Shares its event with onStageLowerJ0WithText but keys the argument as 'country' rather than
     * 'method'.
     */
    override fun onStageOWithText(country: String) {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_EMAIL_COUNTRY, hashMapOf("country" to country))
    }

    /**
     * The phone get-code event also keys its argument as 'country'.
     */
    override fun onStageLowerJWithText(country: String) {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_PHONE_GET_CODE, hashMapOf("country" to country))
    }

    /**
     * The whole message text the caller passes goes to the SDK under 'message'.
     */
    override fun onStageLowerZWithText(message: String) = logEvent(AnalyticsEvent.APP_SIGNIN_TERMS_OF_SERVICE_SHOWN, hashMapOf("message" to message))

    /**
     * The Int page index is boxed into the Any-valued map, so page 2 is sent as the integer 2, not
     * as a string.
     */
    override fun onStageJWithIndex(page: Int) {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_WELCOME, hashMapOf("page" to page))
    }
}
