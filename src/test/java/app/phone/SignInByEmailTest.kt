/*
 * Robolectric tests of e-mail sign-in on a fresh install against a BackendRule backend. codeScreen
 * deletes every shared preferences file, launches the app, and goes from the welcome carousel
 * through the e-mail form to the code screen. passwordScreen continues by entering the code the
 * backend recorded. The first test waits out the resend delay, then checks that the first code is
 * refused and the field clears before the new code passes. The second resets the password with an
 * e-mailed code, then on a second fresh install checks that the old password is refused and the
 * new one reaches the passcode screen.
 */
package app.phone

import android.os.Looper
import app.fingerprint.PasscodeFragment
import app.mainflow.MainFlowFragment
import app.signin.SignInWithEmailFragment
import app.start.AppTestRunner
import app.start.BackendRule
import app.start.ReturningUser
import app.start.Screens
import app.start.Screens.texts
import app.start.Screens.top
import app.start.Screens.waitUntil
import app.start.StartApp
import com.weldano.core.databinding.FragmentPasswordSetBinding
import com.weldano.core.databinding.FragmentSignInWithEmailBinding
import com.weldano.core.databinding.FragmentVerifyBinding
import com.weldano.core.databinding.FragmentVerifyPasswordBinding
import com.weldano.core.databinding.FragmentWelcomeCarouselBinding
import com.weldano.ui.app.AppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ui.verify.password.VerifyPasswordFragment
import verify.password.PasswordSetFragment
import java.io.File
import java.time.Duration

/** Signing in by e-mail on a fresh install: a resent code, and a forgotten password reset from the password screen. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SignInByEmailTest {

    @get:Rule
    val standIn = BackendRule()
    private val backend get() = standIn.backend

    /**
     * idleFor moves the main looper's clock forward by the given seconds and runs tasks due in
     * that span. With the default of 0, only what is due now runs.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** A fresh install (the app's data removed) launched up to the code screen after the e-mail's sign-in. */
    private fun codeScreen(): AppActivity {
        // shared_prefs holds one file per preferences name.
        val data = File(RuntimeEnvironment.getApplication().dataDir, "shared_prefs")
        // Each name is passed to deleteSharedPreferences without ".xml". list() returns null when
        // the directory is absent, and then nothing is deleted.
        data.list()?.forEach { RuntimeEnvironment.getApplication().deleteSharedPreferences(it.removeSuffix(".xml")) }
        val activity = StartApp.launch(passcode = null)
        FragmentWelcomeCarouselBinding.bind(top(activity)!!.requireView()).actionButton.performClick()
        waitUntil("the e-mail sign-in") { top(activity) is SignInWithEmailFragment }
        val signIn = FragmentSignInWithEmailBinding.bind(top(activity)!!.requireView())
        signIn.editText.setText(EMAIL)
        signIn.switchCompat.isChecked = true
        idle()
        signIn.submitButton.performClick()
        waitUntil("the code screen") { top(activity) is VerifyCodeFragment }
        return activity
    }

    private fun passwordScreen(): Pair<AppActivity, FragmentVerifyPasswordBinding> {
        val activity = codeScreen()
        FragmentVerifyBinding.bind(top(activity)!!.requireView()).codeInput.setText(ReturningUser.codeSentTo(backend, EMAIL))
        waitUntil("the password screen") { top(activity) is VerifyPasswordFragment }
        // Binds the password screen once; callers keep using this binding.
        return activity to FragmentVerifyPasswordBinding.bind(top(activity)!!.requireView())
    }

    @Test
    fun aResentCodeReplacesTheFirst() {
        ReturningUser.create(backend, EMAIL)
        val activity = codeScreen()
        val code = FragmentVerifyBinding.bind(top(activity)!!.requireView())
        Screens.screenshot(activity, "sign_in_code")
        val first = ReturningUser.codeSentTo(backend, EMAIL)
        // The hint is zeros as long as the code, e.g. "000000" for a six-digit code.
        assertEquals("0".repeat(first.length), code.codeInput.hint.toString())

        // The resend button is given up to 30 seconds to become enabled.
        waitUntil("the resend button", seconds = 30) { code.actionButton.isEnabled }
        code.actionButton.performClick()
        // Waits until the code recorded for the address differs from the first one.
        waitUntil("a new code") { ReturningUser.codeSentTo(backend, EMAIL) != first }
        assertTrue(synchronized(backend.log) { backend.log.contains("POST /v1.6/verification/resend") })

        code.codeInput.setText(first)
        waitUntil("the first code refused") { code.actionButton.text.toString() == "Invalid code" }
        // Moves the looper two seconds on, so the field is checked only after the refusal has
        // cleared.
        idle(2)
        waitUntil("the field again") { code.codeInput.isEnabled && code.codeInput.text.isNullOrEmpty() }
        code.codeInput.setText(ReturningUser.codeSentTo(backend, EMAIL))
        waitUntil("the password screen") { top(activity) is VerifyPasswordFragment }
    }

    @Test
    fun aForgottenPasswordIsResetFromThePasswordScreen() {
        ReturningUser.create(backend, EMAIL)
        val (activity, password) = passwordScreen()
        Screens.screenshot(activity, "password")
        // On this screen primaryButton starts the reset, while secondaryButton submits the
        // password.
        password.primaryButton.performClick()
        waitUntil("the e-mailed code") { top(activity) is VerifyCodeFragment }
        // The screen names the address the code went to, as the stand-in masks it.
        waitUntil("the recipient") { FragmentVerifyBinding.bind(top(activity)!!.requireView()).textTwo.text.toString() == "Check your messages bo***@example.com" }
        FragmentVerifyBinding.bind(top(activity)!!.requireView()).codeInput.setText(ReturningUser.codeSentTo(backend, EMAIL))
        waitUntil("the new password") { top(activity) is PasswordSetFragment }
        val newPassword = FragmentPasswordSetBinding.bind(top(activity)!!.requireView())
        // This new password is used again below for the second sign-in.
        newPassword.passwordInput.setText("Newer56!")
        idle()
        Screens.screenshot(activity, "new_password")
        newPassword.submitButton.performClick()
        waitUntil("the result") { texts(top(activity)!!.requireView()).contains("Your new password is set.") }
        waitUntil("the main tabs") { top(activity)?.parentFragment is MainFlowFragment }

        // Signing in again on a fresh install: the old password is refused, the new one opens the passcode screen.
        val (again, signIn) = passwordScreen()
        signIn.passwordInput.setText(ReturningUser.PASSWORD)
        idle()
        signIn.secondaryButton.performClick()
        // The refusal shows in titleText. idle(2) then lets the screen settle before the next
        // attempt.
        waitUntil("the old password refused") { signIn.titleText.text.toString() == "Wrong password" }
        idle(2)
        signIn.passwordInput.setText("Newer56!")
        idle()
        signIn.secondaryButton.performClick()
        waitUntil("the passcode screen") { top(again) is PasscodeFragment }
    }

    private companion object {
        /**
         * The same address is used by both tests and both helpers, for setup, entry and code
         * lookup.
         */
        const val EMAIL = "bob@example.com"
    }
}
