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
 * Maps each AnalyticsActions and MessageListener callback onto a Firebase event named by an
 * AnalyticsEvent. A callback's arguments are sent only when it builds a Bundle. Callbacks whose
 * body is empty send nothing to Firebase, so adding a parameter to the interface changes nothing
 * here until the matching body is written.
 */
class FirebaseEventTracker(
    private val firebaseAnalytics: FirebaseAnalytics
) : AnalyticsActions, MessageListener {

    // Falls back to the lower-cased enum name when the event has no explicit name
    private fun logEvent(event: AnalyticsEvent, data: Bundle? = null) {
        val event = event.eventName ?: event.name.toLowerCase(Locale.US)
        // A null bundle is passed straight through, and the event is logged with no parameters.
        // Most callbacks in this class take that path.
        firebaseAnalytics.logEvent(event, data)
    }

    override fun onConverterTypeChanged(analyticsData: ConverterTypeAnalytics) {
        // The parameters come entirely from analyticsData.toBundle(). The key names for this event
        // are set by that conversion, not in this class.
        logEvent(AnalyticsEvent.CHANGE_CONVERTER_TYPE, analyticsData.toBundle())
    }

    /**
     * Logs nothing. None of the transaction lifecycle callbacks in this class produce a Firebase
     * event: the started, updated and finished callbacks for operations and for in, out, sell and
     * withdraw transactions.
     */
    override fun onWithdrawTransactionStarted(analytics: WithdrawTransactionAnalytics) {}

    override fun onSettingAccountPasswordForgotEmailVerificationShown() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_PASSWORD_FORGOT_EMAIL_VERIFICATION_SHOWN)
    }

    override fun onPersonalInfoChangePhoneVerificationCodeSucceeded() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_CHANGE_PHONE_VERIFICATION_CODE_SUCCEEDED)
    }

    override fun onOperationStarted(analytics: OperationAnalytics) {}

    override fun onClickConverterRecipient() {
        logEvent(AnalyticsEvent.CLICK_CONVERTER_RECIPIENT)
    }

    override fun onChangeCryptoForTransaction() {
        logEvent(AnalyticsEvent.CHANGE_CRYPTO_FOR_TRANSACTION)
    }

    override fun onPersonalInfoChangePhoneVerificationCodeShown() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_CHANGE_PHONE_VERIFICATION_CODE_SHOWN)
    }

    override fun onPersonalInfoEmailVerificationShown() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_EMAIL_VERIFICATION_SHOWN)
    }

    override fun onSignInPhoneEmailConfirmed() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PHONE_EMAIL_CONFIRMED)
    }

    override fun onWallSignInPass() {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_PASS)
    }

    override fun onKycFirstScreenShown() {
        logEvent(AnalyticsEvent.APP_KYC_FIRST_SCREEN_SHOWN)
    }

    override fun onPersonalInfoSetEmailSaveClicked() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_SET_EMAIL_SAVE_CLICKED)
    }

    override fun onWallSignInSubscribe() {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_SUBSCRIBE)
    }

    override fun onSignInContinueVerificationPasswordShown() {
        logEvent(AnalyticsEvent.APP_SIGNIN_CONTINUE_VERIFICATION_PASSWORD_SHOWN)
    }

    /**
     * Logs nothing. The identifier value is not forwarded to Firebase from this class, whether it
     * is null or not.
     */
    override fun onPrimaryIdentifierChanged(value: String?) {}

    override fun onSignInSetPincodeVerifySucceeded() {
        logEvent(AnalyticsEvent.APP_SIGNIN_SET_PINCODE_VERIFY_SUCCEEDED)
    }

    override fun onClickConverterSource() {
        logEvent(AnalyticsEvent.CLICK_CONVERTER_SOURCE)
    }

    override fun onWallSignInError(text: String) {
        // The text argument is stored under the key "code". The parameter name text says nothing
        // about its content.
        logEvent(AnalyticsEvent.WALL_SIGN_IN_ERROR, bundleOf("code" to text))
    }

    override fun onSignInPincodeSend() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PINCODE_SEND)
    }

    override fun onSettingAccountHasntEmailNewPasswordVerificationSucceeded() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_HASNT_EMAIL_NEW_PASSWORD_VERIFICATION_SUCCEDED)
    }

    /**
     * Sends three String parameters under the keys "title", "phone_prefix" and "code". The
     * parameter phoneCode is stored as "code".
     */
    override fun onPersonalInfoChangePhoneCountrySelected(title: String, phonePrefix: String, phoneCode: String) {
        logEvent(
            AnalyticsEvent.APP_PERSONAL_INFO_CHANGE_PHONE_COUNTRY_SELECTED,
            bundleOf(
                "title" to title,
                "phone_prefix" to phonePrefix,
                "code" to phoneCode
            )
        )
    }

    override fun onOpenIntercom() {
        logEvent(AnalyticsEvent.OPEN_INTERCOM)
    }

    override fun onPersonalInfoEmailPhoneVerificationSend() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_EMAIL_PHONE_VERIFICATION_SEND)
    }

    override fun onOperationUpdated(analytics: OperationAnalytics) {}

    override fun onSettingAccountForgotChangePasswordError() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_FORGOT_CHANGE_PASSWORD_ERROR)
    }

    override fun onSignInPasswordButtonClicked() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PASSWORD_BUTTON_CLICKED)
    }

    override fun onPersonalInfoChangePhoneEmailVerificationHelpClicked() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_CHANGE_PHONE_EMAIL_VERIFICATION_HELP_CLICKED)
    }

    override fun onWallSignInWelcome(screenIndex: Int) {
        // bundleOf stores screenIndex as an Int under "page", so it arrives as a number, not text.
        logEvent(AnalyticsEvent.WALL_SIGN_IN_WELCOME, bundleOf("page" to screenIndex))
    }

    override fun onSettingAccountHasntEmailNewPasswordButtonClicked() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_HASNT_EMAIL_NEW_PASSWORD_BUTTON_CLICKED)
    }

    override fun onWallSignInEmailGetCode(text: String) {
        // The stage text goes under the key "stage". The resend, email-code, support and
        // other-email callbacks use the same key, so all of them can be grouped by stage.
        logEvent(AnalyticsEvent.WALL_SIGN_IN_EMAIL_GET_CODE, bundleOf("stage" to text))
    }

    override fun onSettingAccountHasntEmailNewPasswordVerificationShown() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_HASNT_EMAIL_NEW_PASSWORD_VERIFICATION_SHOWN)
    }

    override fun onAddCard() {
        logEvent(AnalyticsEvent.ADD_CARD)
    }

    override fun onSignInHelpShown() {
        logEvent(AnalyticsEvent.APP_SIGNIN_HELP_SHOWN)
    }

    override fun onConverterNoWalletWithoutKycHelpClicked() {
        logEvent(AnalyticsEvent.APP_CONVERTER_NO_WALLET_WITHOUT_KYC_HELP_CLICKED)
    }

    override fun onPersonalInfoChangePhoneEmailVerificationShown() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_CHANGE_PHONE_EMAIL_VERIFICATION_SHOWN)
    }

    override fun onSignInPasswordForgotEmailVerificationShown() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PASSWORD_FORGOT_EMAIL_VERIFICATION_SHOWN)
    }

    override fun onSettingAccountChangePasswordShown() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_CHANGE_PASSWORD_SHOWN)
    }

    override fun onSignUp(isReferral: Boolean) {
        // Logs exactly one of two distinct events, never both. A referral sign-up therefore does
        // not also count toward plain SIGN_UP.
        logEvent(if (isReferral) AnalyticsEvent.SIGN_UP_WITH_REFERRAL else AnalyticsEvent.SIGN_UP)
    }

    override fun onSettingAccountPasswordForgotEmailVerificationSend() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_PASSWORD_FORGOT_EMAIL_VERIFICATION_SEND)
    }

    override fun onWallSignInEmail() {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_EMAIL)
    }

    override fun onSellTransactionStarted(analytics: SellTransactionAnalytics) {}

    override fun onSignInSetPincodeVerifyShown() {
        logEvent(AnalyticsEvent.APP_SIGNIN_SET_PINCODE_VERIFY_SHOWN)
    }

    override fun onClickConverterTab() {
        logEvent(AnalyticsEvent.CLICK_CONVERTER_TAB)
    }

    override fun onSignInPhoneEmailVerificationCodeShown() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PHONE_EMAIL_VERIFICATION_CODE_SHOWN)
    }

    override fun onWallSignInEmailCountry(text: String) {
        // The country text is sent as a String under the key "country".
        logEvent(AnalyticsEvent.WALL_SIGN_IN_EMAIL_COUNTRY, bundleOf("country" to text))
    }

    override fun onWithdrawByWallet(analytics: WithdrawTransactionAnalytics) {
        logEvent(AnalyticsEvent.WITHDRAW_BY_WALLET, Bundle().apply {
            putString("value", analytics.currency)
            putDouble("virtual_currency_name", analytics.amount)
        })
    }

    override fun onSignInPasswordForgotEmailVerificationCodeEntered() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PASSWORD_FORGOT_EMAIL_VERIFICATION_CODE_ENTERED)
    }

    override fun onSignIn() {
        logEvent(AnalyticsEvent.SIGN_IN)
    }

    override fun onKycSdkClosed() {
        logEvent(AnalyticsEvent.KYC_SDK_CLOSED)
    }

    override fun onWallSignInResentCode(text: String) {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_RESENT_CODE, bundleOf("stage" to text))
    }

    override fun onSettingAccountChangePasswordPasswordError() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_CHANGE_PASSWORD_PASSWORD_ERROR)
    }

    override fun onKycSdkOpen() {
        logEvent(AnalyticsEvent.KYC_SDK_OPEN)
    }

    override fun onSignInPincodeShown() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PINCODE_SHOWN)
    }

    override fun onSettingAccountChangePasswordButtonClicked() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_CHANGE_PASSWORD_BUTTON_CLICKED)
    }

    override fun onClickTopUpFromPortfolio(text: String) {
        // Bundle().apply with putString gives the same single String entry that
        // bundleOf("currency" to text) would give.
        logEvent(AnalyticsEvent.CLICK_TOP_UP_FROM_PORTFOLIO, Bundle().apply {
            putString("currency", text)
        })
    }

    override fun onSignInPhoneConfirmed() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PHONE_CONFIRMED)
    }

    override fun onSignInPhoneVerificationShown() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PHONE_VERIFICATION_SHOWN)
    }

    override fun onPersonalInfoEmailPhoneVerificationShown() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_EMAIL_PHONE_VERIFICATION_SHOWN)
    }

    override fun onSignInMobileCodeTermsOfServiceSwitchedOn() {
        logEvent(AnalyticsEvent.APP_SIGNIN_MOBILE_CODE_TERMS_OF_SERVICE_SWITCHEDON)
    }

    override fun onPersonalInfoChangePhoneVerificationCodeHelpClicked() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_CHANGE_PHONE_VERIFICATION_CODE_HELP_CLICKED)
    }

    override fun onSignInContinueVerificationPasswordError() {
        logEvent(AnalyticsEvent.APP_SIGNIN_CONTINUE_VERIFICATION_PASSWORD_ERROR)
    }

    /**
     * Receives the same four arguments as onTopUpByCard but logs nothing.
     */
    override fun onTopUpPurchase(currency: String, value: Double, destination: String, tax: Double) {}

    override fun onSettingAccountHasntEmailNewPasswordSwitchedOn() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_HASNT_EMAIL_NEW_PASSWORD_SWITCHEDON)
    }

    override fun onPersonalInfoEmailChangeSucceeded() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_EMAIL_CHANGE_SUCCEEDED)
    }

    override fun onPersonalInfoChangePhoneSaveClicked() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_CHANGE_PHONE_SAVE_CLICKED)
    }

    override fun onSignInTermsOfServiceShown(text: String) {
        Bundle().apply {
            putString("phone", text)
        }
        logEvent(AnalyticsEvent.APP_SIGNIN_TERMS_OF_SERVICE_SHOWN)
    }

    override fun onClickSettingsTab() {
        logEvent(AnalyticsEvent.CLICK_SETTINGS_TAB)
    }

    override fun onSettingAccountChangePasswordSucceeded() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_CHANGE_PASSWORD_SUCCEEDED)
    }

    override fun onSignInEmailTermsOfServiceSwitchedOn() {
        logEvent(AnalyticsEvent.APP_SIGNIN_EMAIL_TERMS_OF_SERVICE_SWITCHEDON)
    }

    override fun onPersonalInfoEmailSetSucceeded() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_EMAIL_SET_SUCCEEDED)
    }

    override fun onSignUpEmailVerificationSupportClicked() {
        logEvent(AnalyticsEvent.APP_SIGNUP_EMAIL_VERIFICATION_SUPPORT_CLICKED)
    }

    override fun onPersonalInfoChangePhoneEmailVerificationSend() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_CHANGE_PHONE_EMAIL_VERIFICATION_SEND)
    }

    override fun onKycFailed() {
        logEvent(AnalyticsEvent.KYC_FAILED)
    }

    override fun onSettingAccountHasntEmailNewPasswordVerificationSend() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_HASNT_EMAIL_NEW_PASSWORD_VERIFICATION_SEND)
    }

    override fun onClickTopUpWithWalletByConverterTab() {
        logEvent(AnalyticsEvent.CLICK_TOPUP_WITH_WALLET_BY_CONVERTER_TAB)
    }

    override fun onConverterKycSendShown() {
        logEvent(AnalyticsEvent.APP_CONVERTER_KYC_SEND_SHOWN)
    }

    override fun onChangeFiatForTransaction() {
        logEvent(AnalyticsEvent.CHANGE_FIAT_FOR_TRANSACTION)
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

    override fun onShowReviewRequest() {
        logEvent(AnalyticsEvent.SHOW_REVIEW_REQUEST)
    }

    override fun onConverterNoWalletWithoutKycShown() {
        logEvent(AnalyticsEvent.APP_CONVERTER_NO_WALLET_WITHOUT_KYC_SHOWN)
    }

    override fun onSignInPhoneVerificationSupportClick() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PHONE_VERIFICATION_SUPPORT_CLICK)
    }

    override fun onSignInPasswordForgotEmailVerificationHelpClicked() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PASSWORD_FORGOT_EMAIL_VERIFICATION_HELP_CLICKED)
    }

    override fun onSendPrivateFeedbackAfterRequest() {
        logEvent(AnalyticsEvent.SEND_PRIVATE_FEEDBACK_AFTER_REQUEST)
    }

    override fun onSignInEmailVerificationCodeShown() {
        logEvent(AnalyticsEvent.APP_SIGNIN_EMAIL_VERIFICATION_CODE_SHOWN)
    }

    override fun onSignInStart() {
        logEvent(AnalyticsEvent.APP_SIGNIN_START)
    }

    /**
     * Like the primary identifier callback, this drops the value without sending it to Firebase.
     */
    override fun onSecondaryIdentifierChanged(value: String?) {}

    override fun onSettingAccountForgotChangePasswordSucceeded() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_FORGOT_CHANGE_PASSWORD_SUCCEEDED)
    }

    override fun onCancelReviewRequest() {
        logEvent(AnalyticsEvent.CANCEL_REVIEW_REQUEST)
    }

    override fun onPersonalInfoChangePhoneVerificationCodeSend() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_CHANGE_PHONE_VERIFICATION_CODE_SEND)
    }

    override fun onOpenGooglePlayAfterRequest() {
        logEvent(AnalyticsEvent.OPEN_GOOGLE_PLAY_AFTER_REQUEST)
    }

    override fun onSignUpEmailSubscribeSwitchedOn() {
        logEvent(AnalyticsEvent.APP_SIGNUP_EMAIL_SUBSCRIBE_SWITCHED_ON)
    }

    override fun onPersonalInfoScreenChangePhoneClicked() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_SCREEN_CHANGE_PHONE_CLICKED)
    }

    override fun onSettingAccountHasntEmailNewPasswordShown() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_HASNT_EMAIL_NEW_PASSWORD_SHOWN)
    }

    /**
     * All four arguments go in with typed setters, so value and tax stay Double in the bundle and
     * currency and destination stay String. Example: a top-up of 50.0 with 1.5 tax sends
     * value=50.0 and tax=1.5 under those keys.
     */
    override fun onTopUpByCard(currency: String, value: Double, destination: String, tax: Double) {
        logEvent(
            AnalyticsEvent.TOP_UP_BY_CARD, Bundle().apply {
                putString("currency", currency)
                putDouble("value", value)
                putString("destination", destination)
                putDouble("tax", tax)
            }
        )
    }

    override fun onOpenLimitInfo() {
        logEvent(AnalyticsEvent.OPEN_LIMIT_INFO)
    }

    override fun onOutTransactionStarted(analytics: OutTransactionAnalytics) {}

    override fun onOpenDetailTransaction() {
        logEvent(AnalyticsEvent.OPEN_DETAIL_TRANSACTION)
    }

    override fun onKycStart() {
        logEvent(AnalyticsEvent.KYC_START)
    }

    override fun onWallSignInEmailCode(text: String) {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_EMAIL_CODE, bundleOf("stage" to text))
    }

    override fun onTopUpByWallet() {
        logEvent(AnalyticsEvent.TOP_UP_BY_WALLET)
    }

    /**
     * This one callback records two separate events, first the sign-in one and then the sign-up
     * one. Both carry no parameters, so each time the screen is shown both counts rise by one.
     */
    override fun onSignInPhoneEmailShown() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PHONE_EMAIL_SHOWN)
        logEvent(AnalyticsEvent.APP_SIGNUP_EMAIL_SHOWN)
    }

    override fun onKycVerificationInProgressShown() {
        logEvent(AnalyticsEvent.APP_KYC_VERIFICATION_IN_PROGRESS_SHOWN)
    }

    override fun onSignUpFinished() {
        logEvent(AnalyticsEvent.APP_SIGNUP_FINISHED)
    }

    override fun onWallSignInSentCodeToOtherPhone() {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_SENT_CODE_TO_OTHER_PHONE)
    }

    override fun onSettingAccountForgotChangePasswordButtonClicked() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_FORGOT_CHANGE_PASSWORD_BUTTON_CLICKED)
    }

    override fun onSettingAccountPasswordForgotEmailVerificationHelpClicked() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_PASSWORD_FORGOT_EMAIL_VERIFICATION_HELP_CLICKED)
    }

    override fun onWallSignInSupport(text: String) {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_SUPPORT, bundleOf("stage" to text))
    }

    override fun onSignInDeterminateGeo() {
        logEvent(AnalyticsEvent.APP_SIGNIN_DETERMINATE_GEO)
    }

    override fun onSignInEmailConfirmed() {
        logEvent(AnalyticsEvent.APP_SIGNIN_EMAIL_CONFIRMED)
    }

    /**
     * The kycStatus argument is not sent. This callback logs the same KYC_SUCCEED event as
     * onKycSucceeded, so reports cannot tell which of the two callbacks fired.
     */
    override fun onKycSucceededWithStatus(kycStatus: KycStatus) {
        logEvent(AnalyticsEvent.KYC_SUCCEED)
    }

    override fun onWallSignInSentCodeToOtherEmail(text: String) {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_SENT_CODE_TO_OTHER_EMAIL, bundleOf("stage" to text))
    }

    override fun onWallSignInPhoneGetCode(text: String) {
        // For phone, the text is stored under "country", not "stage" as in the email get-code
        // callback.
        logEvent(AnalyticsEvent.WALL_SIGN_IN_PHONE_GET_CODE, bundleOf("country" to text))
    }

    override fun onOperationFinished(analytics: OperationAnalytics) {}

    override fun onSignInTouchIdSucceeded() {
        logEvent(AnalyticsEvent.APP_SIGNIN_TOUCHID_SUCCEEDED)
    }

    override fun onWallSignInEmailMethod(text: String) {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_EMAIL_COUNTRY, bundleOf("method" to text))
    }

    override fun onSettingAccountHasEmailNewPasswordShown() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_HAS_EMAIL_NEW_PASSWORD_SHOWN)
    }

    override fun onSignInPasswordForgotClicked() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PASSWORD_FORGOT_CLICKED)
    }

    override fun onWallSignInEmailResentCode(text: String) {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_EMAIL_RESENT_CODE, bundleOf("stage" to text))
    }

    override fun onOutTransactionFinished(analytics: OutTransactionAnalytics) {}

    override fun onSettingAccountHasEmailNewPasswordVerificationError() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_HAS_EMAIL_NEW_PASSWORD_VERIFICATION_ERROR)
    }

    override fun onSettingAccountForgotChangePasswordShown() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_FORGOT_CHANGE_PASSWORD_SHOWN)
    }

    override fun onRegistrationStart() {
        logEvent(AnalyticsEvent.APP_REGISTRATION_START)
    }

    override fun onSignUpEmailVerificationShown() {
        logEvent(AnalyticsEvent.APP_SIGNUP_EMAIL_VERIFICATION_SHOWN)
    }

    override fun onWallOnboardingKycStart() {
        logEvent(AnalyticsEvent.WALL_ONBOARDING_KYC_START)
    }

    override fun onInTransactionStarted(analytics: InTransactionAnalytics) {}

    override fun onWithdrawTransactionFinished(analytics: WithdrawTransactionAnalytics) {}

    override fun onWallKycFailed(text: String) {
        // As with the sign-in wall error, the text is sent under the key "code".
        logEvent(AnalyticsEvent.WALL_KYC_FAILED, bundleOf("code" to text))
    }

    override fun onSettingAccountHasEmailNewPasswordVerificationSucceeded() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_HAS_EMAIL_NEW_PASSWORD_VERIFICATION_SUCCEEDED)
    }

    override fun onWallKycStart() {
        logEvent(AnalyticsEvent.WALL_KYC_START)
    }

    override fun onSignInPhoneEmailErrorEmailAlreadyExists() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PHONE_EMAIL_ERROR_EMAIL_ALREADY_EXISTS)
    }

    override fun onPersonalInfoEmailVerificationSend() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_EMAIL_VERIFICATION_SEND)
    }

    override fun onPersonalInfoScreenChangeEmailClicked() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_SCREEN_CHANGE_EMAIL_CLICKED)
    }

    override fun onSettingAccountChangePasswordForgotButtonClicked() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_CHANGE_PASSWORD_FORGOT_BUTTON_CLICKED)
    }

    override fun onWithdrawByCard(analytics: SellTransactionAnalytics) {
        logEvent(AnalyticsEvent.WITHDRAW_BY_CARD, Bundle().apply {
            putString("value", analytics.currency)
            putDouble("virtual_currency_name", analytics.amount)
        })
    }

    override fun onSignInPhoneEmailVerificationSupportClick() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PHONE_EMAIL_VERIFICATION_SUPPORT_CLICK)
    }

    override fun onSignInPasswordError() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PASSWORD_ERROR)
    }

    override fun onSignInContinueVerificationPasswordButtonClicked() {
        logEvent(AnalyticsEvent.APP_SIGNIN_CONTINUE_VERIFICATION_PASSWORD_BUTOM_CLICKED)
    }

    /**
     * Uses the same three keys as the personal-info phone country picker. This lets both country
     * selections be read with one set of parameter names.
     */
    override fun onSignInMobileCodeCountrySelected(title: String, phonePrefix: String, phoneCode: String) {
        logEvent(
            AnalyticsEvent.APP_SIGNIN_MOBILE_CODE_COUNTRY_SELECTED, bundleOf(
                "title" to title,
                "phone_prefix" to phonePrefix,
                "code" to phoneCode
            )
        )
    }

    override fun onSignInFinished() {
        logEvent(AnalyticsEvent.APP_SIGNIN_FINISHED)
    }

    override fun onSettingAccountPasswordForgotEmailVerificationResendClicked() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_PASSWORD_FORGOT_EMAIL_VERIFICATION_RESEND_CLICKED)
    }

    /**
     * Logs nothing. The currency and value are discarded here.
     */
    override fun onCurrencyValue(currency: String, value: Double) {}

    override fun onWallSignInPhoneCode() {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_PHONE_CODE)
    }

    override fun onSettingAccountHasntEmailNewPasswordVerificationResendClicked() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_HASNT_EMAIL_NEW_PASSWORD_VERIFICATION_RESEND_CLICKED)
    }

    override fun onClickTopUpWithCardByConverterTab() {
        logEvent(AnalyticsEvent.CLICK_TOPUP_WITH_CARD_BY_CONVERTER_TAB)
    }

    override fun onSellTransactionFinished(analytics: SellTransactionAnalytics) {}

    override fun onSignInSetPincodeVerifyError() {
        logEvent(AnalyticsEvent.APP_SIGNIN_SET_PINCODE_VERIFY_ERROR)
    }

    override fun onKycFinish() {
        logEvent(AnalyticsEvent.KYC_FINISH)
    }

    override fun onPersonalInfoEmailVerificationHelpClicked() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_EMAIL_VERIFICATION_HELP_CLICKED)
    }

    override fun onPersonalInfoScreenSetEmailClicked() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_SCREEN_SET_EMAIL_CLICKED)
    }

    override fun onSignInPincodeSucceeded() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PINCODE_SUCCEEDED)
    }

    override fun onSignInEmailVerificationSupportClick() {
        logEvent(AnalyticsEvent.APP_SIGNIN_EMAIL_VERIFICATION_SUPPORT_CLICK)
    }

    override fun onTopUpCvcConfirmed() {
        logEvent(AnalyticsEvent.TOP_UP_CVC_CONFIRMED)
    }

    override fun onSettingAccountHasntEmailNewPasswordVerificationHelpClicked() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_HASNT_EMAIL_NEW_PASSWORD_VERIFICATION_HELP_CLICKED)
    }

    override fun onSignInPasswordConfirmed() {
        logEvent(AnalyticsEvent.APP_SIGNIN_PASSWORD_CONFIRMED)
    }

    override fun onClickSendByConverterTab() {
        logEvent(AnalyticsEvent.CLICK_SEND_BY_CONVERTER_TAB)
    }

    override fun onClickWalletTab() {
        logEvent(AnalyticsEvent.CLICK_WALLET_TAB)
    }

    override fun onSettingAccountChangePasswordError() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_CHANGE_PASSWORD_ERROR)
    }

    override fun onPersonalInfoSetEmailShown() {
        logEvent(AnalyticsEvent.APP_PERSONAL_INFO_SET_EMAIL_SHOWN)
    }

    override fun onWallKycSkip() {
        logEvent(AnalyticsEvent.WALL_KYC_SKIP)
    }

    override fun onSettingAccountHasEmailNewPasswordButtonClicked() {
        logEvent(AnalyticsEvent.APP_SETTING_ACCOUNT_HAS_EMAIL_NEW_PASSWORD_BUTTON_CLICKED)
    }

    override fun onWallSignInNoSubscribe() {
        logEvent(AnalyticsEvent.WALL_SIGN_IN_NO_SUBSCRIBE)
    }

    /**
     * Shares the KYC_SUCCEED event with onKycSucceededWithStatus. Changing the event here alone
     * would split the totals between two names.
     */
    override fun onKycSucceeded() {
        logEvent(AnalyticsEvent.KYC_SUCCEED)
    }

    override fun onInTransactionFinished(analytics: InTransactionAnalytics) {}

    override fun onClickPortfolioAccount(text: String) {
        // Uses the same "currency" key as onClickTopUpFromPortfolio, so both portfolio actions
        // share one parameter name.
        logEvent(AnalyticsEvent.CLICK_PORTFOLIO_ACCOUNT, bundleOf("currency" to text))
    }

    override fun onConverterVerificationErrorLogoutClicked() {
        logEvent(AnalyticsEvent.APP_CONVERTER_VERIFICATION_ERROR_LOGOUT_CLICKED)
    }

    override fun onSignInMobileCodeShown() {
        logEvent(AnalyticsEvent.APP_SIGNIN_MOBILE_CODE_SHOWN)
    }
}
