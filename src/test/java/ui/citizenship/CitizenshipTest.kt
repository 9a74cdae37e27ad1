package ui.citizenship

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.countries.ChooseCountryFragment
import app.mainflow.MainFlowFragment
import app.start.AppTestRunner
import app.start.BackendRule
import app.start.ReturningUser
import app.start.Screens
import app.start.Screens.texts
import app.start.Screens.top
import app.start.Screens.waitUntil
import app.start.StartApp
import com.weldano.core.databinding.FragmentCountryOfCitizenshipBinding
import com.weldano.core.databinding.FragmentFirstStepRegistrationBinding
import com.weldano.core.databinding.FragmentPasswordSetBinding
import com.weldano.core.databinding.FragmentKycBinding
import com.weldano.core.databinding.FragmentZhAgreementBinding
import com.weldano.core.databinding.FragmentRegPersonalInfoBinding
import com.weldano.core.databinding.FragmentSignInWithEmailBinding
import com.weldano.core.databinding.FragmentVerifyBinding
import com.weldano.core.databinding.FragmentWelcomeCarouselBinding
import com.weldano.ui.app.AppActivity
import app.wallet3.AccountService
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowBiometricPrompt
import verify.password.PasswordSetFragment
import java.time.Duration

/** A sign-up without a country: the stand-in asks for it after the personal data, and the user picks it on the citizenship screen. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CitizenshipTest {

    @get:Rule
    val standIn = BackendRule()
    private val backend get() = standIn.backend

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun row(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text -> generateSequence<View>(root) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() }
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { row(root.getChildAt(it), text) }
        else -> null
    }

    /** Signs up by e-mail on a device without a SIM, so without a country, up to the step after the personal data. */
    private fun signUp(email: String): AppActivity {
        val activity = StartApp.launch(passcode = null)
        FragmentWelcomeCarouselBinding.bind(top(activity)!!.requireView()).actionButton.performClick()
        waitUntil("the e-mail sign-in") { top(activity) is app.signin.SignInWithEmailFragment }
        val signIn = FragmentSignInWithEmailBinding.bind(top(activity)!!.requireView())
        signIn.editText.setText(email)
        signIn.switchCompat.isChecked = true
        idle()
        signIn.submitButton.performClick()
        waitUntil("the code screen") { top(activity) is app.phone.VerifyCodeFragment }
        FragmentVerifyBinding.bind(top(activity)!!.requireView()).codeInput.setText(ReturningUser.codeSentTo(backend, email))
        waitUntil("personal data") { top(activity) is com.weldano.ui.auth.signup.reg.personal.info.RegPersonalInfoFragment }
        val personal = FragmentRegPersonalInfoBinding.bind(top(activity)!!.requireView())
        personal.nameText.setText("Ann")
        personal.surnameText.setText("Smith")
        personal.btnDate.setText("05/03/1990")
        idle()
        personal.mbContinue.performClick()
        return activity
    }

    /** Signs up without a country, chooses [country] (its [code]) on the citizenship screen and starts the identity check. */
    private fun startTheCheck(email: String, country: String, code: String): AppActivity {
        val activity = signUp(email)

        waitUntil("the citizenship screen") { top(activity) is CountryOfCitizenshipFragment }
        FragmentCountryOfCitizenshipBinding.bind(top(activity)!!.requireView()).searchInput.performClick()
        waitUntil("the country list") { top(activity) is ChooseCountryFragment && row(top(activity)!!.requireView(), country) != null }
        row(top(activity)!!.requireView(), country)!!.performClick()
        waitUntil("the chosen country") { top(activity) is CountryOfCitizenshipFragment && FragmentCountryOfCitizenshipBinding.bind(top(activity)!!.requireView()).continueButton.isEnabled }
        FragmentCountryOfCitizenshipBinding.bind(top(activity)!!.requireView()).continueButton.performClick()

        waitUntil("the identity check intro") { top(activity) is app.kyc4.KycFragment }
        waitUntil("the country in the profile") { backend.user(email)!!.countryCode == code }
        // The citizenship reloads the profile without waiting: the check starts once the app holds it, so the reload's
        // answer (check incomplete) cannot land on the check's own status.
        val profiles = GlobalContext.get().get<AccountService>().userUpdates().test()
        waitUntil("the country in the app's profile") { profiles.values().any { it.countryCode == code } }
        FragmentKycBinding.bind(top(activity)!!.requireView()).actionButton.performClick()
        return activity
    }

    @After
    fun clearOutcome() {
        System.clearProperty("sumsub.outcome")
    }

    @Test
    fun aRejectedCheckAfterTheCitizenshipSaysItFailed() {
        System.setProperty("sumsub.outcome", "rejected")
        // Germany: no partner agreement comes over the check's screen.
        val activity = startTheCheck("bob@example.com", "Germany", "de")
        waitUntil("the check's result", 20) { backend.user("bob@example.com")!!.kycErrors.isNotEmpty() && texts(top(activity)!!.requireView()).contains("Verification failed") }
        Screens.screenshot(activity, "kyc_failed")
        assertEquals(emptyList<String>(), texts(top(activity)!!.requireView()).filter { it.contains("review") || it.contains("progress") })
    }

    @Test
    fun aSignUpWithoutACountryChoosesItEndsTheCheckWithTheAgreementAndSetsAPasswordFromTheSecurityCard() {
        val activity = startTheCheck("ann@example.com", "United States", "us")
        waitUntil("the agreement", 20) { top(activity) is i6.ZhAgreementFragment }
        FragmentZhAgreementBinding.bind(top(activity)!!.requireView()).acceptButton.performClick()
        waitUntil("the sheet closed") { top(activity) is app.kyc4.KycFragment }

        // The check is over, as the stand-in holds it: the screen says so, and its button no longer starts it again but goes on to the passcode.
        assertEquals("complete", backend.user("ann@example.com")!!.kyc)
        assertEquals(listOf("Verified"), texts(top(activity)!!.requireView()).filter { it.contains("Verified") || it.contains("review") || it.contains("progress") })
        Screens.screenshot(activity, "kyc_verified")
        FragmentKycBinding.bind(top(activity)!!.requireView()).actionButton.performClick()
        waitUntil("the passcode screen") { top(activity) is app.fingerprint.PasscodeFragment }

        // No password was asked on the way: the portfolio's security card leads to one, through the phone and its code.
        Screens.typePasscode(activity, ReturningUser.PASSCODE)
        Screens.typePasscode(activity, ReturningUser.PASSCODE)
        waitUntil("the fingerprint offer") { top(activity)!!.childFragmentManager.fragments.any { it is androidx.biometric.BiometricFragment } }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        waitUntil("the main tabs") { top(activity)?.parentFragment is MainFlowFragment }
        // The card's row may come in above the wallets already shown, out of sight: the user scrolls the list up to it.
        waitUntil("the security card") { Screens.scrollUp(top(activity)!!.requireView()); row(top(activity)!!.requireView(), "Turn on high security") != null }
        row(top(activity)!!.requireView(), "Turn on high security")!!.performClick()
        waitUntil("the phone entry") { top(activity) is app.phoneinput.FirstStepRegistrationFragment }
        val entry = FragmentFirstStepRegistrationBinding.bind(top(activity)!!.requireView())
        entry.passwordInput.setText("2025550123")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        entry.backButton.performClick()
        waitUntil("the code screen") { top(activity) is app.phone.VerifyCodeFragment }
        FragmentVerifyBinding.bind(top(activity)!!.requireView()).codeInput.setText(ReturningUser.codeSentTo(backend, "+12025550123"))
        waitUntil("the password") { top(activity) is PasswordSetFragment }
        val password = FragmentPasswordSetBinding.bind(top(activity)!!.requireView())
        password.passwordInput.setText("Secret12!")
        idle()
        password.submitButton.performClick()
        waitUntil("the result") { texts(top(activity)!!.requireView()).contains("Your new password is set.") }
        // The result moves on to the tabs after its three seconds.
        waitUntil("the main tabs") { top(activity)?.parentFragment is MainFlowFragment }
        assertEquals("Secret12!", backend.user("ann@example.com")!!.password)
    }
}
