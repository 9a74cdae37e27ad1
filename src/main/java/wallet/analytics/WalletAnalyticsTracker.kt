/*
 * Receives flow callbacks from two listener interfaces and turns some of them into named analytics
 * events or profile updates on the injected SettingsStore; the rest do nothing. A reporting
 * callback either sends a bare event, or first packs its arguments into a JSONObject through
 * toJsonObject and then hands it to track. Those arguments are a single key/value pair, or the
 * pairs built by a transaction-analytics object. track resolves the reported name from
 * WalletEvent, so the string sent comes from the enum's value and not from the callback's name.
 * Two callbacks skip track and call identify or updateProfile on the store directly, and no state
 * is kept beyond the two constructor fields.
 */
package wallet.analytics

import android.content.Context
import app.analytics.AnalyticsActions
import app.analytics.MessageListener
import com.weldano.analytics.ConverterTypeAnalytics
import com.weldano.analytics.InTransactionAnalytics
import com.weldano.analytics.KycStatus
import com.weldano.analytics.OperationAnalytics
import com.weldano.analytics.OutTransactionAnalytics
import com.weldano.analytics.SellTransactionAnalytics
import com.weldano.analytics.WithdrawTransactionAnalytics
import tracking.SettingsStore
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

/**
 * One instance serves both interfaces, so it can be registered wherever either listener is
 * expected, and every event or profile change it produces goes to the single store passed in.
 */
