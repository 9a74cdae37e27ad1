/*
 * Fans analytics events out to a list of AnalyticsActions consumers. Each public method maps one
 * app event onto one consumer callback and calls it on every consumer in list order. Events can
 * also arrive through accept, which, as an RxJava Consumer, runs a non-null AnalyticsEvent against
 * this dispatcher so the event can call these methods. The only state is a private
 * SharedPreferences file holding a per-user KYC completion flag, which setKycStatus reads and
 * writes so the KYC callback fires once per change to completed. setUserId and setUserEmail reach
 * only consumers that also implement MessageListener, and several methods share one callback, so
 * consumers cannot tell those events apart.
 */
package app.analytics

import android.content.Context
import android.content.SharedPreferences
import com.weldano.analytics.ConverterTypeAnalytics
import com.weldano.analytics.InTransactionAnalytics
import com.weldano.analytics.KycStatus
import com.weldano.analytics.OperationAnalytics
import com.weldano.analytics.OutTransactionAnalytics
import com.weldano.analytics.SellTransactionAnalytics
import com.weldano.analytics.WithdrawTransactionAnalytics
import app.analytics.params.BadgeColor
import app.analytics.params.Enrollment
import io.reactivex.functions.Consumer
import logging.Logger2

/**
 * Besides the lazily opened preferences, the dispatcher has no state of its own. The consumers
 * list is fixed at construction and read by every method, so its order is the order in which
 * callbacks run. A consumer that throws ends the forEach, so consumers later in the list miss that
 * event.
 */
