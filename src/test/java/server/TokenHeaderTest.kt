/*
 * Signs in by phone through the ApiService taken from Koin, using the SMS code from the backend's
 * log, and stores the token in preferences. It then calls setEmail and getKycAccessToken, which
 * also take the token as an argument. Every call blocks, so the token is stored before both of
 * these calls.
 */
package server

import android.app.Application
import android.content.Context
import api.request.EmailRequest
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

/** Calls that name the API token themselves, after the app has stored it, through the app's Koin. */
@RunWith(RobolectricTestRunner::class)
class TokenHeaderTest {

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
        System.clearProperty("weldano.backend")
    }

    @Test
    fun storedTokenAndTheCallsOwnTokenGoOutOnce() {
        val api = org.koin.core.context.GlobalContext.get().get<ApiService>()

        // signIn answers with a key and the name of the next step; the verification post below
        // uses both.
        val started = api.signIn(SignUpRequest("US", "+15550003", null)).blockingGet().data!!
        val code = backend.log.last { it.startsWith("SMS to +15550003") }.substringAfterLast(' ')
        val verified = api.postToUrl("user22/sign-in/" + started.next, VerifyRequest(started.key, code, null, null), null)
            .blockingGet().data!!
        val token = verified.token!!
        SharedPrefsStore(app.getSharedPreferences("weldano", Context.MODE_PRIVATE), true).putString("weldano_token", token)

        // Both send X-Api-Token themselves; the stored token must not be added to it.
        assertEquals("verify-email", api.setEmail(EmailRequest("a@example.com", false), null, token).blockingGet().data!!.next)
        // A token in the answer shows that the backend accepted the call with the token header it
        // was given.
        assertNotNull(api.getKycAccessToken(token, null).blockingGet().data!!.token)
    }
}
