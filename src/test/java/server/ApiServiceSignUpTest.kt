/*
 * Drives the Rx ApiService taken from Koin against the rule's backend. It signs in by phone, reads
 * the SMS code back from the backend's log, then reads wallets and a buy quote once the token is
 * stored. Each call blocks with blockingGet, so the steps run strictly in order and each one uses
 * the previous answer.
 */
package server

import android.app.Application
import android.content.Context
import api.request.SignUpRequest
import api.request.VerifyRequest
import app.api2.ApiService
import app.prefs2.SharedPrefsStore
import app.start.BackendRule
import app.start.StartApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Rx API service the repositories use, as MainApplication's Koin modules join it. */
@RunWith(RobolectricTestRunner::class)
class ApiServiceSignUpTest {

    @get:Rule
    val standIn = BackendRule()
    private val backend get() = standIn.backend
    private lateinit var app: Application

    @Before
    fun startBackend() {
        app = RuntimeEnvironment.getApplication()
        StartApp.prepareDevice()
    }

    @After
    fun forgetBackend() {
        // Cleared so that no weldano.backend value carries over into the next test in the same
        // JVM.
        System.clearProperty("weldano.backend")
    }

    @Test
    fun signsUpByPhoneThenReadsWalletsAndABuyQuote() {
        val api = org.koin.core.context.GlobalContext.get().get<ApiService>()

        val started = api.signIn(SignUpRequest("US", "+15550002", null)).blockingGet().data!!
        assertEquals("verify-phone", started.next)
        // The code is the last space-separated word of the latest log line starting with "SMS to"
        // and this number, so a resent code replaces an earlier one.
        val code = backend.log.last { it.startsWith("SMS to +15550002") }.substringAfterLast(' ')

        // The sign-in screens post the code to "<flow>/<step>", e.g. user22/sign-in/verify-phone.
        val verified = api.postToUrl("user22/sign-in/" + started.next, VerifyRequest(started.key, code, null, null), null)
            .blockingGet().data!!
        assertEquals("set-email", verified.next)
        // Stored before getWallets and getBuyRate, neither of which takes a token argument.
        SharedPrefsStore(app.getSharedPreferences("weldano", Context.MODE_PRIVATE), true).putString("weldano_token", verified.token!!)

        val wallets = api.getWallets("EUR").blockingGet().data!!
        // A new user gets these four wallets in this order, and BTC starts at zero.
        assertEquals(listOf("BTC", "ETH", "LTC", "USDT"), wallets.keys.toList())
        assertEquals(0.0, wallets.getValue("BTC").balance, 0.0)

        val quote = api.getBuyRate("EUR", "BTC", "100", false).blockingGet()
        assertNotNull(quote.token)
        // A buy of 100 EUR with a 2.5 % fee totals 100 × 1.025 = 102.50.
        assertEquals("102.50", quote.kind.getAmount("EUR"))
    }
}
