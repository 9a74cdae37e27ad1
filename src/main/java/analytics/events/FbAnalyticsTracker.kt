/*
 * Adapts the app's AnalyticsActions callbacks to a Facebook AppEventsLogger. A handful of
 * callbacks map to an AnalyticsEvent and pass through the private logEvent helper, which resolves
 * the event name and supplies an empty Bundle when no parameters are given. One callback reports a
 * purchase through logPurchase instead. The remaining overrides have empty bodies, so those stages
 * produce no Facebook event. The logger is the only state and is held for the tracker's lifetime;
 * no call order is required, and each callback sends at most one event.
 */
package analytics.events

import android.os.Bundle
import androidx.core.os.bundleOf
import app.analytics.AnalyticsActions
import com.weldano.analytics.ConverterTypeAnalytics
import com.weldano.analytics.InTransactionAnalytics
import com.weldano.analytics.KycStatus
import com.weldano.analytics.OperationAnalytics
import com.weldano.analytics.OutTransactionAnalytics
import com.weldano.analytics.SellTransactionAnalytics
import com.weldano.analytics.WithdrawTransactionAnalytics
import java.math.BigDecimal
import java.util.Currency
import java.util.Locale
import com.facebook.appevents.AppEventsLogger
import logging.Logger2

/**
 * Takes a ready AppEventsLogger from the caller and neither creates nor configures it, so every
 * event leaves through this single consumer.
 */
class FbAnalyticsTracker(private val consumer: AppEventsLogger) : AnalyticsActions {

    // Events without an explicit name are sent as the lowercased enum name
    private fun logEvent(event: AnalyticsEvent, bundle: Bundle? = null) {
        // Locale.US keeps the fallback name fixed across devices: under a Turkish locale SIGN_IN
        // would lowercase to a dotless ı and arrive as a different event. A null bundle becomes
        // Bundle.EMPTY, so the logger always receives a non-null, parameterless Bundle.
        consumer.logEvent(
            event.eventName ?: event.name.lowercase(Locale.US),
            bundle ?: Bundle.EMPTY
        )
    }

    /**
     * Empty bodies such as this one implement AnalyticsActions without sending anything. Adding a
     * Facebook event for a stage means calling logEvent here with a new or existing
     * AnalyticsEvent.
     */
    override fun onStageA0() {
    }

    override fun onStageA1() {

    }

    override fun onStageB() {

    }

    override fun onOperationStageB0(analytics: OperationAnalytics) {

    }

    override fun onStageB1() {

    }

    override fun onStageC() {

    }

    override fun onStageC0() {

    }

    override fun onStageC1() {

    }

    override fun onStageD() {

    }

    override fun onStageD0() {

    }

    override fun onStageD1() {

    }

    override fun onStageE() {

    }

    override fun onStageE0() {

    }

    override fun onStageF() {

    }

    override fun onStageFWithText(text: String) {

    }

    override fun onStageF1() {

    }

    override fun onStageG() {

    }

    override fun onStageGWithTexts(text1: String, text2: String, text3: String) {

    }

    override fun onStageG1() {

    }

    override fun onStageH() {

    }

    override fun onStageH0() {

    }

    override fun onOperationStageH1(analytics: OperationAnalytics) {

    }

    override fun onStageI() {

    }

    override fun onStageI0() {

    }

    override fun onStageI1() {

    }

    override fun onStageJWithIndex(index: Int) {

    }

    override fun onStageJ0() {

    }

    override fun onStageJWithText(text: String) {

    }

    override fun onStageK() {

    }

    override fun onStageK0() {
        // ADD_CARD carries an explicit name, so it is sent as fb_mobile_add_payment_info with no
        // parameters.
        logEvent(AnalyticsEvent.ADD_CARD)
    }

    override fun onStageK1() {

    }

    override fun onStageL() {

    }

    override fun onStageL0() {

    }

    override fun onStageL1() {

    }

    override fun onStageM() {

    }

    override fun onStageMWithFlag(flag: Boolean) {

    }

    override fun onStageM1() {

    }

    override fun onStageN() {

    }

    override fun onSellStageN0(analytics: SellTransactionAnalytics) {

    }

    override fun onStageN1() {

    }

    override fun onStageO() {

    }

    override fun onStageO0() {

    }

    override fun onStageOWithText(text: String) {

    }

    override fun onWithdrawStageP(analytics: WithdrawTransactionAnalytics) {

    }

    override fun onStageP0() {

    }

    override fun onStageP1() {

    }

    override fun onStageQ() {

    }

