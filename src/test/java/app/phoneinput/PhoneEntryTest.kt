/*
 * Drives the app's phone-entry screens under Robolectric, against the backend supplied by
 * BackendRule, and then checks what that backend stored. Each step waits with waitUntil for the
 * expected top fragment. It then binds that fragment's view to its generated binding class, fills
 * fields and clicks, so the waits are what keep the steps in order. find and tap locate views by
 * their exact text, idle advances the main looper, and await blocks on an Rx Single until it
 * yields a value. userWithoutPassword builds the account through AuthInteractor before launch, so
 * the first test starts from a user who has no password.
 */
package app.phoneinput

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.request.VerifyRequest
import app.auth.AppRouter
import app.auth.AuthRepository
import app.countries.ChooseCountryFragment
import app.mainflow.MainFlowFragment
import app.manager.AuthInteractor
import app.phone.VerifyCodeFragment
import app.signin.SignInWithEmailFragment
import app.start.AppTestRunner
import app.start.BackendRule
import app.start.ReturningUser
import app.start.Screens
import app.start.Screens.texts
import app.start.Screens.top
import app.start.Screens.waitUntil
import app.start.StartApp
import com.github.terrakok.cicerone.Router
import com.weldano.core.databinding.FragmentFirstStepRegistrationBinding
import com.weldano.core.databinding.FragmentPasswordSetBinding
import com.weldano.core.databinding.FragmentRegPersonalInfoBinding
import com.weldano.core.databinding.FragmentSecondStepRegistrationBinding
import com.weldano.core.databinding.FragmentVerifyBinding
import com.weldano.core.databinding.FragmentWelcomeCarouselBinding
import com.weldano.models.entity.EditToken
import com.weldano.ui.app.AppActivity
import com.weldano.ui.auth.signup.reg.personal.info.RegPersonalInfoFragment
import emailverify.RegEmailFragment
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import verify.password.PasswordSetFragment
import java.time.Duration

