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
 * Maps each AnalyticsActions callback to one AppsFlyer event, named by AnalyticsEvent, plus
 * optional parameters. Callbacks with empty bodies deliberately send nothing. The class also acts
 * as a MessageListener so that showError can set the customer user id.
 */
class AppsFlyerAnalytics(private val context: Context, private val appsFlyer: AppsFlyerLib) :
    AnalyticsActions, MessageListener {

    /**
     * Messages are ignored by this listener; only showError has an effect.
     */
    override fun showMessage(message: String?) {}

    /**
     * The string passed here is not logged as an error. It is written to the "Analytics" log and
     * then set as the AppsFlyer customer user id, so every later AppsFlyer event is tied to that
     * id until another value replaces it.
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
        // Locale.US keeps the fallback name stable on every device; a default-locale lowercase
        // could turn an "I" into a dotless "ı" under a Turkish locale and split one event into two
        // names. For example, ADD_CARD with no explicit eventName is sent as "add_card".
        val eventName = event.eventName ?: event.name.lowercase(Locale.US)
        // When params is null, as it is for most callbacks below, the event carries only its name.
        // Every event is logged against the Context given to the constructor.
        appsFlyer.logEvent(context, eventName, params)
    }

    override fun onTransaction(currency: String, amount: Double, paymentMethod: String, vatAmount: Double) {
        // af_revenue and af_currency are AppsFlyer's standard revenue keys, so the amount here
        // counts toward revenue in AppsFlyer reports. af_price carries the VAT amount and
        // af_content_type carries the payment method. Because the values mix Double and String,
        // the map is a HashMap<String, Any>, which is the type logEvent takes.
        logEvent(AnalyticsEvent.TRANSACTION,  hashMapOf(
            "af_revenue" to amount,
            "af_currency" to currency,
            "af_price" to vatAmount,
            "af_content_type" to paymentMethod
        ))
    }

    /**
     * This uses the same four keys and the same value mapping as onTransaction. Keep the two in
     * step, or reports that compare created and completed transactions will no longer line up.
     */
    override fun onTransactionCompleted(currency: String, amount: Double, paymentMethod: String, vatAmount: Double) {
        logEvent(AnalyticsEvent.COMPLETE_TRANSACTION, hashMapOf(
            "af_revenue" to amount,
            "af_currency" to currency,
            "af_price" to vatAmount,
            "af_content_type" to paymentMethod
        ))
    }

    /**
     * Only amount and currency are known at this stage, so the price and content-type keys are
     * left out rather than sent as empty values.
     */
    override fun onTransactionInitiated(currency: String, amount: Double) {
        logEvent(AnalyticsEvent.INITIAL_TRANSACTION,  hashMapOf(
            "af_revenue" to amount,
            "af_currency" to currency
        ))
    }

    /**
     * These in-transaction, out-transaction and operation callbacks send nothing to AppsFlyer. An
     * event for them has to be added here explicitly.
     */
    override fun onInTransactionCompleted(analytics: InTransactionAnalytics) {}
    override fun onInTransactionCreated(analytics: InTransactionAnalytics) {}
    override fun onOutTransactionCompleted(analytics: OutTransactionAnalytics) {}
    override fun onOutTransactionCreated(analytics: OutTransactionAnalytics) {}
    override fun onOperationCompleted(analytics: OperationAnalytics) {}
    override fun onOperationCreated(analytics: OperationAnalytics) {}
    override fun onOperationInitiated(analytics: OperationAnalytics) {}

    override fun onKycStatusChanged(status: KycStatus) {
        logEvent(AnalyticsEvent.KYC_SUCCEED)
    }

    /**
     * Unlike the other callbacks, this one does not build its parameters here. They come from the
     * analytics object's toMap, whose result must fit HashMap<String, Any>? to be accepted by
     * logEvent.
     */
    override fun onConverterTypeChanged(analytics: ConverterTypeAnalytics) {
        logEvent(AnalyticsEvent.CHANGE_CONVERTER_TYPE, analytics.toMap())
    }

    /**
     * All three sell stages share the same parameter builder and differ only by event. A change to
     * buildAppsFlyerParams affects initiated, created and completed events together.
     */
    override fun onSellInitiated(analytics: SellTransactionAnalytics) {
        logEvent(event = AnalyticsEvent.SELL_INITIATED, analytics.buildAppsFlyerParams())
    }

    override fun onSellCreated(analytics: SellTransactionAnalytics) {
        logEvent(event = AnalyticsEvent.SELL_CREATED, analytics.buildAppsFlyerParams())
    }

    override fun onSellCompleted(analytics: SellTransactionAnalytics) {
        logEvent(event = AnalyticsEvent.SELL_COMPLETED, analytics.buildAppsFlyerParams())
    }

    /**
     * The three withdraw stages follow the sell pattern: one parameter builder, and a different
     * event per stage.
     */
    override fun onWithdrawInitiated(analytics: WithdrawTransactionAnalytics) {
        logEvent(event = AnalyticsEvent.WITHDRAW_INITIATED, analytics.buildAppsFlyerParams())
    }

    override fun onWithdrawCreated(analytics: WithdrawTransactionAnalytics) {
        logEvent(event = AnalyticsEvent.WITHDRAW_CREATED, analytics.buildAppsFlyerParams())
    }

    override fun onWithdrawCompleted(analytics: WithdrawTransactionAnalytics) {
        logEvent(event = AnalyticsEvent.WITHDRAW_COMPLETED, analytics.buildAppsFlyerParams())
    }

    override fun onSignInPhoneVerificationShown() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PHONE_VERIFICATION_SHOWN)
    }

    override fun onPersonalInfoChangePhoneVerificationCodeHelpClicked() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_CHANGE_PHONE_VERIFICATION_CODE_HELP_CLICKED)
    }

    override fun onSettingsNoEmailNewPasswordSwitchedOn() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_HASNT_EMAIL_NEW_PASSWORD_SWITCHEDON)
    }

    override fun onSendByConverterTabClicked() {
        logEvent(AnalyticsEvent.CLICK_SEND_BY_CONVERTER_TAB)
    }

    override fun onSignInEmailTermsOfServiceSwitchedOn() {
        logEvent(AnalyticsEvent.APP_SIGNIN_EMAIL_TERMS_OF_SERVICE_SWITCHEDON)
    }

    override fun onPersonalInfoChangePhoneEmailVerificationSend() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_CHANGE_PHONE_EMAIL_VERIFICATION_SEND)
    }

    override fun onSignInEmailConfirmed() {
        logEvent(AnalyticsEvent.APP_SIGNIN_EMAIL_CONFIRMED)
    }

    override fun onSignInTouchIdSucceeded() {
        logEvent(AnalyticsEvent.APP_SIGNIN_TOUCHID_SUCCEEDED)
    }

    override fun onSettingsHasEmailNewPasswordShown() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_HAS_EMAIL_NEW_PASSWORD_SHOWN)
    }

    override fun onSignInPasswordForgotClicked() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PASSWORD_FORGOT_CLICKED)
    }

    override fun onSettingsHasEmailNewPasswordVerificationSucceeded() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_HAS_EMAIL_NEW_PASSWORD_VERIFICATION_SUCCEEDED)
    }

    override fun onSignInPasswordError() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PASSWORD_ERROR)
    }

    override fun onSignInContinueVerificationPasswordButtonClicked() {
        logEvent(AnalyticsEvent.APP_SIGNIN_CONTINUE_VERIFICATION_PASSWORD_BUTOM_CLICKED)
    }

    override fun onSignInFinished() {
        logEvent(AnalyticsEvent.APP_SIGNIN_FINISHED)
    }

    override fun onSettingsPasswordForgotEmailVerificationResendClicked() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_PASSWORD_FORGOT_EMAIL_VERIFICATION_RESEND_CLICKED)
    }

    override fun onSettingsNoEmailNewPasswordVerificationResendClicked() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_HASNT_EMAIL_NEW_PASSWORD_VERIFICATION_RESEND_CLICKED)
    }

    override fun onSignInSetPincodeVerifyError() {
        logEvent(AnalyticsEvent.APP_SIGNIN_SET_PINCODE_VERIFY_ERROR)
    }

    /**
     * App start sends no AppsFlyer event from this class.
     */
    override fun onAppStarted() {}

    override fun onSettingsNoEmailNewPasswordVerificationHelpClicked() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_HASNT_EMAIL_NEW_PASSWORD_VERIFICATION_HELP_CLICKED)
    }

    override fun onSignInPasswordConfirmed() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PASSWORD_CONFIRMED)
    }

    override fun onSettingsChangePasswordError() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_CHANGE_PASSWORD_ERROR)
    }

    override fun onConverterVerificationErrorLogoutClicked() {
        logEvent(AnalyticsEvent.APP_CONVERTER_VERIFICATION_ERROR_LOGOUT_CLICKED)
    }

    override fun onSignInMobileCodeShown() {
        logEvent(AnalyticsEvent.APP_SIGNIN_MOBILE_CODE_SHOWN)
    }

    override fun onCryptoForTransactionChanged() {
        logEvent(AnalyticsEvent.CHANGE_CRYPTO_FOR_TRANSACTION)
    }

    override fun onIntercomOpened() {
        logEvent(AnalyticsEvent.OPEN_INTERCOM)
    }

    override fun onAddCard() {
        logEvent(AnalyticsEvent.ADD_CARD)
    }

    override fun onSignInPhoneEmailVerificationCodeShown() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PHONE_EMAIL_VERIFICATION_CODE_SHOWN)
    }

    override fun onWallOnboardingKycStart() {
        logEvent(AnalyticsEvent.WALL_ONBOARDING_KYC_START)
    }

    override fun onLimitInfoOpened() {
        logEvent(AnalyticsEvent.OPEN_LIMIT_INFO)
    }

    override fun onTransactionDetailOpened() {
        logEvent(AnalyticsEvent.OPEN_DETAIL_TRANSACTION)
    }

    override fun onKycStarted() {
        logEvent(AnalyticsEvent.KYC_START)
    }

    override fun onSignUpFinished() {
        logEvent(AnalyticsEvent.APP_SIGNUP_FINISHED)
    }

    override fun onPrivateFeedbackAfterRequestSent() {
        logEvent(AnalyticsEvent.SEND_PRIVATE_FEEDBACK_AFTER_REQUEST)
    }

    override fun onSignInStarted() {
        logEvent(AnalyticsEvent.APP_SIGNIN_START)
    }

    override fun onSettingsForgotChangePasswordSucceeded() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_FORGOT_CHANGE_PASSWORD_SUCCEEDED)
    }

    override fun onGooglePlayAfterRequestOpened() {
        logEvent(AnalyticsEvent.OPEN_GOOGLE_PLAY_AFTER_REQUEST)
    }

    override fun onPersonalInfoChangePhoneVerificationCodeSend() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_CHANGE_PHONE_VERIFICATION_CODE_SEND)
    }

    override fun onKycVerificationInProgressShown() {
        logEvent(AnalyticsEvent.APP_KYC_VERIFICATION_IN_PROGRESS_SHOWN)
    }

    override fun onSignInPhoneEmailShown() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PHONE_EMAIL_SHOWN)
        // One call sends two events, so this screen is counted under both the sign-in and the
        // sign-up event names. Removing either call drops the screen from that flow's numbers.
        logEvent(AnalyticsEvent.APP_SIGNUP_EMAIL_SHOWN)
    }

    override fun onPersonalInfoEmailPhoneVerificationHelpClicked() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_EMAIL_PHONE_VERIFICATION_HELP_CLICKED)
    }

    override fun onSignInTouchIdShown() {
        logEvent(AnalyticsEvent.APP_SIGNIN_TOUCHID_SHOWN)
    }

    override fun onConverterVerificationErrorShown() {
        logEvent(AnalyticsEvent.APP_CONVERTER_VERIFICATION_ERROR_SHOWN)
    }

    override fun onReviewRequestShown() {
        logEvent(AnalyticsEvent.SHOW_REVIEW_REQUEST)
    }

    override fun onWallSignInMethodSelected(method: String) {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_EMAIL_COUNTRY, hashMapOf("method" to method))
    }

    override fun onSignInPhoneVerificationSupportClicked() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PHONE_VERIFICATION_SUPPORT_CLICK)
    }

    override fun onTopUpByWallet() {
        logEvent(AnalyticsEvent.TOP_UP_BY_WALLET)
    }

    override fun onReviewRequestCancelled() {
        logEvent(AnalyticsEvent.CANCEL_REVIEW_REQUEST)
    }

    override fun onSignInEmailVerificationSupportClicked() {
        logEvent(AnalyticsEvent.APP_SIGNIN_EMAIL_VERIFICATION_SUPPORT_CLICK)
    }

    override fun onSettingsPasswordForgotEmailVerificationHelpClicked() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_PASSWORD_FORGOT_EMAIL_VERIFICATION_HELP_CLICKED)
    }

    override fun onPersonalInfoChangePhoneVerificationCodeSucceeded() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_CHANGE_PHONE_VERIFICATION_CODE_SUCCEEDED)
    }

    override fun onPersonalInfoChangePhoneVerificationCodeShown() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_CHANGE_PHONE_VERIFICATION_CODE_SHOWN)
    }

    override fun onPersonalInfoChangePhoneEmailVerificationShown() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_CHANGE_PHONE_EMAIL_VERIFICATION_SHOWN)
    }

    override fun onPersonalInfoEmailSetSucceeded() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_EMAIL_SET_SUCCEEDED)
    }

    override fun onSignInPincodeShown() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PINCODE_SHOWN)
    }

    override fun onSignInContinueVerificationPasswordShown() {
        logEvent(AnalyticsEvent.APP_SIGNIN_CONTINUE_VERIFICATION_PASSWORD_SHOWN)
    }

    override fun onSignInPasswordButtonClicked() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PASSWORD_BUTTON_CLICKED)
    }

    override fun onPersonalInfoChangePhoneEmailVerificationHelpClicked() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_CHANGE_PHONE_EMAIL_VERIFICATION_HELP_CLICKED)
    }

    override fun onSettingsNoEmailNewPasswordButtonClicked() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_HASNT_EMAIL_NEW_PASSWORD_BUTTON_CLICKED)
    }

    override fun onSignInHelpShown() {
        logEvent(AnalyticsEvent.APP_SIGNIN_HELP_SHOWN)
    }

    override fun onSignInPasswordForgotEmailVerificationShown() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PASSWORD_FORGOT_EMAIL_VERIFICATION_SHOWN)
    }

    override fun onSettingsChangePasswordShown() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_CHANGE_PASSWORD_SHOWN)
    }

    override fun onSettingsPasswordForgotEmailVerificationSend() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_PASSWORD_FORGOT_EMAIL_VERIFICATION_SEND)
    }

    override fun onWallSignInEmail() {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_EMAIL)
    }

    override fun onSettingsChangePasswordButtonClicked() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_CHANGE_PASSWORD_BUTTON_CLICKED)
    }

    override fun onSignInPasswordForgotEmailVerificationCodeEntered() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PASSWORD_FORGOT_EMAIL_VERIFICATION_CODE_ENTERED)
    }

    override fun onFiatForTransactionChanged() {
        logEvent(AnalyticsEvent.CHANGE_FIAT_FOR_TRANSACTION)
    }

    override fun onPersonalInfoEmailChangeSucceeded() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_EMAIL_CHANGE_SUCCEEDED)
    }

    override fun onSettingsNoEmailNewPasswordVerificationShown() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_HASNT_EMAIL_NEW_PASSWORD_VERIFICATION_SHOWN)
    }

    override fun onPersonalInfoSetEmailSaveClicked() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_SET_EMAIL_SAVE_CLICKED)
    }

    override fun onKycFirstScreenShown() {
        logEvent(AnalyticsEvent.APP_KYC_FIRST_SCREEN_SHOWN)
    }

    override fun onSignUpEmailVerificationSupportClicked() {
        logEvent(AnalyticsEvent.APP_SIGNUP_EMAIL_VERIFICATION_SUPPORT_CLICKED)
    }

    override fun onSettingsTabClicked() {
        logEvent(AnalyticsEvent.CLICK_SETTINGS_TAB)
    }

    override fun onKycFailed() {
        logEvent(AnalyticsEvent.KYC_FAILED)
    }

    override fun onConverterKycSendShown() {
        logEvent(AnalyticsEvent.APP_CONVERTER_KYC_SEND_SHOWN)
    }

    override fun onKycSucceeded() {
        logEvent(AnalyticsEvent.KYC_SUCCEED)
    }

    override fun onSignInPasswordForgotEmailVerificationHelpClicked() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PASSWORD_FORGOT_EMAIL_VERIFICATION_HELP_CLICKED)
    }

    override fun onSignInEmailVerificationCodeShown() {
        logEvent(AnalyticsEvent.APP_SIGNIN_EMAIL_VERIFICATION_CODE_SHOWN)
    }

    override fun onSignUpEmailSubscribeSwitchedOn() {
        logEvent(AnalyticsEvent.APP_SIGNUP_EMAIL_SUBSCRIBE_SWITCHED_ON)
    }

    override fun onPersonalInfoChangePhoneClicked() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_SCREEN_CHANGE_PHONE_CLICKED)
    }

    override fun onSettingsNoEmailNewPasswordShown() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_HASNT_EMAIL_NEW_PASSWORD_SHOWN)
    }

    override fun onSignInMobileCodeTermsOfServiceSwitchedOn() {
        logEvent(AnalyticsEvent.APP_SIGNIN_MOBILE_CODE_TERMS_OF_SERVICE_SWITCHEDON)
    }

    override fun onPersonalInfoEmailPhoneVerificationSend() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_EMAIL_PHONE_VERIFICATION_SEND)
    }

    override fun onSignInGeoDetermined() {
        logEvent(AnalyticsEvent.APP_SIGNIN_DETERMINATE_GEO)
    }

    override fun onSettingsHasEmailNewPasswordButtonClicked() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_HAS_EMAIL_NEW_PASSWORD_BUTTON_CLICKED)
    }

    override fun onSettingsForgotChangePasswordShown() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_FORGOT_CHANGE_PASSWORD_SHOWN)
    }

    override fun onRegistrationStarted() {
        logEvent(AnalyticsEvent.APP_REGISTRATION_START)
    }

    override fun onConverterNoWalletWithoutKycHelpClicked() {
        logEvent(AnalyticsEvent.APP_CONVERTER_NO_WALLET_WITHOUT_KYC_HELP_CLICKED)
    }

    override fun onWallKycStart() {
        logEvent(AnalyticsEvent.WALL_KYC_START)
    }

    override fun onPersonalInfoEmailVerificationSend() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_EMAIL_VERIFICATION_SEND)
    }

    override fun onPersonalInfoEmailVerificationHelpClicked() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_EMAIL_VERIFICATION_HELP_CLICKED)
    }

    override fun onKycFinished() {
        logEvent(AnalyticsEvent.KYC_FINISH)
    }

    override fun onSignInPincodeSucceeded() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PINCODE_SUCCEEDED)
    }

    override fun onPersonalInfoEmailVerificationShown() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_EMAIL_VERIFICATION_SHOWN)
    }

    override fun onSignInPhoneEmailConfirmed() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PHONE_EMAIL_CONFIRMED)
    }

    override fun onSettingsForgotChangePasswordError() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_FORGOT_CHANGE_PASSWORD_ERROR)
    }

    override fun onSettingsNoEmailNewPasswordVerificationSend() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_HASNT_EMAIL_NEW_PASSWORD_VERIFICATION_SEND)
    }

    override fun onConverterNoWalletWithoutKycShown() {
        logEvent(AnalyticsEvent.APP_CONVERTER_NO_WALLET_WITHOUT_KYC_SHOWN)
    }

    override fun onKycSdkOpened() {
        logEvent(AnalyticsEvent.KYC_SDK_OPEN)
    }

    override fun onLogin() {
        logEvent(AnalyticsEvent.LOGIN)
    }

    override fun onKycSdkClosed() {
        logEvent(AnalyticsEvent.KYC_SDK_CLOSED)
    }

    override fun onWallSignInSubscribe() {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_SUBSCRIBE)
    }

    override fun onSettingsChangePasswordPasswordError() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_CHANGE_PASSWORD_PASSWORD_ERROR)
    }

    override fun onSignInContinueVerificationPasswordError() {
        logEvent(AnalyticsEvent.APP_SIGNIN_CONTINUE_VERIFICATION_PASSWORD_ERROR)
    }

    override fun onPersonalInfoChangePhoneSaveClicked() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_CHANGE_PHONE_SAVE_CLICKED)
    }

    override fun onConverterRecipientClicked() {
        logEvent(AnalyticsEvent.CLICK_CONVERTER_RECIPIENT)
    }

    override fun onConverterSourceClicked() {
        logEvent(AnalyticsEvent.CLICK_CONVERTER_SOURCE)
    }

    override fun onSignInPincodeSend() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PINCODE_SEND)
    }

    override fun onConverterTabClicked() {
        logEvent(AnalyticsEvent.CLICK_CONVERTER_TAB)
    }

    override fun onTopUpWithWalletByConverterTabClicked() {
        logEvent(AnalyticsEvent.CLICK_TOPUP_WITH_WALLET_BY_CONVERTER_TAB)
    }

    override fun onTopUpWithCardByConverterTabClicked() {
        logEvent(AnalyticsEvent.CLICK_TOPUP_WITH_CARD_BY_CONVERTER_TAB)
    }

    override fun onWalletTabClicked() {
        logEvent(AnalyticsEvent.CLICK_WALLET_TAB)
    }

    /**
     * Only the event name is sent for a completed registration. The flag does not change which
     * event is logged.
     */
    override fun onRegistrationCompleted(flag: Boolean) {
        logEvent(AnalyticsEvent.COMPLETE_REGISTRATION)
    }

    override fun onSettingsPasswordForgotEmailVerificationShown() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_PASSWORD_FORGOT_EMAIL_VERIFICATION_SHOWN)
    }

    override fun onWallSignInPass() {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_PASS)
    }

    override fun onSignInSetPincodeVerifySucceeded() {
        logEvent(AnalyticsEvent.APP_SIGNIN_SET_PINCODE_VERIFY_SUCCEEDED)
    }

    override fun onSignInSetPincodeVerifyShown() {
        logEvent(AnalyticsEvent.APP_SIGNIN_SET_PINCODE_VERIFY_SHOWN)
    }

    override fun onSettingsNoEmailNewPasswordVerificationSucceeded() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_HASNT_EMAIL_NEW_PASSWORD_VERIFICATION_SUCCEDED)
    }

    override fun onSettingsForgotChangePasswordButtonClicked() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_FORGOT_CHANGE_PASSWORD_BUTTON_CLICKED)
    }

    override fun onSettingsChangePasswordForgotButtonClicked() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_CHANGE_PASSWORD_FORGOT_BUTTON_CLICKED)
    }

    override fun onSettingsChangePasswordSucceeded() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_CHANGE_PASSWORD_SUCCEEDED)
    }

    override fun onSettingsHasEmailNewPasswordVerificationError() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_HAS_EMAIL_NEW_PASSWORD_VERIFICATION_ERROR)
    }

    override fun onSignInPhoneConfirmed() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PHONE_CONFIRMED)
    }

    override fun onPersonalInfoEmailPhoneVerificationShown() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_EMAIL_PHONE_VERIFICATION_SHOWN)
    }

    override fun onSignInPhoneEmailAlreadyExists() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PHONE_EMAIL_ERROR_EMAIL_ALREADY_EXISTS)
    }

    override fun onPersonalInfoChangeEmailClicked() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_SCREEN_CHANGE_EMAIL_CLICKED)
    }

    override fun onSignInPhoneEmailVerificationSupportClicked() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PHONE_EMAIL_VERIFICATION_SUPPORT_CLICK)
    }

    override fun onPersonalInfoSetEmailClicked() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_SCREEN_SET_EMAIL_CLICKED)
    }

    override fun onPersonalInfoSetEmailShown() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_SET_EMAIL_SHOWN)
    }

    override fun onSignUpEmailVerificationShown() {
        logEvent(AnalyticsEvent.APP_SIGNUP_EMAIL_VERIFICATION_SHOWN)
    }

    override fun onWallSignInPhoneCode() {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_PHONE_CODE)
    }

    override fun onWallSignInSentCodeToOtherPhone() {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_SENT_CODE_TO_OTHER_PHONE)
    }

    override fun onWallKycSkip() {
        logEvent(AnalyticsEvent.WALL_KYC_SKIP)
    }

    override fun onWallSignInNoSubscribe() {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_NO_SUBSCRIBE)
    }

    /**
     * An expression body returns the Unit from logEvent, so it behaves the same as the
     * block-bodied overrides. The stage string is sent unchanged under the "stage" key.
     */
    override fun onWallSignInResentCode(stage: String) =
            logEvent(AnalyticsEvent.WALL_SIGN_IN_RESENT_CODE, hashMapOf("stage" to stage))

    override fun onWallSignInEmailGetCode(stage: String) =
            logEvent(AnalyticsEvent.WALL_SIGN_IN_EMAIL_GET_CODE, hashMapOf("stage" to stage))

    /**
     * Both the personal-info flow and the sign-in flow send a selected country with the same three
     * keys, title, phone_prefix and code. Renaming a key in one flow and not the other splits the
     * data.
     */
    override fun onPersonalInfoChangePhoneCountrySelected(title: String, phonePrefix: String, code: String) =
            logEvent(AnalyticsEvent.APP_PERSONAL_INFO_CHANGE_PHONE_COUNTRY_SELECTED, hashMapOf(
                    "title" to title,
                    "phone_prefix" to phonePrefix,
                    "code" to code))

    /**
     * This uses the same keys as the personal-info country selection above.
     */
    override fun onSignInMobileCodeCountrySelected(title: String, phonePrefix: String, code: String) =
            logEvent(AnalyticsEvent.APP_SIGNIN_MOBILE_CODE_COUNTRY_SELECTED, hashMapOf(
                    "title" to title,
                    "phone_prefix" to phonePrefix,
                    "code" to code))

    /**
     * The portfolio callbacks send the currency code as given, under the "currency" key.
     */
    override fun onTopUpFromPortfolioClicked(currency: String) {
        logEvent(AnalyticsEvent.CLICK_TOP_UP_FROM_PORTFOLIO, hashMapOf("currency" to currency))
    }

    override fun onPortfolioAccountClicked(currency: String) {
        logEvent(AnalyticsEvent.CLICK_PORTFOLIO_ACCOUNT, hashMapOf("currency" to currency))
    }

    /**
     * The failure code is sent as a string under "code"; an empty string is sent as is.
     */
    override fun onWallKycFailed(code: String) {
        logEvent(AnalyticsEvent.WALL_KYC_FAILED, hashMapOf("code" to code))
    }

    /**
     * Sign-in errors are reported only by stage; no error detail is attached.
     */
    override fun onWallSignInError(stage: String) {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_ERROR, hashMapOf("stage" to stage))
    }

    override fun onWallSignInEmailCode(stage: String) {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_EMAIL_CODE, hashMapOf("stage" to stage))
    }

    override fun onWallSignInEmailResentCode(stage: String) {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_EMAIL_RESENT_CODE, hashMapOf("stage" to stage))
    }

    override fun onWallSignInSupport(stage: String) {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_SUPPORT, hashMapOf("stage" to stage))
    }

    override fun onWallSignInSentCodeToOtherEmail(stage: String) {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_SENT_CODE_TO_OTHER_EMAIL, hashMapOf("stage" to stage))
    }

    /**
     * The country goes under the "country" key of the WALL_SIGN_IN_EMAIL_COUNTRY event.
     */
    override fun onWallSignInEmailCountry(country: String) {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_EMAIL_COUNTRY, hashMapOf("country" to country))
    }

    /**
     * The phone sign-in step records the country under the same "country" key that the
     * email-country event uses.
     */
    override fun onWallSignInPhoneGetCode(country: String) {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_PHONE_GET_CODE, hashMapOf("country" to country))
    }

    /**
     * The whole message text is sent as a parameter value, so any change to the shown text also
     * changes the values AppsFlyer receives.
     */
    override fun onSignInTermsOfServiceShown(message: String) = logEvent(AnalyticsEvent.APP_SIGNIN_TERMS_OF_SERVICE_SHOWN, hashMapOf("message" to message))

    /**
     * The page stays an Int inside the HashMap<String, Any>, so it reaches AppsFlyer as a number
     * rather than a string. For example, page 2 is sent as 2, not "2".
     */
    override fun onWallSignInWelcome(page: Int) {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_WELCOME, hashMapOf("page" to page))
    }
}
