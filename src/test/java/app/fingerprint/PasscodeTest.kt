/*
 * Robolectric tests of the lock screen, run through the whole app against a BackendRule backend.
 * The helpers read the top fragment, bind its passcode view, look for a BiometricFragment among
 * its children, and read the latest AlertDialog if it is still showing. The first test types three
 * wrong passcodes and expects the attempts dialog. It then relaunches to see one more wrong code
 * bring the dialog back, and checks that the dialog's positive button signs out and clears the
 * stored passcode. The second test logs out, signs in again by code and password, and sets a
 * passcode. It then accepts the fingerprint and checks that a new launch unlocks by fingerprint
 * alone.
 */
package app.fingerprint

import android.hardware.biometrics.BiometricPrompt
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricFragment
import app.auth.AuthRepository
import app.mainflow.MainFlowFragment
import app.start.AppTestRunner
import app.start.BackendRule
import app.start.ReturningUser
import app.start.Screens
import app.start.Screens.top
import app.start.Screens.waitUntil
import app.start.StartApp
import com.weldano.core.databinding.FragmentPasscodeBinding
import com.weldano.core.databinding.FragmentSignInWithEmailBinding
import com.weldano.core.databinding.FragmentVerifyBinding
import com.weldano.core.databinding.FragmentVerifyPasswordBinding
import com.weldano.ui.app.AppActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog

/** The lock screen: wrong passcodes, the fingerprint. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PasscodeTest {

    @get:Rule
    val standIn = BackendRule()
    private val backend get() = standIn.backend

    /**
     * Runs everything queued on the main looper now, so earlier clicks and text changes are
     * handled before the next step.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * top(activity)!! fails if no fragment is on top. The bind only succeeds while the passcode
     * screen is the top fragment.
     */
    private fun lockScreen(activity: AppActivity) = FragmentPasscodeBinding.bind(top(activity)!!.requireView())

    /**
     * The prompt is a child of the lock screen's fragment, so it is searched for in that
     * fragment's child manager, not in the activity's manager.
     */
    private fun biometricPromptShown(activity: AppActivity) = top(activity)!!.childFragmentManager.fragments.any { it is BiometricFragment }

    /** Launches the app on its lock screen and cancels the fingerprint prompt it opens, to type the passcode. */
    private fun launchLocked(): AppActivity {
        val activity = StartApp.launch(passcode = null)
        waitUntil("the fingerprint prompt") { top(activity) is PasscodeFragment && biometricPromptShown(activity) }
        // Ending the session with the negative-button error closes the prompt as a cancel, which
        // leaves the keypad for typing.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_NEGATIVE_BUTTON, "Cancel")
        return activity
    }

    /**
     * Returns null when no dialog was shown or the latest one is no longer showing, so a dismissed
     * dialog counts as absent.
     */
    private fun attemptsDialog() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }

    @Test
    fun threeWrongPasscodesShowTheDialogWhoseLogOutSignsOut() {
        ReturningUser.create(backend, "ann@example.com")
        val activity = launchLocked()
        // No dialog is shown before each wrong code, and the text counts the attempts, e.g. "Wrong
        // code, attempt 2 of 3". The dialog is only expected after the third.
        for (attempt in 1..3) {
            assertNull(attemptsDialog())
            Screens.typePasscode(activity, "1111")
            waitUntil("the wrong attempt $attempt") { lockScreen(activity).textView.text.toString() == "Wrong code, attempt $attempt of 3" }
        }
        assertNotNull(attemptsDialog())

        // The app is closed at the dialog: on the next launch the next wrong code brings the dialog back.
        attemptsDialog()!!.dismiss()
        // On the second launch a single wrong code brings the dialog back, so the failed attempts
        // outlast the relaunch.
        val again = launchLocked()
        Screens.typePasscode(again, "1111")
        waitUntil("the dialog again") { attemptsDialog() != null }
        attemptsDialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil("the sign-in screen") { top(again) is app.signin.SignInWithEmailFragment }
        // Reads AuthRepository from Koin's global context: after the positive button, no passcode
        // is stored.
        assertFalse(GlobalContext.get().get<AuthRepository>().hasPassCode())
    }

    @Test
    fun aNewPasscodeEnrolsTheFingerprintWhichUnlocksTheNextLaunch() {
        ReturningUser.create(backend, "bob@example.com")
        // The lock screen offers the fingerprint at once; the user cancels it and logs out with the keypad's key.
        val activity = launchLocked()
        // The lock screen loads the profile with the stored token: a request sent after the log-out gets 401, and the
        // app then goes back to Welcome. The user logs out once it has been asked.
        waitUntil("the profile request") { synchronized(backend.log) { "GET /v1.6/user22/data" in backend.log } }
        // Once the profile request is logged, idling lets the app handle its answer before the
        // keypad key is pressed.
        idle()
        lockScreen(activity).keyboard.keyText11.performClick()
        waitUntil("the sign-in screen") { top(activity) is app.signin.SignInWithEmailFragment }
        val signIn = FragmentSignInWithEmailBinding.bind(top(activity)!!.requireView())
        signIn.editText.setText("bob@example.com")
        signIn.switchCompat.isChecked = true
        idle()
        signIn.submitButton.performClick()
        waitUntil("the code screen") { top(activity) is app.phone.VerifyCodeFragment }
        // Enters the code the backend recorded for this address.
        FragmentVerifyBinding.bind(top(activity)!!.requireView()).codeInput.setText(ReturningUser.codeSentTo(backend, "bob@example.com"))
        waitUntil("the password screen") { top(activity) is ui.verify.password.VerifyPasswordFragment }
        val password = FragmentVerifyPasswordBinding.bind(top(activity)!!.requireView())
        password.passwordInput.setText(ReturningUser.PASSWORD)
        idle()
        // In this flow secondaryButton submits the password. In the sign-in test, primaryButton
        // starts the password reset instead.
        password.secondaryButton.performClick()
        waitUntil("the passcode screen") { top(activity) is PasscodeFragment }
        // The same passcode is typed twice before the fingerprint offer appears.
        Screens.typePasscode(activity, ReturningUser.PASSCODE)
        Screens.typePasscode(activity, ReturningUser.PASSCODE)
        waitUntil("the fingerprint offer") { biometricPromptShown(activity) }
        // Accepting the offer is what lets the next launch unlock without a passcode. Reaching the
        // main tabs shows this flow finished.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        waitUntil("the main tabs") { top(activity)?.parentFragment is MainFlowFragment }

        // A new launch keeps the app's stored state. A successful fingerprint alone reaches the
        // main tabs, with no passcode typed.
        val again = StartApp.launch(passcode = null)
        waitUntil("the fingerprint prompt") { top(again) is PasscodeFragment && biometricPromptShown(again) }
        Screens.screenshot(again, "passcode")
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        waitUntil("the main tabs") { top(again)?.parentFragment is MainFlowFragment }
    }
}
