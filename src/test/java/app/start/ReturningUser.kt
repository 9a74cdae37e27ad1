package app.start

import android.os.Looper
import api.request.VerifyRequest
import app.api2.ApiService
import app.auth.AuthRepository
import app.manager.AuthInteractor
import app.mainflow.MainFlowFragment
import com.weldano.core.databinding.FragmentPasscodeBinding
import com.weldano.models.entity.EditToken
import com.weldano.ui.app.AppActivity
import io.reactivex.Single
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import server.Backend

/**
 * A user who signed up before: made through the app's own AuthInteractor against the backend stand-in,
 * as the sign-up screens call it (e-mail, its code, personal data, password), the token kept by the
 * app's callback and the passcode stored by AuthRepository, as the passcode screen does.
 */
object ReturningUser {
    const val PASSWORD = "Secret12!"
    const val PASSCODE = "1234"

    /** With [checked], the identity provider has reviewed the user's check and completed it. */
    fun create(backend: Backend, email: String, name: String = "Ann", lastName: String = "Lee", checked: Boolean = false, passcode: String = PASSCODE) {
        StartApp.prepareDevice()
        val auth = GlobalContext.get().get<AuthInteractor>()
        val started = auth.signUpByPhone(email = email, country = "de", agreeTerms = true).await()
        val code = codeSentTo(backend, email)
        val verified = auth.verifyDocument("user22/sign-in/${started.next}", VerifyRequest(started.key, code, null, null), null).await()
        auth.signUp(name, lastName, "05/03/1990", false, EditToken(verified.editToken)).await()
        auth.verifyDocument("user22/change-password/set-password", VerifyRequest(null, null, null, PASSWORD), null).await()
        GlobalContext.get().get<AuthRepository>().changePassCode(passcode).toSingleDefault(Unit).await()
        if (checked) {
            val token = GlobalContext.get().get<AuthRepository>().getToken()!!
            backend.review(GlobalContext.get().get<ApiService>().getKycAccessToken(token, null).await().data!!.token, "GREEN")
        }
    }

    /** The code the stand-in last sent to [recipient] by SMS or e-mail, as the user reads it. */
    fun codeSentTo(backend: Backend, recipient: String): String =
        synchronized(backend.log) { backend.log.last { it.contains(" to $recipient: ") } }.substringAfterLast(' ')

    /** Launches the app as its launcher does and types the passcode on the lock screen's keypad. */
    fun launchAndUnlock(): AppActivity {
        val activity = StartApp.launch(passcode = null)
        Screens.waitUntil("the passcode screen") { Screens.top(activity) is app.fingerprint.PasscodeFragment }
        Screens.typePasscode(activity, PASSCODE)
        Screens.waitUntil("the main tabs") { Screens.top(activity)?.parentFragment is MainFlowFragment }
        return activity
    }

    /** Waits for a Single that answers on the app's schedulers (the main looper among them). */
    private fun <T : Any> Single<T>.await(): T {
        val observer = test()
        Screens.waitUntil("the stand-in's answer") { observer.valueCount() > 0 || observer.errorCount() > 0 }
        observer.assertNoErrors()
        return observer.values().single()
    }
}