/** The phone entry: a signed-in user adding a phone from the portfolio's security card, and a sign-up by phone that goes on to the e-mail. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneEntryTest {

    /**
     * Each test gets its backend from this rule. Tests read stored users through backend.user and
     * sent codes through ReturningUser.codeSentTo.
     */
    @get:Rule
    val standIn = BackendRule()
    private val backend get() = standIn.backend

    /**
     * Runs main-looper tasks that fall due within the given seconds of Robolectric time. With the
     * default 0, only tasks that are already due run.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Searches depth-first in child order for a TextView whose text equals text exactly. It
     * returns the first match or null, so if two views show the same text, the earlier one wins.
     */
    private fun find(view: View, text: String): TextView? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Taps what shows [text]: the nearest view around it that takes taps. */
    private fun tap(activity: AppActivity, text: String) {
        // The error lists the screen's texts, so a failed lookup shows what was on screen instead.
        var view: View = find(top(activity)!!.requireView(), text) ?: throw AssertionError("no $text in ${texts(top(activity)!!.requireView())}")
        // A label often has no listener of its own, so the click goes to the closest ancestor that
        // has one.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    /**
     * test() subscribes at once. The wait ends when one value has arrived, and that value is
     * returned.
     */
    private fun <T : Any> Single<T>.await(): T = test().also { waitUntil("the stand-in's answer") { it.valueCount() == 1 } }.values()[0]

    /** A user who signed up by e-mail and gave personal data but set no password (the app's AuthInteractor), with a passcode. */
    private fun userWithoutPassword() {
        StartApp.prepareDevice()
        val auth = GlobalContext.get().get<AuthInteractor>()
        // Each step blocks until its answer arrives, because the next call needs fields from it:
        // next and key from the start, then editToken from the verification.
        val started = auth.signUpByPhone(email = EMAIL, country = "de", agreeTerms = true).await()
        // The verification path is built from the start's next step, and the code is the one the
        // backend sent to the e-mail address.
        val verified = auth.verifyDocument("user22/sign-in/${started.next}", VerifyRequest(started.key, ReturningUser.codeSentTo(backend, EMAIL), null, null), null).await()
        // No password is passed here, so the account ends up without one.
        auth.signUp("Ann", "Lee", "05/03/1990", false, EditToken(verified.editToken)).await()
        // toSingleDefault turns the Completable into a Single, so the same await can block on it.
        GlobalContext.get().get<AuthRepository>().changePassCode(ReturningUser.PASSCODE).toSingleDefault(Unit).await()
    }

    /** Types the code the stand-in sent to [recipient] on the code screen. */
    private fun enterCode(activity: AppActivity, recipient: String) {
        waitUntil("the code screen") { top(activity) is VerifyCodeFragment }
        // The code is looked up by recipient, so the recipient must match the exact form in which
        // the app sent the phone or e-mail.
        FragmentVerifyBinding.bind(top(activity)!!.requireView()).codeInput.setText(ReturningUser.codeSentTo(backend, recipient))
    }

    @Test
    fun addsAPhoneFromThePortfolioCardThenAPassword() {
        userWithoutPassword()
        val activity = ReturningUser.launchAndUnlock()
        // Polls for the card's text before tapping, since tap fails at once when the text is
        // absent.
        waitUntil("the security card") { find(top(activity)!!.requireView(), "Turn on high security") != null }
        tap(activity, "Turn on high security")

        waitUntil("the phone entry") { top(activity) is FirstStepRegistrationFragment }
        val entry = FragmentFirstStepRegistrationBinding.bind(top(activity)!!.requireView())
        // In this layout, the field bound as emailInput shows the chosen country and passwordInput
        // takes the phone number. The wait ensures the default country has loaded before it is
        // changed.
        waitUntil("the default country") { entry.emailInput.text.toString() == "United States" }
        Screens.screenshot(activity, "phone_entry")
        // Clicking the country field opens ChooseCountryFragment. Picking Germany there brings the
        // entry screen back on top.
        entry.emailInput.performClick()
        waitUntil("the country list") { top(activity) is ChooseCountryFragment && find(top(activity)!!.requireView(), "Germany") != null }
        tap(activity, "Germany")
        waitUntil("the phone entry") { top(activity) is FirstStepRegistrationFragment }
        val withCountry = FragmentFirstStepRegistrationBinding.bind(top(activity)!!.requireView())
        waitUntil("the country chosen") { withCountry.emailInput.text.toString() == "Germany" }
        // With Germany chosen, the digits 15100099 become +4915100099, the recipient that
        // enterCode looks up below.
        withCountry.passwordInput.setText("15100099")
        idle(1)
        // On this screen, backButton is the button that submits the number.
        withCountry.backButton.performClick()
        enterCode(activity, "+4915100099")
        Screens.screenshot(activity, "phone_code")

        // The card is for users without a password: once the phone is set, the password follows.
        waitUntil("the password") { top(activity) is PasswordSetFragment }
        val password = FragmentPasswordSetBinding.bind(top(activity)!!.requireView())
        password.passwordInput.setText("Secret12!")
        idle()
        Screens.screenshot(activity, "phone_password")
        password.submitButton.performClick()
        // The confirmation text must appear first, and then the flow must end inside
        // MainFlowFragment's tabs.
        waitUntil("the result") { texts(top(activity)!!.requireView()).contains("Your new password is set.") }
        waitUntil("the main tabs") { top(activity)?.parentFragment is MainFlowFragment }

        val user = backend.user(EMAIL)!!
        // Both the phone and the password are checked on the same backend user, found by its
        // e-mail.
        assertEquals(listOf("+4915100099", "Secret12!"), listOf(user.phone, user.password))
    }

    /** No screen opens a sign-up by phone: it starts where AppRouter.openVerify() (its default type) puts it. */
    @Test
    fun signsUpByPhoneThenAddsAnEmailWithItsCode() {
        // Launches without a passcode, so the app starts at the welcome carousel.
        val activity = StartApp.launch(passcode = null)
        FragmentWelcomeCarouselBinding.bind(top(activity)!!.requireView()).actionButton.performClick()
        waitUntil("the e-mail sign-in") { top(activity) is SignInWithEmailFragment }
        // Navigates from the e-mail sign-in screen through the Router held by Koin.
        GlobalContext.get().get<Router>().navigateTo(AppRouter.openVerify())
        waitUntil("the phone entry") { top(activity) is FirstStepRegistrationFragment }
        val entry = FragmentFirstStepRegistrationBinding.bind(top(activity)!!.requireView())
        // United States is the default country, so the digits 5551234567 become +15551234567, the
        // recipient used below.
        waitUntil("the default country") { entry.emailInput.text.toString() == "United States" }
        entry.switchCompat.isChecked = true
        entry.passwordInput.setText("5551234567")
        idle(1)
        Screens.screenshot(activity, "phone_sign_up")
        entry.backButton.performClick()
        enterCode(activity, "+15551234567")

        // After the phone code, the flow asks for an e-mail, and that code goes to the typed
        // address.
        waitUntil("the e-mail entry") { top(activity) is RegEmailFragment }
        val email = FragmentSecondStepRegistrationBinding.bind(top(activity)!!.requireView())
        email.editText.setText("bob@example.com")
        idle(1)
        Screens.screenshot(activity, "email_entry")
        email.submitButton.performClick()
        enterCode(activity, "bob@example.com")

        waitUntil("personal data") { top(activity) is RegPersonalInfoFragment }
        Screens.screenshot(activity, "personal_data")
        val personal = FragmentRegPersonalInfoBinding.bind(top(activity)!!.requireView())
        personal.nameText.setText("Bob")
        personal.surnameText.setText("Stone")
        // The date is set as the button's text, in the same format that userWithoutPassword passes
        // to signUp.
        personal.btnDate.setText("05/03/1990")
        idle()
        personal.mbContinue.performClick()
        waitUntil("the password") { top(activity) is PasswordSetFragment }

        // Looking the user up by the e-mail and finding the phone from the first step shows that
        // both steps built one account.
        val user = backend.user("bob@example.com")!!
        assertEquals(listOf("+15551234567", "Bob"), listOf(user.phone, user.firstName))
    }

    private companion object {
        /**
         * The e-mail that userWithoutPassword signs up with and that the first test looks up on
         * the backend.
         */
        const val EMAIL = "ann@example.com"
    }
}
