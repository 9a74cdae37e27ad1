package ui.userblocked

import api.request.VerifyRequest
import app.manager.AuthInteractor
import app.start.AppTestRunner
import app.start.BackendRule
import app.start.ReturningUser
import app.start.Screens
import app.start.Screens.texts
import app.start.Screens.top
import app.start.Screens.waitUntil
import app.start.StartApp
import io.reactivex.Single
import io.reactivex.observers.TestObserver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.GraphicsMode
import server.Backend

/** A user whose password is tried wrong too many times is blocked: the app shows the blocked screen. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UserBlockedTest {

    @get:Rule
    val standIn = BackendRule()
    private val backend get() = standIn.backend

    /** The stand-in's answer to a call that answers on the app's schedulers (the main looper among them). */
    private fun <T : Any> answer(call: Single<T>): TestObserver<T> =
        call.test().also { observer -> waitUntil("the stand-in's answer") { observer.valueCount() + observer.errorCount() > 0 } }

    @Test
    fun tooManyWrongPasswordsLeadToTheBlockedScreen() {
        ReturningUser.create(backend, "ann@example.com")
        // Someone signs in with the user's e-mail elsewhere, as the app's sign-in does, and tries wrong passwords.
        val auth = GlobalContext.get().get<AuthInteractor>()
        val started = answer(auth.signUpByPhone(email = "ann@example.com", country = "de", agreeTerms = true)).values().single()
        val code = ReturningUser.codeSentTo(backend, "ann@example.com")
        val passwordStep = answer(auth.verifyDocument("user22/sign-in/${started.next}", VerifyRequest(started.key, code, null, null), null)).values().single()
        val answers = (1..Backend.MAX_PASSWORD_TRIES).map {
            answer(auth.verifyDocument("user22/sign-in/${passwordStep.next}", VerifyRequest(passwordStep.key, null, "Wrong$it!", null), null)).errors().single().message
        }
        assertEquals("The account is blocked after too many login attempts", answers.last())

        val activity = StartApp.launch(passcode = null)
        waitUntil("the blocked screen") { top(activity) is UserIsBlockedFragment }
        assertTrue(texts(top(activity)!!.requireView()).contains("Too many login attempts"))
        Screens.screenshot(activity, "user-blocked")
    }
}