class AnalyticsDispatcher(
    private val context: Context,
    private val consumers: List<AnalyticsActions>
) : Consumer<AnalyticsEvent> {

    /**
     * The file is opened on first KYC use only, so a dispatcher that never touches KYC never opens
     * it. Each key is a raw user id with a Boolean value, which gives one entry for every user
     * ever saved.
     */
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences("analytics", Context.MODE_PRIVATE)
    }

    /**
     * Stores true only for KycStatus.Completed and false for every other subtype, overwriting any
     * earlier value for that user. apply() updates the in-memory preferences at once and writes to
     * disk in the background, which lets setKycStatus read the new value straight back.
     */
    private fun saveKycStatus(status: KycStatus) {
        Logger2.tag("Analytics").i("Save kyc is completed = $status, for userId = ${status.userId}")
        with(preferences.edit()) {
            putBoolean(status.userId, status is KycStatus.Completed)
            apply()
        }
    }

    // A user with no stored status counts as completed.
    private fun isKycCompleted(userId: String): Boolean =
        preferences.getBoolean(userId, true)

    /**
     * Each no-argument method below has this shape: it calls one AnalyticsActions callback on
     * every consumer and returns nothing. With an empty consumers list, nothing happens.
     */
    fun logPhoneChange() {
        consumers.forEach { it.onStageLowerO() }
    }

    fun onScreenClosed() {
        consumers.forEach { it.onStageZ1() }
    }

    fun onSellAnalytics(sellTransactionAnalytics: SellTransactionAnalytics) {
        consumers.forEach { it.onSellStageLowerP(sellTransactionAnalytics) }
    }

    fun onAccountDeleted() {
        consumers.forEach { it.onStageLowerA0() }
    }

    fun onAdShown() {
        consumers.forEach { it.onStageLowerA2() }
    }

    fun onAppClosed() {
        consumers.forEach { it.onStageL0() }
    }

    fun onLogout() {
        consumers.forEach { it.onStageX1() }
    }

    fun onCacheCleared() {
        consumers.forEach { it.onStageLowerL1() }
    }

    fun setTrackingEnabled(enabled: Boolean) {
        // Only forwards the flag. Every dispatcher method still calls every consumer whatever
        // value was sent, so any muting is up to the consumers.
        consumers.forEach { it.onStageMWithFlag(enabled) }
    }

    fun onChangeEmailEmailCodeEntered() {
        consumers.forEach { it.onStageLowerH1() }
    }

    fun onChangeEmailEmailCodeShown() {
        consumers.forEach { it.onStageLowerJ2() }
    }

    fun onCookieSet() {
        consumers.forEach { it.onStageLowerV0() }
    }

    fun onChangeEmailEmailMessengerClick() {
        consumers.forEach { it.onStageLowerI() }
    }

    fun onDeeplink() {
        consumers.forEach { it.onStageLowerF1() }
    }

    fun onChangeEmailPhoneCodeEntered() {
        consumers.forEach { it.onStageLowerE2() }
    }

    fun onChangeEmailPhoneCodeShown() {
        consumers.forEach { it.onStageLowerW() }
    }

    /**
     * onRefresh calls this same onStageLowerQ1 callback, so consumers receive a swap selection and
     * a refresh identically.
     */
    fun onSwapSelected() {
        consumers.forEach { it.onStageLowerQ1() }
    }

    fun onProfileOpened() {
        consumers.forEach { it.onStageX() }
    }

    fun onSettingsOpened() {
        consumers.forEach { it.onStageLowerM() }
    }

    fun onChangeEmailPhoneMessengerClick() {
        consumers.forEach { it.onStageR1() }
    }

    fun onChangePasswordForgotCodeEntered() {
        consumers.forEach { it.onStageLowerA() }
    }

    fun onChangePasswordForgotCodeResent() {
        consumers.forEach { it.onStageH() }
    }

    fun onCouponApplied() {
        consumers.forEach { it.onStageLowerX1() }
    }

    fun onChangePasswordForgotCodeShown() {
        consumers.forEach { it.onStageLowerS0() }
    }

    fun onFaqOpened() {
        consumers.forEach { it.onStageLowerB1() }
    }

    fun onHelpOpened() {
        consumers.forEach { it.onStageR0() }
    }

    fun onSupportChat() {
        consumers.forEach { it.onStageLowerX0() }
    }

    fun onTermsAccepted() {
        consumers.forEach { it.onStageLowerZ0() }
    }

    fun onChangePasswordForgotMessengerClick() {
        consumers.forEach { it.onStageV() }
    }

    /**
     * The network string is passed on unchanged, with no trimming or validation.
     */
    fun onNetworkSelected(network: String) {
        consumers.forEach { it.onStageLowerZWithText(network) }
    }

    fun onDocumentViewed() {
        consumers.forEach { it.onStageL1() }
    }

    fun onChangePhoneEmailCodeEntered() {
        consumers.forEach { it.onStageC0() }
    }

    fun onVideoPlayed() {
        consumers.forEach { it.onStageY() }
    }

    fun onSearch() {
        consumers.forEach { it.onStageLowerW1() }
    }

    fun onChangePhoneEmailCodeShown() {
        consumers.forEach { it.onStageW1() }
    }

    fun onReportSent() {
        consumers.forEach { it.onStageG() }
    }

    fun onRestore() {
        consumers.forEach { it.onStageLowerD2() }
    }

    fun onChatClosed() {
        consumers.forEach { it.onStageS1() }
    }

    fun onRefresh() {
        consumers.forEach { it.onStageLowerQ1() }
    }

    fun onChangePhoneEmailMessengerClick() {
        consumers.forEach { it.onStageY0() }
    }

    fun onStatusCheck() {
        consumers.forEach { it.onStageP0() }
    }

    fun onAlternativeOptionClick(code: String) {
        consumers.forEach { it.onStageLowerIWithText(code) }
    }

    fun onCardAdded() {
        consumers.forEach { it.onStageE0() }
    }

    fun onChangePhonePhoneCodeEntered() {
        consumers.forEach { it.onStageQ() }
    }

    /**
     * A new OperationAnalytics is built inside the loop, so each consumer gets its own instance;
     * with three consumers, three objects are made. logSellOpened and logTopUpOpened build it the
     * same way but call different callbacks.
     */
    fun logSelectorOpened(
        status: BadgeColor,
        tag: Enrollment,
        screenName: String
    ) {
        consumers.forEach {
            it.onOperationStageH1(OperationAnalytics(status, tag, screenName))
        }
    }

    fun onChangePhonePhoneCodeShown() {
        consumers.forEach { it.onStageV1() }
    }

    fun onPushReceived() {
        consumers.forEach { it.onStageLowerO0() }
    }

    /**
     * Out transactions use two callbacks on the same payload type: this one for the normal case
     * and onOutStageF for onOutTransactionFailed.
     */
    fun onOutTransaction(outTransactionAnalytics: OutTransactionAnalytics) {
        consumers.forEach { it.onOutStageLowerK2(outTransactionAnalytics) }
    }

    fun onChangePhonePhoneMessengerClick() {
        consumers.forEach { it.onStageA1() }
    }

    fun onFeedbackFailed() {
        consumers.forEach { it.onStageP1() }
    }

    fun onOutTransactionFailed(outTransactionAnalytics: OutTransactionAnalytics) {
        consumers.forEach { it.onOutStageF(outTransactionAnalytics) }
    }

    fun onInfoClick() {
        consumers.forEach { it.onStageZ() }
    }

    fun onTimeout() {
        consumers.forEach { it.onStageLowerG() }
    }

    fun onSocialLogin() {
        consumers.forEach { it.onStageLowerB2() }
    }

    fun onPromoShown() {
        consumers.forEach { it.onStageLowerU1() }
    }

    fun onNewPasswordCodeEntered() {
        consumers.forEach { it.onStageLowerL() }
    }

    fun onCodeResent(id: String) {
        consumers.forEach { it.onStageQWithText(id) }
    }

    fun onNewPasswordCodeResent() {
        consumers.forEach { it.onStageH0() }
    }

    fun onPaymentMethodSelected() {
        consumers.forEach { it.onStageLowerN1() }
    }

    /**
     * Shares onStageFWithText with onErrorMessage, so an exchange type and an error id arrive in
     * the same callback with no marker to tell them apart.
     */
    fun onExchangeSelected(type: String) {
        consumers.forEach { it.onStageFWithText(type) }
    }

    fun onNewPasswordCodeShown() {
        consumers.forEach { it.onStageLowerB0() }
    }

    fun onContactUs() {
        consumers.forEach { it.onStageLowerW0() }
    }

    fun onCurrencySelected(feature: String) {
        consumers.forEach { it.onStageJWithText(feature) }
    }

    fun onTradeClosed() {
        consumers.forEach { it.onStageLowerL2() }
    }

    fun onCardAction() {
        consumers.forEach { it.onStageQ1() }
    }

    /** The wallet (portfolio) tab was chosen. */
    fun onWalletLocked() {
        consumers.forEach { it.onStageLowerS() }
    }

    /** The settings (account) tab was chosen. */
    fun onWalletDeleted() {
        consumers.forEach { it.onStageW0() }
    }

    /** The converter button was tapped. */
    fun onEmailVerified() {
        consumers.forEach { it.onStageLowerP1() }
    }

    /** The limits screen was opened. */
    fun onBuyTapped() {
        consumers.forEach { it.onStageM1() }
    }

    fun onErrorMessage(id: String) {
        consumers.forEach { it.onStageFWithText(id) }
    }

    fun onNewPasswordCompleted() {
        consumers.forEach { it.onStageLowerU() }
    }

    fun onNewPasswordMessengerClick() {
        consumers.forEach { it.onStageI1() }
    }

    fun onMessengerClick(code: String) {
        consumers.forEach { it.onStageLowerHWithText(code) }
    }

    fun onCardDeleted() {
        consumers.forEach { it.onStageLowerV() }
    }

    fun onNotificationsOpened() {
        consumers.forEach { it.onStageF() }
    }

    fun onAccountVerified() {
        consumers.forEach { it.onStageD1() }
    }

    fun onDialogShown() {
        consumers.forEach { it.onStageT() }
    }

    fun onPasswordForgotCode() {
        consumers.forEach { it.onStageLowerA1() }
    }

    fun onPasswordForgotCodeShown() {
        consumers.forEach { it.onStageZ0() }
    }

    fun onWalletOpened() {
        consumers.forEach { it.onStageJ0() }
    }

    fun onPasswordForgotMessengerClick() {
        consumers.forEach { it.onStageLowerD() }
    }

    /**
     * Same onStageL1 callback as onDocumentViewed.
     */
    fun onShareResult() {
        consumers.forEach { it.onStageL1() }
    }

    /**
     * Null events are dropped and no callback runs. A non-null event is invoked with this
     * dispatcher, so the event itself chooses which of these methods run. This lets an Rx stream
     * of AnalyticsEvent be subscribed with the dispatcher as its consumer.
     */
    override fun accept(processor: AnalyticsEvent?) {
        processor?.invoke(this)
    }

    fun onSignInEmailCodeInputClick() {
        consumers.forEach { it.onStageU0() }
    }

    fun onSignInEmailCodeShown() {
        consumers.forEach { it.onStageLowerD0() }
    }

    fun onPhoneEmailCodeResent(currency: String) {
        consumers.forEach { it.onStageLowerKWithText(currency) }
    }

    fun onInviteSent() {
        consumers.forEach { it.onStageK() }
    }

    fun onAppBackground() {
        consumers.forEach { it.onStageLowerY() }
    }

    /**
     * The currency string goes to onStageLowerFWithText, a different callback from
     * onPhoneEmailCodeResent's onStageLowerKWithText, even though both take a currency.
     */
    fun onSignInCodeEntered(currency: String) {
        consumers.forEach { it.onStageLowerFWithText(currency) }
    }

    fun onCaptchaSolved() {
        consumers.forEach { it.onStageLowerC2() }
    }

    fun onSignInEmailCodeVerified() {
        consumers.forEach { it.onStageC1() }
    }

    fun onLinkOpened() {
        consumers.forEach { it.onStageLowerN() }
    }

    fun trackBuyCrypto(query: String) {
        consumers.forEach { it.onStageSWithText(query) }
    }

    fun onSignInEmailCompleted() {
        consumers.forEach { it.onStageLowerG2() }
    }

    fun onSignInEmailInputClick() {
        consumers.forEach { it.onStageN() }
    }

    /**
     * inAmount arrives as a String and outAmount as a Double. Both are passed on by position in
     * that order, with no parsing or rounding.
     */
    fun onAmountEvent(
        inAmount: String,
        outAmount: Double
    ) {
        consumers.forEach {
            it.onAmountStageLowerR0(inAmount, outAmount)
        }
    }

    fun onSignInEmailScreenShown() {
        consumers.forEach { it.onStageLowerZ1() }
    }

    fun onSignInPhoneCodeEntered() {
        consumers.forEach { it.onStageLowerR1() }
    }

    fun onPairConverted(
        fiatCurrency: String,
        fiatAmount: Double,
        cryptoCurrency: String,
        cryptoAmount: Double
    ) {
        // The four values are passed on by name, with nothing converted or checked.
        consumers.forEach {
            it.onAmountStageU1(
                fiatCurrency = fiatCurrency,
                fiatAmount = fiatAmount,
                cryptoCurrency = cryptoCurrency,
                cryptoAmount = cryptoAmount
            )
        }
    }

    fun onSignInPhoneCodeInputClick() {
        consumers.forEach { it.onStageLowerH() }
    }

    fun onNetworkChanged() {
        consumers.forEach { it.onStageLowerD1() }
    }

    /**
     * Takes the same four named values as onPairConverted but calls onAmountStageLowerE1 instead
     * of onAmountStageU1.
     */
    fun onRateUpdated(
        fiatCurrency: String,
        fiatAmount: Double,
        cryptoCurrency: String,
        cryptoAmount: Double
    ) {
        // The four values are passed on by name, with nothing converted or checked.
        consumers.forEach {
            it.onAmountStageLowerE1(
                fiatCurrency = fiatCurrency,
                fiatAmount = fiatAmount,
                cryptoCurrency = cryptoCurrency,
                cryptoAmount = cryptoAmount
            )
        }
    }

    fun trackCountryCode(locale: String) {
        consumers.forEach { it.onStageLowerJWithText(locale) }
    }

    fun onHistoryOpened() {
        consumers.forEach { it.onStageLowerG0() }
    }

    fun onSignInPhoneCodeShown() {
        consumers.forEach { it.onStageA0() }
    }

    /**
     * Overloaded with onTabSelected(String) further down, and the argument type decides which one
     * runs. This Int version calls onStageJWithIndex.
     */
    fun onTabSelected(count: Int) {
        consumers.forEach { it.onStageJWithIndex(count) }
    }

    /**
     * Sends null for both identifiers to every MessageListener consumer. The user id goes to
     * showMessage and the email goes to showError.
     */
    fun clearUserIdentity() {
        // The id is cleared first, then the email, so each MessageListener sees showMessage(null)
        // before showError(null).
        setUserId(null)
        setUserEmail(null)
    }

    fun onSignInPhoneCodeVerified() {
        consumers.forEach { it.onStageLowerV1() }
    }

    fun onFingerprint() {
        consumers.forEach { it.onStageLowerC() }
    }

    fun logSellOpened(
        status: BadgeColor,
        tag: Enrollment,
        screenName: String
    ) {
        consumers.forEach {
            it.onOperationStageLowerJ1(OperationAnalytics(status, tag, screenName))
        }
    }

    fun onSignInPhoneCompleted() {
        consumers.forEach { it.onStageG1() }
    }

    fun onSignInPhoneEmailCodeInputClick() {
        consumers.forEach { it.onStageLowerX() }
    }

    fun onSignInPhoneEmailCodeShown() {
        consumers.forEach { it.onStageM() }
    }

    /**
     * In transactions use two callbacks on the same payload type: onInStageLowerY1 here and
     * onInStageLowerM0 in onInTransactionFailed.
     */
    fun onInTransaction(inTransactionAnalytics: InTransactionAnalytics) {
        consumers.forEach { it.onInStageLowerY1(inTransactionAnalytics) }
    }

    /**
     * onStageLowerC0 is also the callback for trackKycFailed, so a PIN entry and a KYC failure
     * look alike to consumers.
     */
    fun onPinEntered() {
        consumers.forEach { it.onStageLowerC0() }
    }

    fun onShopOpened() {
        consumers.forEach { it.onStageK1() }
    }

    /**
     * The ConverterTypeAnalytics value goes to the consumer method of the same name unchanged.
     */
    fun onConverterType(converterType: ConverterTypeAnalytics) {
        consumers.forEach { it.onConverterType(converterType) }
    }

    fun logTopUpOpened(
        status: BadgeColor,
        tag: Enrollment,
        screenName: String
    ) {
        consumers.forEach {
            it.onOperationStageB0(OperationAnalytics(status, tag, screenName))
        }
    }

    fun onSignInPhoneEmailCodeVerified() {
        consumers.forEach { it.onStageLowerK() }
    }

    fun onSignInPhoneMessengerOpened() {
        consumers.forEach { it.onStageT0() }
    }

    fun onTopUpWalletShown() {
        consumers.forEach { it.onStageT1() }
    }

    fun onInTransactionFailed(inTransactionAnalytics: InTransactionAnalytics) {
        consumers.forEach { it.onInStageLowerM0(inTransactionAnalytics) }
    }

    /**
     * trackSignUp and trackSignUpClicked also call onStageLowerG1, so these three events share one
     * callback.
     */
    fun trackAuthCompleted() {
        consumers.forEach { it.onStageLowerG1() }
    }

    fun trackAuthFallback() {
        consumers.forEach { it.onStageS() }
    }

    fun onRewardClaimed() {
        consumers.forEach { it.onStageLowerK0() }
    }

    fun trackAuthRestart() {
        consumers.forEach { it.onStageI() }
    }

    fun trackAuthSuccess() {
        consumers.forEach { it.onStageLowerI0() }
    }

    fun trackFingerprintSuccess() {
        consumers.forEach { it.onStageD0() }
    }

    fun onLoanRequested() {
        consumers.forEach { it.onStageN1() }
    }

    /**
     * Withdrawals use three callbacks on one payload type: onWithdrawStageP here, onWithdrawStageA
     * for onWithdrawFailed and onWithdrawStageLowerM1 for onWithdrawCompleted.
     */
    fun onWithdrawTransaction(withdrawTransactionAnalytics: WithdrawTransactionAnalytics) {
        consumers.forEach { it.onWithdrawStageP(withdrawTransactionAnalytics) }
    }

    fun onMenuOpened() {
        consumers.forEach { it.onStageLowerB() }
    }

    fun onDeposit() {
        consumers.forEach { it.onStageO() }
    }

    fun onScreenOpened() {
        consumers.forEach { it.onStageE() }
    }

    fun onWithdrawFailed(withdrawTransactionAnalytics: WithdrawTransactionAnalytics) {
        consumers.forEach { it.onWithdrawStageA(withdrawTransactionAnalytics) }
    }

    /**
     * Calls onStageLowerT0, which onWalletAdded also uses. This path neither reads nor writes the
     * stored KYC flag and is separate from the onKycStageLowerI1 callback raised by setKycStatus.
     */
    fun trackKycCompleted() {
        consumers.forEach { it.onStageLowerT0() }
    }

    fun onAccountLinked() {
        consumers.forEach { it.onStageV0() }
    }

    fun trackKycFailed() {
        consumers.forEach { it.onStageLowerC0() }
    }

    fun onWithdrawCompleted(withdrawTransactionAnalytics: WithdrawTransactionAnalytics) {
        consumers.forEach { it.onWithdrawStageLowerM1(withdrawTransactionAnalytics) }
    }

    fun onLimitReached() {
        consumers.forEach { it.onStageLowerE() }
    }

    fun onTransferStart() {
        consumers.forEach { it.onStageD() }
    }

    fun trackPasscodeCompleted() {
        consumers.forEach { it.onStageLowerP0() }
    }

    fun trackPasscodeEntered() {
        consumers.forEach { it.onStageLowerT1() }
    }

    /**
     * The arguments reach onStageGWithTexts in the order name, code, phoneCode. trackCountryChosen
     * uses a different callback and the order name, phoneCode, code.
     */
    fun logCountrySelected(name: String, code: String, phoneCode: String) {
        consumers.forEach { it.onStageGWithTexts(name, code, phoneCode) }
    }

    fun trackPhoneEntered() {
        consumers.forEach { it.onStageLowerE0() }
    }

    fun trackPhoneScreenOpened() {
        consumers.forEach { it.onStageL() }
    }

    fun trackRestartFlow() {
        consumers.forEach { it.onStageLowerT() }
    }

    fun trackScreenOpened() {
        consumers.forEach { it.onStageX0() }
    }

    fun onConfigLoaded() {
        consumers.forEach { it.onStageI0() }
    }

    // Consumers are told only when a user goes from not completed to completed.
    @Synchronized
    fun setKycStatus(kycStatus: KycStatus?) {
        // A null status is ignored: nothing is stored and nothing is sent.
        kycStatus ?: return

        // A user with no saved entry reads as completed, because isKycCompleted defaults to true.
        val isCompletedBefore = isKycCompleted(kycStatus.userId)

        // Completed again after completed returns before any write, so repeated Completed statuses
        // cost no preference write. For a user with no saved entry, a first Completed also returns
        // here, so nothing is stored and no callback fires.
        if (isCompletedBefore && kycStatus is KycStatus.Completed) return

        // Every other case writes true for Completed and false otherwise. @Synchronized keeps this
        // read, write and re-read from interleaving with another setKycStatus call on the same
        // dispatcher.
        saveKycStatus(kycStatus)

        // Re-reading after the write fires the callback only on a change from false to true. For
        // example, stored false with status Completed gives before=false, saves true, re-reads
        // true and fires. An unknown user with a non-Completed status gives before=true, saves
        // false and does not fire; a later Completed then gives before=false and fires.
        if (isCompletedBefore.not() && isKycCompleted(kycStatus.userId)) {
            consumers.forEach { it.onKycStageLowerI1(kycStatus) }
        }
    }

    /**
     * Only consumers that implement MessageListener receive the email, through showError. All other
     * consumers skip it silently, and null is passed on as is.
     */
    fun setUserEmail(id: String?) {
        consumers.forEach {
            (it as? MessageListener)?.showError(id)
        }
    }

    fun onTimeZoneChanged() {
        consumers.forEach { it.onStageLowerF0() }
    }

    fun onChatOpened() {
        consumers.forEach { it.onStageLowerZ0() }
    }

    fun onBankLinked() {
        consumers.forEach { it.onStageLowerU0() }
    }

    /**
     * Works like setUserEmail: only MessageListener consumers get the id, through showMessage.
     * Null is passed on unchanged, which is how clearUserIdentity clears it.
     */
    fun setUserId(id: String?) {
        consumers.forEach {
            (it as? MessageListener)?.showMessage(id)
        }
    }

    /**
     * Calls onStageN, the same callback as onSignInEmailInputClick.
     */
    fun trackSignInClicked() {
        consumers.forEach { it.onStageN() }
    }

    fun onShareStarted() {
        consumers.forEach { it.onStageLowerR() }
    }

    /**
     * The String overload of onTabSelected passes the title to onStageLowerMWithText.
     */
    fun onTabSelected(title: String) {
        consumers.forEach { it.onStageLowerMWithText(title) }
    }

    fun onShareDone() {
        consumers.forEach { it.onStageB1() }
    }

    fun trackSignInScreenOpened() {
        consumers.forEach { it.onStageO0() }
    }

    fun trackOpenWallet(tag: String) {
        consumers.forEach { it.onStageWWithText(tag) }
    }

    fun trackSignUp() {
        consumers.forEach { it.onStageLowerG1() }
    }

    fun onBannerClicked() {
        consumers.forEach { it.onStageK0() }
    }

    fun trackSignUpClicked() {
        consumers.forEach { it.onStageLowerG1() }
    }

    fun onPhoneVerified() {
        consumers.forEach { it.onStageLowerO1() }
    }

    fun onDocumentUpload() {
        consumers.forEach { it.onStageLowerQ() }
    }

    /**
     * trackTermsChecked below also calls onStageC, so accepting and checking the terms are the
     * same event to consumers.
     */
    fun trackTermsAccepted() {
        consumers.forEach { it.onStageC() }
    }

    fun trackTermsChecked() {
        consumers.forEach { it.onStageC() }
    }

    fun onCountrySelected(country: String) {
        consumers.forEach { it.onStageOWithText(country) }
    }

    fun onAddressCopied() {
        consumers.forEach { it.onStageU() }
    }

    /**
     * Shares onStageLowerD0 with onSignInEmailCodeShown.
     */
    fun trackVerificationCodeSent() {
        consumers.forEach { it.onStageLowerD0() }
    }

    /**
     * Uses the same onStageLowerQWithTexts callback as trackCountryChosen. Here the second slot
     * carries region, while trackCountryChosen puts phoneCode there, so consumers get different
     * kinds of value in that position.
     */
    fun onUserProperty(name: String, region: String, code: String) {
        consumers.forEach { it.onStageLowerQWithTexts(name, region, code) }
    }

    fun onSellFailed(sellTransactionAnalytics: SellTransactionAnalytics) {
        consumers.forEach { it.onSellStageLowerS1(sellTransactionAnalytics) }
    }

    /**
     * Shares onStageLowerB1 with onFaqOpened.
     */
    fun onSplashShown() {
        consumers.forEach { it.onStageLowerB1() }
    }

    fun onProfileViewed() {
        consumers.forEach { it.onStageF1() }
    }

    /**
     * Sells use three callbacks on one payload type: onSellStageLowerP in onSellAnalytics,
     * onSellStageLowerS1 in onSellFailed and onSellStageN0 here.
     */
    fun onSellCompleted(sellTransactionAnalytics: SellTransactionAnalytics) {
        consumers.forEach { it.onSellStageN0(sellTransactionAnalytics) }
    }

    fun trackCountryChosen(name: String, phoneCode: String, code: String) {
        consumers.forEach { it.onStageLowerQWithTexts(name, phoneCode, code) }
    }

    /**
     * The method string is passed unchanged to onStageLowerJ0WithText, which is a different
     * callback from the onStageLowerJWithText used by trackCountryCode.
     */
    fun trackSignInMethod(method: String) {
        consumers.forEach { it.onStageLowerJ0WithText(method) }
    }

    fun onWalletAdded() {
        consumers.forEach { it.onStageLowerT0() }
    }
}
