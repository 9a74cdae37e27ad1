/*
 * Turns the app's analytics callbacks into Firebase Analytics events. Each overridden callback
 * picks one AnalyticsEvent constant, or none. When the callback receives values, it packs them
 * into a Bundle of parameters. Every event goes through the private logEvent helper, which
 * resolves the event name and hands it to the single FirebaseAnalytics instance given to the
 * constructor. The class holds no other state, so callbacks can arrive in any order and each call
 * is logged on its own.
 */
package analytics2

import android.os.Bundle
import androidx.core.os.bundleOf
import app.analytics.AnalyticsActions
import app.analytics.MessageListener
import app.analytics2.AnalyticsEvent
import com.google.firebase.analytics.FirebaseAnalytics
import com.weldano.analytics.ConverterTypeAnalytics
import com.weldano.analytics.InTransactionAnalytics
import com.weldano.analytics.KycStatus
import com.weldano.analytics.OperationAnalytics
import com.weldano.analytics.OutTransactionAnalytics
import com.weldano.analytics.SellTransactionAnalytics
import com.weldano.analytics.WithdrawTransactionAnalytics
import java.util.Locale

/**
 * Implements both AnalyticsActions and MessageListener, so one instance can be registered wherever
 * either interface is expected. Callbacks with an empty body produce no Firebase event from this
 * class. The rest call logEvent exactly once, except onStageR0, which calls it twice.
 */
