/*
 * Runs card payments through the SDK's suspending APIs against the rule's backend. Before each
 * test, a phone sign-up is verified with the SMS code from the backend's log and its token is
 * stored, so every later call runs as that user. A card is bound first and then used to buy. Each
 * step that answers with a redirect is finished by confirm3ds, which plays the user's confirmation
 * and reads where the page sends the app. The tests cover a quote used twice, an SMS-confirmed
 * payment, a buy under the minimum and a wrong sign-up code.
 */
package server

import android.content.Context
import app.prefs2.SharedPrefsStore
import app.server.ServerAddress
import app.start.BackendRule
import io.weldano.core.server.error.AmountOffLimitsException
import io.weldano.core.server.error.RateChangedException
import io.weldano.core.server.error.ValidationException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tracking.SdkConfig
import tracking.create
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class CardBuyTest {

    @get:Rule
    val standIn = BackendRule()
    private val backend get() = standIn.backend
    private lateinit var sdk: SdkConfig
    /**
     * The return address given to every payment; the address the confirmed 3DS page sends the app
     * to is expected to start with it.
     */
    private val redirectUrl = "https://3ds.payments.example/?"

    @Before
    fun signUp() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        sdk = SdkConfig.create(app, ServerAddress.baseUrl, false, "0", "0", "af", "device", "Android 35", false, null)
        val started = sdk.getStorage().signUp("DE", "+4915100001", null, null, null)
        val code = backend.log.last { it.startsWith("SMS to +4915100001") }.substringAfterLast(' ')
        // started.step and started.key tie the code to this sign-up.
        val verified = sdk.getStorage().verifySignUp(started.step, started.key!!, code, null, null)
        SharedPrefsStore(app.getSharedPreferences("weldano", Context.MODE_PRIVATE), true).putString("weldano_token", verified.token!!)
    }

    @After
    fun forgetBackend() {
        System.clearProperty("weldano.backend")
    }

    /** Confirms the bank's 3DS page as the user would in the web view; returns where it sends the app. */
    private fun confirm3ds(page: String): String {
        // Appending /confirm to the page's address acts as the user's confirmation.
        val connection = URL("$page/confirm").openConnection() as HttpURLConnection
        // Redirects are not followed, so the Location header of the page's own answer can be read
        // instead of requesting the address it points to.
        connection.instanceFollowRedirects = false
        return connection.getHeaderField("Location").also { connection.disconnect() }
    }

    @Test
    fun bindsACardAndBuysCryptoThroughThe3dsPage() = runBlocking {
        val bind = sdk.getConfigApi().payByCard("Ann Lee", "4111111111111111", "123", "12", "30", redirectUrl,
            24, "en", 800, 400, 0, "test", true, 800, 400, null, null)
        // Once its 3DS page is confirmed, binding the card sends the app back to redirectUrl, and
        // the card's status becomes succeeded.
        assertTrue(confirm3ds(bind.redirect!!.uriTemplate).startsWith(redirectUrl))
        assertEquals("succeeded", sdk.getConfigApi().getCard(bind.id!!).status)

        val buys = sdk.getUserApi().paymentService
        // The quote's token fixes the amounts, and payByCard takes it in place of an amount.
        val quote = buys.convert("EUR", "BTC", "100", false)
        val order = buys.payByCard(bind.id!!, "123", quote.token, redirectUrl, 24, "en", 800, 400, 0, "test", true, 800, 400, null, null)
        // The order stays pending until its own 3DS page is confirmed, and it is completed after
        // that.
        assertEquals("pending", order.status)
        confirm3ds(order.redirect!!.uriTemplate)

        assertEquals("completed", buys.getTransactionStatus(order.id!!).status)
        val btc = sdk.getSessionApi().getPairs("EUR").first { it.currency == "BTC" }
        // The user is new, so the BTC balance equals exactly the BTC amount the quote promised.
        assertEquals(quote.kind.getAmount("BTC")!!.toDouble(), btc.balance, 1e-9)

        // A quote pays for one order only.
        val reused = runCatching { buys.payByCard(bind.id!!, "123", quote.token, redirectUrl, 24, "en", 800, 400, 0, "test", true, 800, 400, null, null) }
        // A second payment with the same token fails with RateChangedException.
        assertTrue(reused.exceptionOrNull() is RateChangedException)
    }

    @Test
    fun aPaymentWithThePinIsConfirmedByTheSmsCode() = runBlocking {
        val bind = sdk.getConfigApi().payByCard("Ann Lee", "4111111111111111", "123", "12", "30", redirectUrl,
            24, "en", 800, 400, 0, "test", true, 800, 400, null, null)
        confirm3ds(bind.redirect!!.uriTemplate)
        val buys = sdk.getUserApi().paymentService
        val quote = buys.convert("EUR", "ETH", "50", false)
        // The same call as a plain buy, except that "1234" is passed where the other payments pass
        // null. The order's next step is then OTP rather than a 3DS page.
        val order = buys.payByCard(bind.id!!, "123", quote.token, redirectUrl, 24, "en", 800, 400, 0, "test", true, 800, 400, "1234", null)
        assertEquals("OTP", order.next)

        // The payment code is the last word of the latest log line that mentions "your payment
        // code".
        val code = backend.log.last { it.contains("your payment code") }.substringAfterLast(' ')
        assertEquals("success", sdk.getConfigApi().confirmPayment(order.id, code).result)
        assertEquals("completed", buys.getTransactionStatus(order.id!!).status)
    }

    @Test
    fun aBuyBelowTheMinimumIsOffLimits() = runBlocking {
        val bind = sdk.getConfigApi().payByCard("Ann Lee", "5555555555554444", "123", "12", "30", redirectUrl,
            24, "en", 800, 400, 0, "test", true, 800, 400, null, null)
        confirm3ds(bind.redirect!!.uriTemplate)
        // The quote for 1 EUR of ETH is still given; only payByCard refuses it.
        val quote = sdk.getUserApi().paymentService.convert("EUR", "ETH", "1", false)
        val error = runCatching {
            sdk.getUserApi().paymentService.payByCard(bind.id!!, "123", quote.token, redirectUrl, 24, "en", 800, 400, 0, "test", true, 800, 400, null, null)
        }.exceptionOrNull()
        assertTrue(error is AmountOffLimitsException)
        // The refusal carries the backend's numeric code, checked here as 400005.
        assertEquals(400005L, (error as AmountOffLimitsException).code)
    }

    @Test
    fun aWrongCodeIsReportedAsAFieldError() = runBlocking {
        val started = sdk.getStorage().signUp("DE", "+4915100002", null, null, null)
        val sent = backend.log.last { it.startsWith("SMS to +4915100002") }.substringAfterLast(' ')
        // Picks a code that surely differs from the one sent: 0000, or 1111 when 0000 was the code
        // sent.
        val wrong = if (sent == "0000") "1111" else "0000"
        val error = runCatching { sdk.getStorage().verifySignUp(started.step, started.key!!, wrong, null, null) }.exceptionOrNull()
        assertTrue(error is ValidationException)
        // The error's data is keyed by field, and the wrong code is reported under "code".
        assertTrue((error as ValidationException).data!!.containsKey("code"))
    }
}