    override fun onStageQWithText(text: String) {

    }

    override fun onStageQ1() {

    }

    override fun onConverterType(analytics: ConverterTypeAnalytics) {

    }

    override fun onStageR0() {

    }

    override fun onStageR1() {

    }

    override fun onStageS() {

    }

    override fun onStageSWithText(text: String) {

    }

    override fun onStageS1() {

    }

    override fun onStageT() {

    }

    override fun onStageT0() {

    }

    override fun onStageT1() {

    }

    override fun onStageU() {

    }

    override fun onStageU0() {

    }

    override fun onAmountStageU1(currency: String, amount: Double, otherCurrency: String, otherAmount: Double) {
        // Purchases bypass AnalyticsEvent and logEvent and go through the logger's purchase call,
        // which takes a BigDecimal amount and a java.util.Currency rather than a Bundle.
        try {
            // Building the BigDecimal from the Double's text keeps its shortest decimal form, e.g.
            // 0.1 stays 0.1 rather than the binary expansion 0.1000000000000000055….
            // Currency.getInstance accepts only an exact ISO 4217 code, so "USD" works while "usd"
            // or an unknown code throws IllegalArgumentException.
            consumer.logPurchase(BigDecimal(amount.toString()), Currency.getInstance(currency))
        } catch (e: Exception) {
            // Any exception from the conversion or the logger call is caught here. The purchase is
            // dropped and only a log line naming the currency remains, so callers never see the
            // failure.
            Logger2.error("Can't parse currency $currency")
        }
    }

    override fun onStageV() {

    }

    override fun onStageV0() {

    }

    override fun onStageV1() {

    }

    override fun onStageWWithText(text: String) {

    }

    override fun onStageW0() {
        // CLICK_SETTINGS_TAB has no explicit name, so logEvent sends it as click_settings_tab.
        logEvent(AnalyticsEvent.CLICK_SETTINGS_TAB)
    }

    override fun onStageW1() {

    }

    override fun onStageX() {

    }

    override fun onStageX0() {

    }

    override fun onStageX1() {

    }

    override fun onStageY() {

    }

    override fun onStageY0() {

    }

    override fun onStageY1() {

    }

    override fun onStageZ() {

    }

    override fun onStageZ0() {

    }

    override fun onStageZ1() {

    }

    override fun onStageLowerA() {

    }

    override fun onStageLowerA0() {

    }

    override fun onStageLowerA1() {

    }

    override fun onStageLowerA2() {

    }

    override fun onStageLowerB() {

    }

    override fun onStageLowerB0() {

    }

    override fun onStageLowerB1() {

    }

    override fun onStageLowerB2() {

    }

    override fun onStageLowerC() {

    }

    override fun onStageLowerC0() {

    }

    override fun onStageLowerC2() {

    }

    override fun onStageLowerD() {

    }

    override fun onStageLowerD0() {

    }

    override fun onStageLowerD1() {

    }

    override fun onStageLowerD2() {

    }

    override fun onStageLowerE() {

    }

    override fun onStageLowerE0() {

    }

    override fun onAmountStageLowerE1(currency: String, amount: Double, otherCurrency: String, otherAmount: Double) {

    }

    override fun onStageLowerE2() {

    }

    override fun onOutStageF(analytics: OutTransactionAnalytics) {

    }

    override fun onStageLowerF0() {

    }

    override fun onStageLowerF1() {

    }

    override fun onStageLowerFWithText(text: String) {

    }

    override fun onStageLowerG() {

    }

    override fun onStageLowerG0() {

    }

    override fun onStageLowerG1() {

    }

    override fun onStageLowerG2() {
        // Sent as fb_mobile_complete_registration with an empty bundle.
        logEvent(AnalyticsEvent.COMPLETE_REGISTRATION)
    }

    override fun onStageLowerH() {

    }

    override fun onStageLowerH0() {

    }

    override fun onStageLowerH1() {

    }

    override fun onStageLowerHWithText(text: String) {

    }

    override fun onStageLowerI() {

    }

    override fun onStageLowerI0() {

    }

    override fun onKycStageLowerI1(status: KycStatus) {
        // Sent as fb_mobile_level_achieved with an empty bundle, so the event carries nothing
        // beyond its name.
        logEvent(AnalyticsEvent.KYC_SUCCEED)
    }

    override fun onStageLowerIWithText(text: String) {

    }

    override fun onStageLowerJWithText(text: String) {

    }

    override fun onStageLowerJ0WithText(text: String) {

    }

    override fun onOperationStageLowerJ1(analytics: OperationAnalytics) {

    }

