package com.weldano.ui.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.hardware.biometrics.BiometricPrompt
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import androidx.biometric.BiometricFragment
import app.fingerprint.PasscodeFragment
import app.mainflow.MainFlowFragment
import app.res.ViewIds
import app.start.AppTestRunner
import app.start.BackendRule
import app.start.ReturningUser
import app.start.Screens
import app.start.Screens.texts
import app.start.Screens.top
import app.start.Screens.waitUntil
import app.start.StartApp
import com.weldano.app.R
import com.weldano.core.databinding.FragmentMainFlowBinding
import com.weldano.core.databinding.ViewKeyboardBinding
import com.weldano.core.databinding.FragmentPasswordSetBinding
import com.weldano.core.databinding.FragmentRegPersonalInfoBinding
import com.weldano.core.databinding.FragmentSignInWithEmailBinding
import com.weldano.core.databinding.FragmentVerifyBinding
import com.weldano.core.databinding.FragmentVerifyPasswordBinding
import com.weldano.core.databinding.FragmentWelcomeCarouselBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowBiometricPrompt
import java.io.File

/** The way in: from a fresh install, through the screens, to the main tabs and back through the lock screen. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WayInTest {

    @get:Rule
    val standIn = BackendRule()
    private val backend get() = standIn.backend

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Welcome's Continue, then the e-mail and the terms on the sign-in screen, then the code from the stand-in's e-mail.
     * With [simCountry], the screen first finds the SIM's country in the country list.
     */
    private fun enterByEmail(activity: AppActivity, email: String, simCountry: String? = null) {
        FragmentWelcomeCarouselBinding.bind(top(activity)!!.requireView()).actionButton.performClick()
        waitUntil("the e-mail sign-in") { top(activity) is app.signin.SignInWithEmailFragment }
        simCountry?.let { country ->
            val detected = app.signin.SignInWithEmailFragment::class.java.getDeclaredField("countryCode").apply { isAccessible = true }
            // The country is found asynchronously, so the test waits until the field equals the
            // SIM's code before typing.
            waitUntil("the SIM's country") { detected.get(top(activity)) == country }
        }
        val signIn = FragmentSignInWithEmailBinding.bind(top(activity)!!.requireView())
        signIn.editText.setText(email)
        // Checks the terms switch, which the sign-in needs before it is sent.
        signIn.switchCompat.isChecked = true
        idle()
        signIn.submitButton.performClick()
        waitUntil("the code screen") { top(activity) is app.phone.VerifyCodeFragment }
        FragmentVerifyBinding.bind(top(activity)!!.requireView()).codeInput.setText(ReturningUser.codeSentTo(backend, email))
    }

    /** Selects the tab [item] and waits until it shows [text] (its rows load from the stand-in). */
    private fun showTab(activity: AppActivity, item: Int, text: String) {
        // Fails unless exactly one MainFlowFragment sits in the activity's fragment manager.
        val mainFlow = activity.supportFragmentManager.fragments.single { it is MainFlowFragment }
        // Setting selectedItemId selects the tab as a tap would.
        FragmentMainFlowBinding.bind(mainFlow.requireView()).bottomNavigation.selectedItemId = item
        waitUntil(text) { texts(top(activity)!!.requireView()).contains(text) }
    }

    @Test
    fun signsUpByEmailAndReachesTheMainTabs() {
        // The SIM gives the e-mail sign-up its country; without one the stand-in asks for it (CitizenshipTest).
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager::class.java)).setSimCountryIso("de")
        val activity = StartApp.launch(passcode = null)
        enterByEmail(activity, "ann@example.com", simCountry = "de")

        waitUntil("personal data") { top(activity) is com.weldano.ui.auth.signup.reg.personal.info.RegPersonalInfoFragment }
        val personal = FragmentRegPersonalInfoBinding.bind(top(activity)!!.requireView())
        personal.nameText.setText("Ann")
        personal.surnameText.setText("Smith")
        // The date is typed as day/month/year: "05/03/1990" is stored as "1990-03-05" (checked at
        // 305).
        personal.btnDate.setText("05/03/1990")
        idle()
        personal.mbContinue.performClick()
        waitUntil("the password screen") { top(activity) is verify.password.PasswordSetFragment }
        val password = FragmentPasswordSetBinding.bind(top(activity)!!.requireView())
        password.passwordInput.setText("Secret12!")
        idle()
        password.submitButton.performClick()
        waitUntil("the main tabs") { top(activity)?.parentFragment is MainFlowFragment }

        // The tabs open on the account, which greets the user and shows the balance at once.
        waitUntil("the greeting and the balance") { texts(top(activity)!!.requireView()).containsAll(listOf("Hello, Ann", "€0.00")) }
        val user = backend.user("ann@example.com")!!
        assertEquals(listOf("Ann", "Smith", "1990-03-05", "Secret12!"), listOf(user.firstName, user.lastName, user.birthday, user.password))
        showTab(activity, R.id.nav_item_portfolio, "My wallets")
        showTab(activity, R.id.nav_item_account, "Hello, Ann")
        Screens.screenshot(activity, "account")
    }

    @Test
    fun signsInWithTheRightPasswordAfterAWrongOneThenUnlocksWithThePasscode() {
        ReturningUser.create(backend, "bob@example.com")
        val data = File(RuntimeEnvironment.getApplication().dataDir, "shared_prefs")
        data.list()?.forEach { RuntimeEnvironment.getApplication().deleteSharedPreferences(it.removeSuffix(".xml")) }
        val activity = StartApp.launch(passcode = null)
        enterByEmail(activity, "bob@example.com")

        waitUntil("the password screen") { top(activity) is ui.verify.password.VerifyPasswordFragment }
        val password = FragmentVerifyPasswordBinding.bind(top(activity)!!.requireView())
        password.passwordInput.setText("Wrong12!")
        idle()
        password.secondaryButton.performClick()
        // A wrong password leaves the user on the screen, and its title changes to the error. The
        // right password is then typed into the same field.
        waitUntil("the message") { password.titleText.text.toString() == "Wrong password" }
        password.passwordInput.setText(ReturningUser.PASSWORD)
        idle()
        password.secondaryButton.performClick()

        waitUntil("the passcode screen") { top(activity) is PasscodeFragment }
        // First passcode entry. The screen then asks for the passcode again.
        Screens.typePasscode(activity, ReturningUser.PASSCODE)
        // The repeat hides its digits as the first entry does: other digits typed draw the same field.
        val keypad = ViewKeyboardBinding.bind(top(activity)!!.requireView().findViewById(ViewIds.keyboard))
        // Types the digits into the repeat, draws the pin field into a bitmap, and then clicks the
        // keypad's image view once for each digit, idling after each click. This brings the repeat
        // field back to where it was before the call.
        fun repeatDrawn(digits: String): Bitmap {
            Screens.typePasscode(activity, digits)
            val field = top(activity)!!.requireView().findViewById<View>(R.id.pinView)
            return Bitmap.createBitmap(field.width, field.height, Bitmap.Config.ARGB_8888).also { field.draw(Canvas(it)) }
                .also { digits.forEach { _ -> keypad.imageView.performClick(); idle() } }
        }
        // sameAs compares the pixels: "12" and "89" drawing alike shows that the digits are
        // hidden.
        assertTrue(repeatDrawn("12").sameAs(repeatDrawn("89")))
        // The matching repeat finishes the passcode setup and brings the fingerprint offer.
        Screens.typePasscode(activity, ReturningUser.PASSCODE)
        waitUntil("the fingerprint offer") { top(activity)!!.childFragmentManager.fragments.any { it is BiometricFragment } }
        // Closes the biometric prompt through its negative button, so the flow goes on without a
        // fingerprint.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_NEGATIVE_BUTTON, "Cancel")
        waitUntil("the main tabs") { top(activity)?.parentFragment is MainFlowFragment }

        // A fresh launch that unlocks with the stored passcode must reach the account tab again.
        val again = ReturningUser.launchAndUnlock()
        showTab(again, R.id.nav_item_account, "Hello, Ann")
    }
}