class WalletAnalyticsTracker(
    private val context: Context,
    private val consumer: SettingsStore,
) : AnalyticsActions, MessageListener {
    /**
     * Pairs are put in list order, so a later pair with the same key overwrites an earlier one. A
     * pair with a null value makes put remove that key instead of storing JSON null, so ("x" to
     * null) leaves no "x" in the result.
     */
    private fun toJsonObject(pairs: List<Pair<String, Any?>>): JSONObject {
        val jsonParams = JSONObject()
        // put throws JSONException for values it cannot hold, such as a NaN or infinite Double.
        // forEach then stops, and the catch returns only the pairs put before the failure: [("a"
        // to 1), ("b" to Double.NaN), ("c" to 2)] yields {"a":1}, and "c" is lost as well.
        return try {
            pairs.forEach { jsonParams.put(it.first, it.second) }
            jsonParams
        } catch (e: JSONException) {
            // The error is only printed and a non-null object is still returned, so a bad value
            // costs the caller its properties but the event is still sent.
            e.printStackTrace()
            System.err.println("Invalid JSON")
            jsonParams
        }
    }

    // Events without an explicit value are reported under their lowercase constant name
    private fun track(event: WalletEvent, json: JSONObject? = null) {
        // Locale.US fixes the lowercase mapping regardless of the device language, so the fallback
        // name does not change with locale settings. Each constant shown carries a value, so
        // WALL_SIGN_IN_PASS, for example, is sent as "wall_sign-in_pass".
        val name = event.value ?: event.name.lowercase(Locale.US)
        // toJsonObject never returns null, so every callback that builds properties reaches
        // trackEventWithProperties even when the object ends up empty; only the bare calls such as
        // onStageD take the trackEvent branch.
        if (json != null)
            consumer.trackEventWithProperties(name, json)
        else
            consumer.trackEvent(name)
    }

    override fun onWithdrawStageA(analytics: WithdrawTransactionAnalytics) {
    }

    override fun onStageA0() {
    }

    override fun onStageA1() {
    }

    override fun onStageB() {
    }

    /**
     * The pairs from buildParams become the event properties unchanged, apart from the null-value
     * and non-finite-number handling in toJsonObject.
     */
    override fun onOperationStageB0(analytics: OperationAnalytics) {
        val json = toJsonObject(analytics.buildParams())
        track(WalletEvent.WALL_TOP_UP_CLICK, json)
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
        track(WalletEvent.WALL_SIGN_IN_PASS)
    }

    override fun onStageD0() {
    }

    override fun onStageD1() {
    }

    override fun onStageE() {
        track(WalletEvent.WALL_SIGN_IN_SUBSCRIBE)
    }

    override fun onStageE0() {
    }

    /**
     * The message is handed to identify on the store instead of being logged as an event, and a
     * null message is passed along as null.
     */
    override fun showError(message: String?) {
        consumer.identify(message)
    }

    override fun onStageF() {
    }

    /**
     * The text goes under the key "code", paired with the sign-in error event; the caller decides
     * what the text holds.
     */
    override fun onStageFWithText(text: String) {
        val json = toJsonObject(listOf("code" to text))
        track(WalletEvent.WALL_SIGN_IN_ERROR, json)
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

    /**
     * Uses the same buildParams source as onOperationStageB0 and differs only in the event name,
     * so both top-up events carry properties built the same way.
     */
    override fun onOperationStageH1(analytics: OperationAnalytics) {
        val json = toJsonObject(analytics.buildParams())
        track(WalletEvent.WALL_TOP_UP_QR, json)
    }

    override fun onStageI() {
    }

    override fun onStageI0() {
    }

    override fun onStageI1() {
    }

    /**
     * The Int index is stored as a JSON number under "page", not as text.
     */
    override fun onStageJWithIndex(index: Int) {
        val json = toJsonObject(listOf("page" to index))
        track(WalletEvent.WALL_SIGN_IN_WELCOME, json)
    }

    override fun onStageJ0() {
    }

    /**
     * Several sign-in callbacks report their text under the same "stage" key, so the event name is
     * what tells them apart.
     */
    override fun onStageJWithText(text: String) {
        val json = toJsonObject(listOf("stage" to text))
        track(WalletEvent.WALL_SIGN_IN_EMAIL_GET_CODE, json)
    }

    override fun onStageK() {
    }

    override fun onStageK0() {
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
        track(WalletEvent.WALL_SIGN_IN_EMAIL)
    }

    override fun onSellStageN0(analytics: SellTransactionAnalytics) {
    }

    override fun onStageN1() {
    }

    override fun onStageO() {
    }

    override fun onStageO0() {
    }

    /**
     * onStageLowerJ0WithText sends this same event name with a "method" key, so events under this
     * name can carry either a "country" or a "method" property.
     */
    override fun onStageOWithText(text: String) {
        val json = toJsonObject(listOf("country" to text))
        track(WalletEvent.WALL_SIGN_IN_EMAIL_COUNTRY, json)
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
        val json = toJsonObject(listOf("stage" to text))
        track(WalletEvent.WALL_SIGN_IN_RESENT_CODE, json)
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

    override fun onAmountStageU1(
        firstCurrency: String,
        firstAmount: Double,
        secondCurrency: String,
        secondAmount: Double
    ) {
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

    /**
     * A null message becomes an empty string so that the "email" key is still written, because
     * putting null would remove the key. The object goes to updateProfile, not to an event.
     */
    override fun showMessage(message: String?) {
        val json = toJsonObject(listOf("email" to (message ?: "")))
        consumer.updateProfile(json)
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

    override fun onAmountStageLowerE1(
        firstCurrency: String, firstAmount: Double, secondCurrency: String, secondAmount: Double
    ) {
    }

    override fun onStageLowerE2() {
    }

    /**
     * The send start and confirm events take their properties from OutTransactionAnalytics, while
     * the send click in onOperationStageLowerJ1 uses OperationAnalytics, so the property keys can
     * differ between these steps.
     */
    override fun onOutStageF(analytics: OutTransactionAnalytics) {
        val json = toJsonObject(analytics.buildParams())
        track(WalletEvent.WALL_SEND_START, json)
    }

    override fun onStageLowerF0() {
    }

    /**
     * KYC_START is reported as "KYC_start", a different name from the "wall_KYC_start" that
     * onStageLowerN0 sends.
     */
    override fun onStageLowerF1() {
        track(WalletEvent.KYC_START)
    }

    override fun onStageLowerFWithText(text: String) {
        val json = toJsonObject(listOf("stage" to text))
        track(WalletEvent.WALL_SIGN_IN_EMAIL_CODE, json)
    }

    override fun onStageLowerG() {
    }

    override fun onStageLowerG0() {
    }

    override fun onStageLowerG1() {
    }

    override fun onStageLowerG2() {
    }

    override fun onStageLowerH() {
        track(WalletEvent.WALL_SIGN_IN_SENT_CODE_TO_OTHER_PHONE)
    }

    override fun onStageLowerH0() {
    }

    override fun onStageLowerH1() {
    }

    override fun onStageLowerHWithText(text: String) {
        val json = toJsonObject(listOf("stage" to text))
        track(WalletEvent.WALL_SIGN_IN_SUPPORT, json)
    }

    override fun onStageLowerI() {
    }

    override fun onStageLowerI0() {
    }

    override fun onKycStageLowerI1(status: KycStatus) {
    }

    override fun onStageLowerIWithText(text: String) {
        val json = toJsonObject(listOf("stage" to text))
        track(WalletEvent.WALL_SIGN_IN_SENT_CODE_TO_OTHER_EMAIL, json)
    }

    override fun onStageLowerJWithText(text: String) {
        val json = toJsonObject(listOf("country" to text))
        track(WalletEvent.WALL_SIGN_IN_PHONE_GET_CODE, json)
    }

    override fun onStageLowerJ0WithText(text: String) {
        val json = toJsonObject(listOf("method" to text))
        track(WalletEvent.WALL_SIGN_IN_EMAIL_COUNTRY, json)
    }

    /**
     * Click events read their pairs from an OperationAnalytics through buildParams, the same way
     * the top-up click and QR callbacks do.
     */
    override fun onOperationStageLowerJ1(analytics: OperationAnalytics) {
        val json = toJsonObject(analytics.buildParams())
        track(WalletEvent.WALL_SEND_CLICK, json)
    }

    override fun onStageLowerJ2() {
    }

    override fun onStageLowerK() {
    }

    override fun onStageLowerK0() {
    }

    override fun onStageLowerKWithText(text: String) {
        val json = toJsonObject(listOf("stage" to text))
        track(WalletEvent.WALL_SIGN_IN_EMAIL_RESENT_CODE, json)
    }

    override fun onOutStageLowerK2(analytics: OutTransactionAnalytics) {
        val json = toJsonObject(analytics.buildParams())
        track(WalletEvent.WALL_SEND_CONFIRM, json)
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
        // Reported as "wall_onboarding_KYC-start", which is a separate name from both KYC start
        // events.
        track(WalletEvent.WALL_ONBOARDING_KYC_START)
    }

    /**
     * InTransactionAnalytics supplies its pairs through toPairs rather than buildParams.
     * onInStageLowerY1 sends the same event from the same type, so both paths report
     * wall_top-up_start with properties built the same way.
     */
    override fun onInStageLowerM0(analytics: InTransactionAnalytics) {
        val json = toJsonObject(analytics.toPairs())
        track(WalletEvent.WALL_TOP_UP_START, json)
    }

    override fun onWithdrawStageLowerM1(analytics: WithdrawTransactionAnalytics) {
    }

    /**
     * The text goes under "code", the same key the sign-in error uses, but it is attached to the
     * KYC failure event.
     */
    override fun onStageLowerMWithText(text: String) {
        val json = toJsonObject(listOf("code" to text))
        track(WalletEvent.WALL_KYC_FAILED, json)
    }

    override fun onStageLowerN() {
    }

    override fun onStageLowerN0() {
        track(WalletEvent.WALL_KYC_START)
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
    }

    override fun onStageLowerR() {
    }

    override fun onAmountStageLowerR0(currency: String, amount: Double) {
    }

    override fun onStageLowerR1() {
        track(WalletEvent.WALL_SIGN_IN_PHONE_CODE)
    }

    override fun onStageLowerS() {
    }

    override fun onStageLowerS0() {
    }

    override fun onSellStageLowerS1(analytics: SellTransactionAnalytics) {
    }

    override fun onStageLowerT() {
    }

    /**
     * KYC_FINISH and KYC_SUCCEED, sent from onStageLowerY0, are separate names, so finishing and
     * succeeding are recorded as different events.
     */
    override fun onStageLowerT0() {
        track(WalletEvent.KYC_FINISH)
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

    /**
     * A bare event that carries no properties about the skip.
     */
    override fun onStageLowerX0() {
        track(WalletEvent.WALL_KYC_SKIP)
    }

    override fun onStageLowerX1() {
    }

    /**
     * The counterpart of onStageE: both are bare events, and they differ only in the subscribe or
     * no-subscribe name.
     */
    override fun onStageLowerY() {
        track(WalletEvent.WALL_SIGN_IN_NO_SUBSCRIBE)
    }

    override fun onStageLowerY0() {
        track(WalletEvent.KYC_SUCCEED)
    }

    /**
     * Sends the same top-up start event as onInStageLowerM0 from a second callback, so the event
     * alone does not show which of the two callbacks fired.
     */
    override fun onInStageLowerY1(analytics: InTransactionAnalytics) {
        val json = toJsonObject(analytics.toPairs())
        track(WalletEvent.WALL_TOP_UP_START, json)
    }

    override fun onStageLowerZWithText(text: String) {
    }

    override fun onStageLowerZ0() {
    }

    override fun onStageLowerZ1() {
    }
}