    override fun onStageLowerJ2() {

    }

    override fun onStageLowerK() {

    }

    override fun onStageLowerK0() {

    }

    override fun onStageLowerKWithText(text: String) {

    }

    override fun onOutStageLowerK2(analytics: OutTransactionAnalytics) {

    }

    override fun onStageLowerL() {

    }

    override fun onStageLowerL0() {

    }

    override fun onStageLowerL1() {

    }

    override fun onStageLowerL2() {

    }

    override fun onStageLowerM() {

    }

    override fun onInStageLowerM0(analytics: InTransactionAnalytics) {

    }

    override fun onWithdrawStageLowerM1(analytics: WithdrawTransactionAnalytics) {

    }

    override fun onStageLowerMWithText(text: String) {

    }

    override fun onStageLowerN() {

    }

    override fun onStageLowerN0() {

    }

    override fun onStageLowerN1() {

    }

    override fun onStageLowerO() {

    }

    override fun onStageLowerO0() {

    }

    override fun onStageLowerO1() {

    }

    override fun onSellStageLowerP(analytics: SellTransactionAnalytics) {

    }

    override fun onStageLowerP0() {

    }

    override fun onStageLowerP1() {

    }

    override fun onStageLowerQ() {

    }

    override fun onStageLowerQWithTexts(text1: String, text2: String, text3: String) {

    }

    override fun onStageLowerQ1() {
        // SIGN_IN has no explicit name and goes out as sign_in with no parameters.
        logEvent(AnalyticsEvent.SIGN_IN)
    }

    override fun onStageLowerR() {

    }

    override fun onAmountStageLowerR0(currency: String, amount: Double) {
        // The amount goes under _valueToSum as a Double and the currency string under fb_currency
        // exactly as given. Unlike the purchase path there is no Currency parsing, so a code such
        // as usd is forwarded unchanged instead of being rejected.
        logEvent(
            AnalyticsEvent.INITIAL_TRANSACTION,
            bundleOf(
                "_valueToSum" to amount,
                "fb_currency" to currency
            )
        )
    }

    override fun onStageLowerR1() {

    }

    override fun onStageLowerS() {

    }

    override fun onStageLowerS0() {

    }

    override fun onSellStageLowerS1(analytics: SellTransactionAnalytics) {
        // Uses the same four keys as the withdraw event: fiat amount and currency under
        // _valueToSum and fb_currency, crypto values under custom keys. bundleOf picks the Bundle
        // type from each value at runtime, so the getters' return types decide how entries are
        // stored. A value type it cannot store makes it throw IllegalArgumentException.
        logEvent(
            AnalyticsEvent.SELL_COMPLETED,
            bundleOf(
                "_valueToSum" to analytics.getFiatAmount(),
                "fb_currency" to analytics.getFiatCurrency(),
                "crypto_amount" to analytics.getCryptoAmount(),
                "crypto_currency" to analytics.getCryptoCurrency()
            )
        )
    }

    override fun onStageLowerT() {

    }

    override fun onStageLowerT0() {

    }

    override fun onStageLowerT1() {

    }

    override fun onStageLowerU() {

    }

    override fun onStageLowerU0() {

    }

    override fun onStageLowerU1() {

    }

    override fun onStageLowerV() {

    }

    override fun onStageLowerV0() {

    }

    override fun onStageLowerV1() {

    }

    override fun onStageLowerW() {

    }

    override fun onStageLowerW0() {

    }

    override fun onStageLowerW1() {

    }

    override fun onStageLowerX() {

    }

    override fun onStageLowerX0() {

    }

    override fun onStageLowerX1() {

    }

    override fun onStageLowerY() {

    }

    override fun onStageLowerY0() {

    }

    override fun onInStageLowerY1(analytics: InTransactionAnalytics) {

    }

    override fun onStageLowerZWithText(text: String) {

    }

    override fun onStageLowerZ0() {

    }

    override fun onStageLowerZ1() {

    }

    override fun onWithdrawStageA(analytics: WithdrawTransactionAnalytics) {
        // Builds the same bundle as the sell event, here from WithdrawTransactionAnalytics, so the
        // two differ only in the event name af_completed_withdraw.
        logEvent(
            AnalyticsEvent.WITHDRAW_COMPLETED,
            bundleOf(
                "_valueToSum" to analytics.getFiatAmount(),
                "fb_currency" to analytics.getFiatCurrency(),
                "crypto_amount" to analytics.getCryptoAmount(),
                "crypto_currency" to analytics.getCryptoCurrency()
            )
        )
    }

}
