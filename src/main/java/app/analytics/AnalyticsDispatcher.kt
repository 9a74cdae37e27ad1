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
import kn.a_2
import qh.e_2

/**
 * Forwards each event to every consumer in list order. An exception thrown by one consumer
 * propagates out of forEach, so the consumers after it miss that event. An empty list makes every
 * call a no-op.
 */
class AnalyticsDispatcher(
    private val context: Context,
    private val consumers: List<AnalyticsConsumer>
) : e_2<AnalyticsProcessor> {

    /**
     * Lazy, so the preferences file is opened only on the first KYC read or write, not when the
     * dispatcher is built. The keys are raw user ids and each value is a completed flag.
     */
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences("analytics", Context.MODE_PRIVATE)
    }

    private fun saveKycStatus(status: KycStatus) {
        a_2.i("Analytics").a("Save kyc is completed = $status, for userId = ${status.userId}")
        with(preferences.edit()) {
            // Only KycStatus.Completed stores true. Any other status stores false, which lets a
            // later Completed count as a fresh transition and notify consumers again.
            putBoolean(status.userId, status is KycStatus.Completed)
            // apply() updates the in-memory map at once and writes to disk in the background. The
            // read that follows in onKycStatusChanged relies on seeing this value straight away.
            apply()
        }
    }

    // A user with no stored status counts as completed.
    private fun isKycCompleted(userId: String): Boolean =
        preferences.getBoolean(userId, true)

    fun onScreenViewed() {
        consumers.forEach { it.onScreenViewed() }
    }

    fun onScreenClosed() {
        consumers.forEach { it.onScreenClosed() }
    }

    fun onSellAnalytics(sellTransactionAnalytics: SellTransactionAnalytics) {
        consumers.forEach { it.onSellAnalytics(sellTransactionAnalytics) }
    }

    fun onTutorialSeen() {
        consumers.forEach { it.onTutorialSeen() }
    }

    fun onSignUp() {
        consumers.forEach { it.onSignUp() }
    }

    fun onLogin() {
        consumers.forEach { it.onLogin() }
    }

    fun onLogout() {
        consumers.forEach { it.onLogout() }
    }

    fun onLogoutDone() {
        consumers.forEach { it.onLogoutDone() }
    }

    fun onToggleChanged(enabled: Boolean) {
        consumers.forEach { it.onToggleChanged(enabled) }
    }

    fun onPinChanged() {
        consumers.forEach { it.onPinChanged() }
    }

    fun onBiometricEnabled() {
        consumers.forEach { it.onBiometricEnabled() }
    }

    fun onCookieSet() {
        consumers.forEach { it.onCookieSet() }
    }

    fun onWidgetOpened() {
        consumers.forEach { it.onWidgetOpened() }
    }

    fun onDeeplink() {
        consumers.forEach { it.onDeeplink() }
    }

    fun onBuyTapped() {
        consumers.forEach { it.onBuyTapped() }
    }

    fun onSellSelected() {
        consumers.forEach { it.onSellSelected() }
    }

    fun onSwapSelected() {
        consumers.forEach { it.onSwapSelected() }
    }

    fun onProfileOpened() {
        consumers.forEach { it.onProfileOpened() }
    }

    fun onSettingsOpened() {
        consumers.forEach { it.onSettingsOpened() }
    }

    fun onLanguageChanged() {
        consumers.forEach { it.onLanguageChanged() }
    }

    fun onThemeChanged() {
        consumers.forEach { it.onThemeChanged() }
    }

    fun onPermissionGranted() {
        consumers.forEach { it.onPermissionGranted() }
    }

    fun onCouponApplied() {
        consumers.forEach { it.onCouponApplied() }
    }

    fun onRateApp() {
        consumers.forEach { it.onRateApp() }
    }

    fun onFaqOpened() {
        consumers.forEach { it.onFaqOpened() }
    }

    fun onHelpOpened() {
        consumers.forEach { it.onHelpOpened() }
    }

    fun onSupportChat() {
        consumers.forEach { it.onSupportChat() }
    }

    fun onTermsAccepted() {
        consumers.forEach { it.onTermsAccepted() }
    }

    fun onPolicyOpened() {
        consumers.forEach { it.onPolicyOpened() }
    }

    fun onNetworkSelected(network: String) {
        consumers.forEach { it.onNetworkSelected(network) }
    }

    fun onDocumentViewed() {
        consumers.forEach { it.onDocumentViewed() }
    }

    fun onFeedbackSent() {
        consumers.forEach { it.onFeedbackSent() }
    }

    fun onVideoPlayed() {
        consumers.forEach { it.onVideoPlayed() }
    }

    fun onSearch() {
        consumers.forEach { it.onSearch() }
    }

    fun onFilterApplied() {
        consumers.forEach { it.onFilterApplied() }
    }

    fun onReportSent() {
        consumers.forEach { it.onReportSent() }
    }

    fun onRestore() {
        consumers.forEach { it.onRestore() }
    }

    fun onChatClosed() {
        consumers.forEach { it.onChatClosed() }
    }

    fun onRefresh() {
        consumers.forEach { it.onRefresh() }
    }

    fun onError() {
        consumers.forEach { it.onError() }
    }

    fun onStatusCheck() {
        consumers.forEach { it.onStatusCheck() }
    }

    fun onReferralCode(code: String) {
        consumers.forEach { it.onReferralCode(code) }
    }

    fun onCardAdded() {
        consumers.forEach { it.onCardAdded() }
    }

    fun onProfileEdited() {
        consumers.forEach { it.onProfileEdited() }
    }

    fun onOperationStarted(
        status: BadgeColor,
        tag: Enrollment,
        screenName: String
    ) {
        // The OperationAnalytics is built inside the lambda, so each consumer receives its own
        // instance rather than one shared object.
        consumers.forEach {
            it.onOperationStarted(OperationAnalytics(status, tag, screenName))
        }
    }

    fun onDeviceBound() {
        consumers.forEach { it.onDeviceBound() }
    }

    fun onPushReceived() {
        consumers.forEach { it.onPushReceived() }
    }

    fun onOutTransaction(outTransactionAnalytics: OutTransactionAnalytics) {
        consumers.forEach { it.onOutTransaction(outTransactionAnalytics) }
    }

    fun onPushOpened() {
        consumers.forEach { it.onPushOpened() }
    }

    fun onSessionEnd() {
        consumers.forEach { it.onSessionEnd() }
    }

    fun onOutTransactionFailed(outTransactionAnalytics: OutTransactionAnalytics) {
        consumers.forEach { it.onOutTransactionFailed(outTransactionAnalytics) }
    }

    fun onBack() {
        consumers.forEach { it.onBack() }
    }

    fun onTimeout() {
        consumers.forEach { it.onTimeout() }
    }

    fun onSocialLogin() {
        consumers.forEach { it.onSocialLogin() }
    }

    fun onPromoShown() {
        consumers.forEach { it.onPromoShown() }
    }

    fun onActivityResumed() {
        consumers.forEach { it.onActivityResumed() }
    }

    fun onBanner(id: String) {
        consumers.forEach { it.onBanner(id) }
    }

    fun onActivityPaused() {
        consumers.forEach { it.onActivityPaused() }
    }

    fun onPaymentMethodSelected() {
        consumers.forEach { it.onPaymentMethodSelected() }
    }

    fun onExchangeSelected(type: String) {
        consumers.forEach { it.onExchangeSelected(type) }
    }

    fun onRatingGiven() {
        consumers.forEach { it.onRatingGiven() }
    }

    fun onContactUs() {
        consumers.forEach { it.onContactUs() }
    }

    fun onViewOpened(feature: String) {
        consumers.forEach { it.onViewOpened(feature) }
    }

    fun onTradeClosed() {
        consumers.forEach { it.onTradeClosed() }
    }

    fun onCardAction() {
        consumers.forEach { it.onCardAction() }
    }

    fun onFavorite(id: String) {
        consumers.forEach { it.onFavorite(id) }
    }

    fun onAddCard() {
        consumers.forEach { it.onAddCard() }
    }

    fun onCardUpdated() {
        consumers.forEach { it.onCardUpdated() }
    }

    fun onPromoCode(code: String) {
        consumers.forEach { it.onPromoCode(code) }
    }

    fun onCardDeleted() {
        consumers.forEach { it.onCardDeleted() }
    }

    fun onReferralShared() {
        consumers.forEach { it.onReferralShared() }
    }

    fun onAccountVerified() {
        consumers.forEach { it.onAccountVerified() }
    }

    fun onDialogShown() {
        consumers.forEach { it.onDialogShown() }
    }

    fun onFirstLaunch() {
        consumers.forEach { it.onFirstLaunch() }
    }

    fun onFilterOpened() {
        consumers.forEach { it.onFilterOpened() }
    }

    fun onWalletOpened() {
        consumers.forEach { it.onWalletOpened() }
    }

    fun onWalletCreated() {
        consumers.forEach { it.onWalletCreated() }
    }

    fun onDocsSubmitted() {
        consumers.forEach { it.onDocsSubmitted() }
    }

    /**
     * A null processor is ignored. Otherwise the processor is handed this dispatcher to call
     * events on.
     */
    override fun accept(processor: AnalyticsProcessor?) {
        processor?.invoke(this)
    }

    fun onPermissionDenied() {
        consumers.forEach { it.onPermissionDenied() }
    }

    fun onSearchOpened() {
        consumers.forEach { it.onSearchOpened() }
    }

    fun onBuy(currency: String) {
        consumers.forEach { it.onBuy(currency) }
    }

    fun onInviteSent() {
        consumers.forEach { it.onInviteSent() }
    }

    fun onAppBackground() {
        consumers.forEach { it.onAppBackground() }
    }

    fun onSell(currency: String) {
        consumers.forEach { it.onSell(currency) }
    }

    fun onCaptchaSolved() {
        consumers.forEach { it.onCaptchaSolved() }
    }

    fun onVerificationStarted() {
        consumers.forEach { it.onVerificationStarted() }
    }

    fun onLinkOpened() {
        consumers.forEach { it.onLinkOpened() }
    }

    fun onSearchQuery(query: String) {
        consumers.forEach { it.onSearchQuery(query) }
    }

    fun onSharePressed() {
        consumers.forEach { it.onSharePressed() }
    }

    fun onNotificationTap() {
        consumers.forEach { it.onNotificationTap() }
    }

    /**
     * Both amounts reach the consumers unchanged. The input amount stays a String and no parsing
     * or rounding happens here.
     */
    fun onAmountEvent(
        inAmount: String,
        outAmount: Double
    ) {
        consumers.forEach {
            it.onAmountEvent(inAmount, outAmount)
        }
    }

    fun onOnboardingDone() {
        consumers.forEach { it.onOnboardingDone() }
    }

    fun onSupportOpened() {
        consumers.forEach { it.onSupportOpened() }
    }

    fun onPairConverted(
        firstCurrencyFrom: String,
        firstAmountFrom: Double,
        firstCurrencyTo: String,
        secondAmountTo: Double
    ) {
        // The four values are passed on in the same order they arrive, with nothing converted or
        // checked.
        consumers.forEach {
            it.onPairConverted(
                firstCurrencyFrom,
                firstAmountFrom,
                firstCurrencyTo,
                secondAmountTo
            )
        }
    }

    fun onFastLogin() {
        consumers.forEach { it.onFastLogin() }
    }

    fun onNetworkChanged() {
        consumers.forEach { it.onNetworkChanged() }
    }

    fun onRateUpdated(
        firstCurrencyFrom: String,
        firstAmountFrom: Double,
        firstCurrencyTo: String,
        secondAmountTo: Double
    ) {
        // The four values are passed on in the same order they arrive, with nothing converted or
        // checked.
        consumers.forEach {
            it.onRateUpdated(
                firstCurrencyFrom,
                firstAmountFrom,
                firstCurrencyTo,
                secondAmountTo
            )
        }
    }

    fun onLocaleChanged(locale: String) {
        consumers.forEach { it.onLocaleChanged(locale) }
    }

    fun onHistoryOpened() {
        consumers.forEach { it.onHistoryOpened() }
    }

    fun onEmailVerified() {
        consumers.forEach { it.onEmailVerified() }
    }

    fun onCountChanged(count: Int) {
        consumers.forEach { it.onCountChanged(count) }
    }

    /**
     * Sends null for both identifiers to every MessageListener consumer. The user id goes to
     * showMessage and the session id goes to showError.
     */
    fun clearIdentifiers() {
        setUserId(null)
        setSessionId(null)
    }

    fun onNotificationsDisabled() {
        consumers.forEach { it.onNotificationsDisabled() }
    }

    fun onFingerprint() {
        consumers.forEach { it.onFingerprint() }
    }

    fun onOperationFailed(
        status: BadgeColor,
        tag: Enrollment,
        screenName: String
    ) {
        // The value is built per consumer, the same as in onOperationStarted.
        consumers.forEach {
            it.onOperationFailed(OperationAnalytics(status, tag, screenName))
        }
    }

    fun onWalletLocked() {
        consumers.forEach { it.onWalletLocked() }
    }

    fun onLinkCopied() {
        consumers.forEach { it.onLinkCopied() }
    }

    fun onCurrencySwapped() {
        consumers.forEach { it.onCurrencySwapped() }
    }

    fun onInTransaction(inTransactionAnalytics: InTransactionAnalytics) {
        consumers.forEach { it.onInTransaction(inTransactionAnalytics) }
    }

    fun onPinEntered() {
        consumers.forEach { it.onPinEntered() }
    }

    fun onShopOpened() {
        consumers.forEach { it.onShopOpened() }
    }

    fun onConverterType(converterType: ConverterTypeAnalytics) {
        consumers.forEach { it.onConverterType(converterType) }
    }

    fun onOperationCompleted(
        status: BadgeColor,
        tag: Enrollment,
        screenName: String
    ) {
        // The value is built per consumer, the same as in onOperationStarted.
        consumers.forEach {
            it.onOperationCompleted(OperationAnalytics(status, tag, screenName))
        }
    }

    fun onPayment() {
        consumers.forEach { it.onPayment() }
    }

    fun onFavoritesOpened() {
        consumers.forEach { it.onFavoritesOpened() }
    }

    fun onAppForeground() {
        consumers.forEach { it.onAppForeground() }
    }

    fun onInTransactionFailed(inTransactionAnalytics: InTransactionAnalytics) {
        consumers.forEach { it.onInTransactionFailed(inTransactionAnalytics) }
    }

    fun onAlertShown() {
        consumers.forEach { it.onAlertShown() }
    }

    fun onQuoteRequested() {
        consumers.forEach { it.onQuoteRequested() }
    }

    fun onRewardClaimed() {
        consumers.forEach { it.onRewardClaimed() }
    }

    fun onIdentityChecked() {
        consumers.forEach { it.onIdentityChecked() }
    }

    fun onAppStarted() {
        consumers.forEach { it.onAppStarted() }
    }

    fun onWalletSwitched() {
        consumers.forEach { it.onWalletSwitched() }
    }

    fun onLoanRequested() {
        consumers.forEach { it.onLoanRequested() }
    }

    fun onWithdrawAnalytics(withdrawTransactionAnalytics: WithdrawTransactionAnalytics) {
        consumers.forEach { it.onWithdrawAnalytics(withdrawTransactionAnalytics) }
    }

    fun onMenuOpened() {
        consumers.forEach { it.onMenuOpened() }
    }

    fun onDeposit() {
        consumers.forEach { it.onDeposit() }
    }

    fun onScreenOpened() {
        consumers.forEach { it.onScreenOpened() }
    }

    fun onWithdrawFailed(withdrawTransactionAnalytics: WithdrawTransactionAnalytics) {
        consumers.forEach { it.onWithdrawFailed(withdrawTransactionAnalytics) }
    }

    fun onKycStarted() {
        consumers.forEach { it.onKycStarted() }
    }

    fun onAccountLinked() {
        consumers.forEach { it.onAccountLinked() }
    }

    fun onAddressEntered() {
        consumers.forEach { it.onAddressEntered() }
    }

    fun onWithdrawCompleted(withdrawTransactionAnalytics: WithdrawTransactionAnalytics) {
        consumers.forEach { it.onWithdrawCompleted(withdrawTransactionAnalytics) }
    }

    fun onLimitReached() {
        consumers.forEach { it.onLimitReached() }
    }

    fun onTransferStart() {
        consumers.forEach { it.onTransferStart() }
    }

    fun onNotificationShown() {
        consumers.forEach { it.onNotificationShown() }
    }

    fun onAppUpdate() {
        consumers.forEach { it.onAppUpdate() }
    }

    fun onCustomEvent(type: String, entityId: String, action: String) {
        consumers.forEach { it.onCustomEvent(type, entityId, action) }
    }

    fun onFormSubmitted() {
        consumers.forEach { it.onFormSubmitted() }
    }

    fun onRequestFailed() {
        consumers.forEach { it.onRequestFailed() }
    }

    fun onBalanceRefreshed() {
        consumers.forEach { it.onBalanceRefreshed() }
    }

    fun onRetry() {
        consumers.forEach { it.onRetry() }
    }

    fun onConfigLoaded() {
        consumers.forEach { it.onConfigLoaded() }
    }

    // Consumers are told only when a user goes from not completed to completed.
    @Synchronized
    fun onKycStatusChanged(kycStatus: KycStatus?) {
        // A null status is dropped without touching storage or consumers.
        kycStatus ?: return

        // An id with no stored entry reads as true. So the first status seen for a user can never
        // trigger the event: Completed returns at the next check, and anything else just stores
        // false.
        val isCompletedBefore = isKycCompleted(kycStatus.userId)

        // This skips a redundant write and log when the user already counts as completed. Without
        // it, true would be rewritten and still no event would fire, because isCompletedBefore is
        // true.
        if (isCompletedBefore && kycStatus is KycStatus.Completed) return

        saveKycStatus(kycStatus)

        // This re-reads the stored value after the write. Since isCompletedBefore is false here,
        // the check passes only when this status is Completed. Example: a stored false followed by
        // Completed notifies consumers once, and a second Completed then returns early.
        if (isCompletedBefore.not() && isKycCompleted(kycStatus.userId)) {
            consumers.forEach { it.onKycStatusChangedTo(kycStatus) }
        }
    }

    /**
     * Only consumers that implement MessageListener receive the id, through showError. All other
     * consumers skip it silently, and null is passed on as is.
     */
    fun setSessionId(id: String?) {
        consumers.forEach {
            (it as? MessageListener)?.showError(id)
        }
    }

    fun onTimeZoneChanged() {
        consumers.forEach { it.onTimeZoneChanged() }
    }

    fun onChatOpened() {
        consumers.forEach { it.onChatOpened() }
    }

    fun onBankLinked() {
        consumers.forEach { it.onBankLinked() }
    }

    /**
     * Only consumers that implement MessageListener receive the id, through showMessage. All other
     * consumers skip it silently, and null is passed on as is.
     */
    fun setUserId(id: String?) {
        consumers.forEach {
            (it as? MessageListener)?.showMessage(id)
        }
    }

    fun onSwipe() {
        consumers.forEach { it.onSwipe() }
    }

    fun onShareStarted() {
        consumers.forEach { it.onShareStarted() }
    }

    fun onTabSelected(title: String) {
        consumers.forEach { it.onTabSelected(title) }
    }

    fun onShareDone() {
        consumers.forEach { it.onShareDone() }
    }

    fun onFeatureUnlocked() {
        consumers.forEach { it.onFeatureUnlocked() }
    }

    fun onLoadingStarted(tag: String) {
        consumers.forEach { it.onLoadingStarted(tag) }
    }

    fun onBannerShown() {
        consumers.forEach { it.onBannerShown() }
    }

    fun onBannerClicked() {
        consumers.forEach { it.onBannerClicked() }
    }

    fun onRewardEarned() {
        consumers.forEach { it.onRewardEarned() }
    }

    fun onPhoneVerified() {
        consumers.forEach { it.onPhoneVerified() }
    }

    fun onDocumentUpload() {
        consumers.forEach { it.onDocumentUpload() }
    }

    fun onVerificationResult() {
        consumers.forEach { it.onVerificationResult() }
    }

    fun onKycResult() {
        consumers.forEach { it.onKycResult() }
    }

    fun onCountrySelected(country: String) {
        consumers.forEach { it.onCountrySelected(country) }
    }

    fun onAddressCopied() {
        consumers.forEach { it.onAddressCopied() }
    }

    fun onCardBlocked() {
        consumers.forEach { it.onCardBlocked() }
    }

    fun onEntityEvent(type: String, entityId: String, action: String) {
        consumers.forEach { it.onEntityEvent(type, entityId, action) }
    }

    fun onSellFailed(sellTransactionAnalytics: SellTransactionAnalytics) {
        consumers.forEach { it.onSellFailed(sellTransactionAnalytics) }
    }

    fun onSplashShown() {
        consumers.forEach { it.onSplashShown() }
    }

    fun onProfileViewed() {
        consumers.forEach { it.onProfileViewed() }
    }

    fun onSellCompleted(sellTransactionAnalytics: SellTransactionAnalytics) {
        consumers.forEach { it.onSellCompleted(sellTransactionAnalytics) }
    }
}