class FirebaseEventTracker(
    private val firebaseAnalytics: FirebaseAnalytics
) : AnalyticsActions, MessageListener {

    // Falls back to the lower-cased enum name when the event has no explicit name
    private fun logEvent(event: AnalyticsEvent, data: Bundle? = null) {
        // The local val shadows the parameter, so from here on `event` is the resolved name
        // string, not the enum. For example, a constant named SIGN_IN with a null eventName is
        // logged as "sign_in". Locale.US keeps the lowercasing the same on every device, so a
        // Turkish default locale cannot turn "I" into a dotless "ı" and split one event into two
        // names.
        val event = event.eventName ?: event.name.lowercase(Locale.US)
        // A null data Bundle logs the event with no parameters, which is what every no-argument
        // callback below relies on through the default value.
        firebaseAnalytics.logEvent(event, data)
    }

    override fun onConverterType(analyticsData: ConverterTypeAnalytics) {
        // The Bundle built by analyticsData.toBundle() is passed through as it is, so the
        // parameter keys for this event are whatever that conversion emits.
        logEvent(AnalyticsEvent.CHANGE_CONVERTER_TYPE, analyticsData.toBundle())
    }

    /**
     * Empty override: withdraw analytics reaching this callback are accepted and dropped, and no
     * event is sent to Firebase.
     */
    override fun onWithdrawStageP(analytics: WithdrawTransactionAnalytics) {}

    override fun onStageLowerS0() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_PASSWORD_FORGOT_EMAIL_VERIFICATION_SHOWN)
    }

    override fun onStageV0() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_CHANGE_PHONE_VERIFICATION_CODE_SUCCEEDED)
    }

    override fun onOperationStageB0(analytics: OperationAnalytics) {}

    override fun onStageLowerO0() {
        logEvent(AnalyticsEvent.CLICK_CONVERTER_RECIPIENT)
    }

    override fun onStageL0() {
        logEvent(AnalyticsEvent.CHANGE_CRYPTO_FOR_TRANSACTION)
    }

    override fun onStageV1() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_CHANGE_PHONE_VERIFICATION_CODE_SHOWN)
    }

    override fun onStageLowerJ2() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_EMAIL_VERIFICATION_SHOWN)
    }

    override fun onStageLowerK() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PHONE_EMAIL_CONFIRMED)
    }

    override fun onStageD() {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_PASS)
    }

    override fun onStageLowerB2() {
        logEvent(AnalyticsEvent.APP_KYC_FIRST_SCREEN_SHOWN)
    }

    override fun onStageLowerB1() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_SET_EMAIL_SAVE_CLICKED)
    }

    override fun onStageE() {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_SUBSCRIBE)
    }

    override fun onStageX1() {
        logEvent(AnalyticsEvent.APP_SIGNIN_CONTINUE_VERIFICATION_PASSWORD_SHOWN)
    }

    /**
     * Both MessageListener callbacks, this one and showMessage, are empty, so error and message
     * text passed to this tracker is never recorded.
     */
    override fun showError(value: String?) {}

    override fun onStageLowerT() {
        logEvent(AnalyticsEvent.APP_SIGNIN_SET_PINCODE_VERIFY_SUCCEEDED)
    }

    override fun onStageLowerO1() {
        logEvent(AnalyticsEvent.CLICK_CONVERTER_SOURCE)
    }

    override fun onStageFWithText(text: String) {
        // The error text goes in as a String parameter under the key "code".
        logEvent(AnalyticsEvent.WALL_SIGN_IN_ERROR, bundleOf("code" to text))
    }

    override fun onStageLowerP0() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PINCODE_SEND)
    }

    override fun onStageLowerU() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_HASNT_EMAIL_NEW_PASSWORD_VERIFICATION_SUCCEDED)
    }

    override fun onStageGWithTexts(title: String, phonePrefix: String, phoneCode: String) {
        // The three strings go under the keys "title", "phone_prefix" and "code".
        // onStageLowerQWithTexts uses the same keys for a different event, so the two
        // country-selection events can be compared field by field.
        logEvent(
            AnalyticsEvent.APP_PERSONAL_INFO_CHANGE_PHONE_COUNTRY_SELECTED,
            bundleOf(
                "title" to title,
                "phone_prefix" to phonePrefix,
                "code" to phoneCode
            )
        )
    }

    override fun onStageL1() {
        logEvent(AnalyticsEvent.OPEN_INTERCOM)
    }

    override fun onStageLowerE2() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_EMAIL_PHONE_VERIFICATION_SEND)
    }

    /**
     * Operation analytics passed here are ignored, like those in onOperationStageB0 and
     * onOperationStageLowerJ1.
     */
    override fun onOperationStageH1(analytics: OperationAnalytics) {}

    override fun onStageLowerK0() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_FORGOT_CHANGE_PASSWORD_ERROR)
    }

    override fun onStageY() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PASSWORD_BUTTON_CLICKED)
    }

    override fun onStageY0() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_CHANGE_PHONE_EMAIL_VERIFICATION_HELP_CLICKED)
    }

    override fun onStageJWithIndex(screenIndex: Int) {
        // bundleOf stores the Int as an int parameter under "page". An index of 2 is logged as
        // page = 2, not as the string "2".
        logEvent(AnalyticsEvent.WALL_SIGN_IN_WELCOME, bundleOf("page" to screenIndex))
    }

    override fun onStageY1() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_HASNT_EMAIL_NEW_PASSWORD_BUTTON_CLICKED)
    }

    override fun onStageJWithText(text: String) {
        // The text goes under "stage", the same key that the resend, support and other-email
        // sign-in callbacks use.
        logEvent(AnalyticsEvent.WALL_SIGN_IN_EMAIL_GET_CODE, bundleOf("stage" to text))
    }

    override fun onStageLowerB0() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_HASNT_EMAIL_NEW_PASSWORD_VERIFICATION_SHOWN)
    }

    override fun onStageK0() {
        logEvent(AnalyticsEvent.ADD_CARD)
    }

    override fun onStageZ() {
        logEvent(AnalyticsEvent.APP_SIGNIN_HELP_SHOWN)
    }

    override fun onStageLowerH0() {
        logEvent(AnalyticsEvent.APP_CONVERTER_NO_WALLET_WITHOUT_KYC_HELP_CLICKED)
    }

    override fun onStageW1() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_CHANGE_PHONE_EMAIL_VERIFICATION_SHOWN)
    }

    override fun onStageZ0() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PASSWORD_FORGOT_EMAIL_VERIFICATION_SHOWN)
    }

    override fun onStageZ1() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_CHANGE_PASSWORD_SHOWN)
    }

    override fun onStageMWithFlag(isReferral: Boolean) {
        // The flag picks exactly one of two events and never both. A true flag logs
        // SIGN_UP_WITH_REFERRAL, and a false flag logs SIGN_UP.
        logEvent(if (isReferral) AnalyticsEvent.SIGN_UP_WITH_REFERRAL else AnalyticsEvent.SIGN_UP)
    }

    override fun onStageLowerA() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_PASSWORD_FORGOT_EMAIL_VERIFICATION_SEND)
    }

    override fun onStageN() {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_EMAIL)
    }

    /**
     * Sell analytics reaching this callback are dropped. Only onSellStageLowerP records a sell
     * event.
     */
    override fun onSellStageN0(analytics: SellTransactionAnalytics) {}

    override fun onStageLowerT1() {
        logEvent(AnalyticsEvent.APP_SIGNIN_SET_PINCODE_VERIFY_SHOWN)
    }

    override fun onStageLowerP1() {
        logEvent(AnalyticsEvent.CLICK_CONVERTER_TAB)
    }

    override fun onStageM() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PHONE_EMAIL_VERIFICATION_CODE_SHOWN)
    }

    override fun onStageOWithText(text: String) {
        // The text is stored under "country". onStageLowerJ0WithText logs this same event name
        // with a different key.
        logEvent(AnalyticsEvent.WALL_SIGN_IN_EMAIL_COUNTRY, bundleOf("country" to text))
    }

    override fun onWithdrawStageLowerM1(analytics: WithdrawTransactionAnalytics) {
        // The Bundle is built with typed putters, so "value" stays a double parameter. An amount
        // of 0.5 is logged as 0.5, not as text.
        logEvent(AnalyticsEvent.WITHDRAW_BY_WALLET, Bundle().apply {
            putString("virtual_currency_name", analytics.getCryptoCurrency())
            putDouble("value", analytics.getCryptoAmount())
        })
    }

    override fun onStageLowerA1() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PASSWORD_FORGOT_EMAIL_VERIFICATION_CODE_ENTERED)
    }

    override fun onStageLowerQ1() {
        logEvent(AnalyticsEvent.SIGN_IN)
    }

    override fun onStageLowerL2() {
        logEvent(AnalyticsEvent.KYC_SDK_CLOSED)
    }

    override fun onStageQWithText(text: String) {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_RESENT_CODE, bundleOf("stage" to text))
    }

    override fun onStageLowerN() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_CHANGE_PASSWORD_PASSWORD_ERROR)
    }

    override fun onStageLowerL1() {
        logEvent(AnalyticsEvent.KYC_SDK_OPEN)
    }

    override fun onStageX0() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PINCODE_SHOWN)
    }

    override fun onStageLowerA0() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_CHANGE_PASSWORD_BUTTON_CLICKED)
    }

    override fun onStageSWithText(text: String) {
        logEvent(AnalyticsEvent.CLICK_TOP_UP_FROM_PORTFOLIO, Bundle().apply {
            // The text argument goes under "currency" as a String parameter.
            putString("currency", text)
        })
    }

    override fun onStageLowerV1() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PHONE_CONFIRMED)
    }

    override fun onStageA0() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PHONE_VERIFICATION_SHOWN)
    }

    override fun onStageLowerW() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_EMAIL_PHONE_VERIFICATION_SHOWN)
    }

    override fun onStageLowerE0() {
        logEvent(AnalyticsEvent.APP_SIGNIN_MOBILE_CODE_TERMS_OF_SERVICE_SWITCHEDON)
    }

    override fun onStageA1() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_CHANGE_PHONE_VERIFICATION_CODE_HELP_CLICKED)
    }

    override fun onStageLowerN1() {
        logEvent(AnalyticsEvent.APP_SIGNIN_CONTINUE_VERIFICATION_PASSWORD_ERROR)
    }

    /**
     * Empty override: the card top-up amount details given here are not logged. onAmountStageU1
     * logs the same four values for TOP_UP_BY_CARD.
     */
    override fun onAmountStageLowerE1(currency: String, value: Double, destination: String, tax: Double) {}

    override fun onStageB() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_HASNT_EMAIL_NEW_PASSWORD_SWITCHEDON)
    }

    override fun onStageLowerB() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_EMAIL_CHANGE_SUCCEEDED)
    }

    override fun onStageLowerO() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_CHANGE_PHONE_SAVE_CLICKED)
    }

    override fun onStageLowerZWithText(text: String) {
        Bundle().apply {
            putString("phone", text)
        }
        logEvent(AnalyticsEvent.APP_SIGNIN_TERMS_OF_SERVICE_SHOWN)
    }

    override fun onStageW0() {
        logEvent(AnalyticsEvent.CLICK_SETTINGS_TAB)
    }

    override fun onStageLowerV() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_CHANGE_PASSWORD_SUCCEEDED)
    }

    override fun onStageC() {
        logEvent(AnalyticsEvent.APP_SIGNIN_EMAIL_TERMS_OF_SERVICE_SWITCHEDON)
    }

    override fun onStageX() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_EMAIL_SET_SUCCEEDED)
    }

    override fun onStageLowerC() {
        logEvent(AnalyticsEvent.APP_SIGNUP_EMAIL_VERIFICATION_SUPPORT_CLICKED)
    }

    override fun onStageC0() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_CHANGE_PHONE_EMAIL_VERIFICATION_SEND)
    }

    override fun onStageLowerC0() {
        logEvent(AnalyticsEvent.KYC_FAILED)
    }

    override fun onStageLowerL() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_HASNT_EMAIL_NEW_PASSWORD_VERIFICATION_SEND)
    }

    override fun onStageLowerQ() {
        logEvent(AnalyticsEvent.CLICK_TOPUP_WITH_WALLET_BY_CONVERTER_TAB)
    }

    override fun onStageLowerC2() {
        logEvent(AnalyticsEvent.APP_CONVERTER_KYC_SEND_SHOWN)
    }

    override fun onStageLowerA2() {
        logEvent(AnalyticsEvent.CHANGE_FIAT_FOR_TRANSACTION)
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

    override fun onStageLowerL0() {
        logEvent(AnalyticsEvent.APP_CONVERTER_NO_WALLET_WITHOUT_KYC_SHOWN)
    }

    override fun onStageT0() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PHONE_VERIFICATION_SUPPORT_CLICK)
    }

    override fun onStageLowerD() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PASSWORD_FORGOT_EMAIL_VERIFICATION_HELP_CLICKED)
    }

    override fun onStageO() {
        logEvent(AnalyticsEvent.SEND_PRIVATE_FEEDBACK_AFTER_REQUEST)
    }

    override fun onStageLowerD0() {
        logEvent(AnalyticsEvent.APP_SIGNIN_EMAIL_VERIFICATION_CODE_SHOWN)
    }

    override fun onStageO0() {
        logEvent(AnalyticsEvent.APP_SIGNIN_START)
    }

    override fun showMessage(value: String?) {}

    override fun onStageP0() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_FORGOT_CHANGE_PASSWORD_SUCCEEDED)
    }

    override fun onStageU() {
        logEvent(AnalyticsEvent.CANCEL_REVIEW_REQUEST)
    }

    override fun onStageQ() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_CHANGE_PHONE_VERIFICATION_CODE_SEND)
    }

    override fun onStageP1() {
        logEvent(AnalyticsEvent.OPEN_GOOGLE_PLAY_AFTER_REQUEST)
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

    override fun onAmountStageU1(currency: String, value: Double, destination: String, tax: Double) {
        logEvent(
            AnalyticsEvent.TOP_UP_BY_CARD, Bundle().apply {
                // Four parameters are written in this order: "currency" and "destination" as
                // strings, and "value" and "tax" as doubles. For example, 100.0 with tax 1.5 is
                // logged as value = 100.0 and tax = 1.5.
                putString("currency", currency)
                putDouble("value", value)
                putString("destination", destination)
                putDouble("tax", tax)
            }
        )
    }

    override fun onStageM1() {
        logEvent(AnalyticsEvent.OPEN_LIMIT_INFO)
    }

    /**
     * Outgoing-transaction analytics are dropped here and in onOutStageLowerK2.
     */
    override fun onOutStageF(analytics: OutTransactionAnalytics) {}

    override fun onStageN1() {
        logEvent(AnalyticsEvent.OPEN_DETAIL_TRANSACTION)
    }

    override fun onStageLowerF1() {
        logEvent(AnalyticsEvent.KYC_START)
    }

    override fun onStageLowerFWithText(text: String) {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_EMAIL_CODE, bundleOf("stage" to text))
    }

    override fun onStageT1() {
        logEvent(AnalyticsEvent.TOP_UP_BY_WALLET)
    }

    override fun onStageR0() {
        // This callback logs two separate events, one after the other, each with no parameters, so
        // Firebase counts the screen under both the sign-in and the sign-up names.
        logEvent(AnalyticsEvent.APP_SIGNIN_PHONE_EMAIL_SHOWN)
        logEvent(AnalyticsEvent.APP_SIGNUP_EMAIL_SHOWN)
    }

    override fun onStageQ1() {
        logEvent(AnalyticsEvent.APP_KYC_VERIFICATION_IN_PROGRESS_SHOWN)
    }

    override fun onStageLowerG2() {
        logEvent(AnalyticsEvent.APP_SIGNUP_FINISHED)
    }

    override fun onStageLowerH() {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_SENT_CODE_TO_OTHER_PHONE)
    }

    override fun onStageLowerU0() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_FORGOT_CHANGE_PASSWORD_BUTTON_CLICKED)
    }

    override fun onStageV() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_PASSWORD_FORGOT_EMAIL_VERIFICATION_HELP_CLICKED)
    }

    override fun onStageLowerHWithText(text: String) {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_SUPPORT, bundleOf("stage" to text))
    }

    override fun onStageLowerF0() {
        logEvent(AnalyticsEvent.APP_SIGNIN_DETERMINATE_GEO)
    }

    override fun onStageC1() {
        logEvent(AnalyticsEvent.APP_SIGNIN_EMAIL_CONFIRMED)
    }

    /**
     * The KycStatus argument is not read, and this logs the same KYC_SUCCEED name as
     * onStageLowerY0, so the two callbacks cannot be told apart in the data.
     */
    override fun onKycStageLowerI1(kycStatus: KycStatus) {
        logEvent(AnalyticsEvent.KYC_SUCCEED)
    }

    override fun onStageLowerIWithText(text: String) {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_SENT_CODE_TO_OTHER_EMAIL, bundleOf("stage" to text))
    }

    override fun onStageLowerJWithText(text: String) {
        // The text goes under "country" for the phone code request, while the email code request
        // in onStageJWithText uses "stage".
        logEvent(AnalyticsEvent.WALL_SIGN_IN_PHONE_GET_CODE, bundleOf("country" to text))
    }

    override fun onOperationStageLowerJ1(analytics: OperationAnalytics) {}

    override fun onStageD0() {
        logEvent(AnalyticsEvent.APP_SIGNIN_TOUCHID_SUCCEEDED)
    }

    override fun onStageLowerJ0WithText(text: String) {
        // This logs the same event name as onStageOWithText, but stores the text under "method"
        // instead of "country". A query on this event must check both keys.
        logEvent(AnalyticsEvent.WALL_SIGN_IN_EMAIL_COUNTRY, bundleOf("method" to text))
    }

    override fun onStageD1() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_HAS_EMAIL_NEW_PASSWORD_SHOWN)
    }

    override fun onStageE0() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PASSWORD_FORGOT_CLICKED)
    }

    override fun onStageLowerKWithText(text: String) {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_EMAIL_RESENT_CODE, bundleOf("stage" to text))
    }

    override fun onOutStageLowerK2(analytics: OutTransactionAnalytics) {}

    override fun onStageLowerV0() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_HAS_EMAIL_NEW_PASSWORD_VERIFICATION_ERROR)
    }

    override fun onStageLowerG0() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_FORGOT_CHANGE_PASSWORD_SHOWN)
    }

    override fun onStageLowerG1() {
        logEvent(AnalyticsEvent.APP_REGISTRATION_START)
    }

    override fun onStageLowerZ1() {
        logEvent(AnalyticsEvent.APP_SIGNUP_EMAIL_VERIFICATION_SHOWN)
    }

    override fun onStageLowerM() {
        logEvent(AnalyticsEvent.WALL_ONBOARDING_KYC_START)
    }

    /**
     * Incoming-transaction analytics are dropped here and in onInStageLowerY1.
     */
    override fun onInStageLowerM0(analytics: InTransactionAnalytics) {}

    override fun onWithdrawStageA(analytics: WithdrawTransactionAnalytics) {}

    override fun onStageLowerMWithText(text: String) {
        // The failure text goes under "code", the key onStageFWithText uses for sign-in errors.
        logEvent(AnalyticsEvent.WALL_KYC_FAILED, bundleOf("code" to text))
    }

    override fun onStageF() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_HAS_EMAIL_NEW_PASSWORD_VERIFICATION_SUCCEEDED)
    }

    override fun onStageLowerN0() {
        logEvent(AnalyticsEvent.WALL_KYC_START)
    }

    override fun onStageLowerW0() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PHONE_EMAIL_ERROR_EMAIL_ALREADY_EXISTS)
    }

    override fun onStageLowerH1() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_EMAIL_VERIFICATION_SEND)
    }

    override fun onStageLowerW1() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_SCREEN_CHANGE_EMAIL_CLICKED)
    }

    override fun onStageLowerU1() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_CHANGE_PASSWORD_FORGOT_BUTTON_CLICKED)
    }

    override fun onSellStageLowerP(analytics: SellTransactionAnalytics) {
        // This uses the same two keys and types as onWithdrawStageLowerM1, so card and wallet
        // withdrawals differ only in the event name.
        logEvent(AnalyticsEvent.WITHDRAW_BY_CARD, Bundle().apply {
            putString("virtual_currency_name", analytics.getCryptoCurrency())
            putDouble("value", analytics.getCryptoAmount())
        })
    }

    override fun onStageLowerX() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PHONE_EMAIL_VERIFICATION_SUPPORT_CLICK)
    }

    override fun onStageF1() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PASSWORD_ERROR)
    }

    override fun onStageG() {
        logEvent(AnalyticsEvent.APP_SIGNIN_CONTINUE_VERIFICATION_PASSWORD_BUTOM_CLICKED)
    }

    override fun onStageLowerQWithTexts(title: String, phonePrefix: String, phoneCode: String) {
        // The keys match onStageGWithTexts: "title", "phone_prefix" and "code".
        logEvent(
            AnalyticsEvent.APP_SIGNIN_MOBILE_CODE_COUNTRY_SELECTED, bundleOf(
                "title" to title,
                "phone_prefix" to phonePrefix,
                "code" to phoneCode
            )
        )
    }

    override fun onStageG1() {
        logEvent(AnalyticsEvent.APP_SIGNIN_FINISHED)
    }

    override fun onStageH() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_PASSWORD_FORGOT_EMAIL_VERIFICATION_RESEND_CLICKED)
    }

    /**
     * Empty override: the currency and value passed here are not logged.
     */
    override fun onAmountStageLowerR0(currency: String, value: Double) {}

    override fun onStageLowerR1() {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_PHONE_CODE)
    }

    override fun onStageH0() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_HASNT_EMAIL_NEW_PASSWORD_VERIFICATION_RESEND_CLICKED)
    }

    override fun onStageLowerR() {
        logEvent(AnalyticsEvent.CLICK_TOPUP_WITH_CARD_BY_CONVERTER_TAB)
    }

    /**
     * Sell analytics passed to this callback produce no event.
     */
    override fun onSellStageLowerS1(analytics: SellTransactionAnalytics) {}

    override fun onStageI() {
        logEvent(AnalyticsEvent.APP_SIGNIN_SET_PINCODE_VERIFY_ERROR)
    }

    override fun onStageLowerT0() {
        logEvent(AnalyticsEvent.KYC_FINISH)
    }

    override fun onStageLowerI() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_EMAIL_VERIFICATION_HELP_CLICKED)
    }

    override fun onStageLowerX1() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_SCREEN_SET_EMAIL_CLICKED)
    }

    override fun onStageLowerI0() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PINCODE_SUCCEEDED)
    }

    override fun onStageU0() {
        logEvent(AnalyticsEvent.APP_SIGNIN_EMAIL_VERIFICATION_SUPPORT_CLICK)
    }

    override fun onStageI0() {
        logEvent(AnalyticsEvent.TOP_UP_CVC_CONFIRMED)
    }

    override fun onStageI1() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_HASNT_EMAIL_NEW_PASSWORD_VERIFICATION_HELP_CLICKED)
    }

    override fun onStageJ0() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PASSWORD_CONFIRMED)
    }

    override fun onStageB1() {
        logEvent(AnalyticsEvent.CLICK_SEND_BY_CONVERTER_TAB)
    }

    override fun onStageLowerS() {
        logEvent(AnalyticsEvent.CLICK_WALLET_TAB)
    }

    override fun onStageK() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_CHANGE_PASSWORD_ERROR)
    }

    override fun onStageLowerZ0() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_SET_EMAIL_SHOWN)
    }

    override fun onStageLowerX0() {
        logEvent(AnalyticsEvent.WALL_KYC_SKIP)
    }

    override fun onStageLowerG() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_HAS_EMAIL_NEW_PASSWORD_BUTTON_CLICKED)
    }

    override fun onStageLowerY() {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_NO_SUBSCRIBE)
    }

    override fun onStageLowerY0() {
        // This emits KYC_SUCCEED with no parameters, the same result as onKycStageLowerI1.
        logEvent(AnalyticsEvent.KYC_SUCCEED)
    }

    override fun onInStageLowerY1(analytics: InTransactionAnalytics) {}

    override fun onStageWWithText(text: String) {
        // The text goes under "currency", the key CLICK_TOP_UP_FROM_PORTFOLIO also uses, so
        // portfolio events can be grouped by currency.
        logEvent(AnalyticsEvent.CLICK_PORTFOLIO_ACCOUNT, bundleOf("currency" to text))
    }

    override fun onStageK1() {
        logEvent(AnalyticsEvent.APP_CONVERTER_VERIFICATION_ERROR_LOGOUT_CLICKED)
    }

    override fun onStageL() {
        // Like most callbacks here, this sends a single parameterless event through logEvent.
        logEvent(AnalyticsEvent.APP_SIGNIN_MOBILE_CODE_SHOWN)
    }
}
