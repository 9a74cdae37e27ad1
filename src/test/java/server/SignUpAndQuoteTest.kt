/*
 * Signs up by phone through the SDK's suspending APIs, using the SMS code read from the backend's
 * log, and stores the returned token. It then reads the new user's wallets and a buy quote.
 * runBlocking keeps the calls in order on the test thread, and each step passes the next one its
 * key or token.
 */
package server

import android.content.Context
import app.entity.response.VerificationState
import app.prefs2.SharedPrefsStore
import app.server.ServerAddress
import app.start.BackendRule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tracking.SdkConfig
import tracking.create

@RunWith(RobolectricTestRunner::class)
class SignUpAndQuoteTest {

    @get:Rule
    val standIn = BackendRule()
    private val backend get() = standIn.backend

    @After
    fun forgetBackend() {
        System.clearProperty("weldano.backend")
    }

    /**
     * Takes the latest SMS to the recipient, so a resent code wins over an earlier one; the code
     * is that line's last space-separated word.
     */
    private fun codeSentTo(recipient: String): String =
        backend.log.last { it.startsWith("SMS to $recipient") }.substringAfterLast(' ')

    @Test
    fun signsUpByPhoneThenReadsWalletsAndABuyQuote() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val sdk = SdkConfig.create(app, ServerAddress.baseUrl, false, "0", "0", "af", "device", "Android 35", false, null)

        val started = sdk.getStorage().signUp("US", "+15550001", null, null, null)
        // A phone sign-up starts at PHONE and, once verified, moves on to SET_EMAIL.
        assertEquals(VerificationState.Step.PHONE, started.step)

        val verified = sdk.getStorage().verifySignUp(started.step, started.key!!, codeSentTo("+15550001"), null, null)
        assertEquals(VerificationState.Step.SET_EMAIL, verified.step)
        // The app keeps the API token in the "weldano" preferences, where every request reads it.
        SharedPrefsStore(app.getSharedPreferences("weldano", Context.MODE_PRIVATE), true).putString("weldano_token", verified.token!!)

        val wallets = sdk.getSessionApi().getPairs("EUR")
        assertEquals(listOf("BTC", "ETH", "LTC", "USDT"), wallets.map { it.currency })
        // A new user holds nothing: every wallet's balance is zero.
        assertTrue(wallets.all { it.balance == 0.0 })

        val quote = sdk.getUserApi().paymentService.convert("EUR", "BTC", "100", false)
        assertNotNull(quote.token)
        // For 100 EUR, format's EUR amount is 2.50, which is 2.5 % of 100. kind's amount is
        // 102.50, the sum of the two.
        assertEquals("2.50", quote.format.getAmount("EUR"))
        assertEquals("102.50", quote.kind.getAmount("EUR"))
    }
}
