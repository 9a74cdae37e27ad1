/*
 * Exercises the Settings screen reached from the account tab against the rule's backend, with
 * every test creating its own returning user. accountTab and settingsAgain bring the app to the
 * account tab and then to Settings. userBlock, row and switchOf find rows in the settings
 * RecyclerView, and tap sends a real touch through the window. Each change of phone, e-mail or
 * password is checked in three places: the success screen through enterCode, the backend's stored
 * user, and the value Settings shows once it is reopened. Waits poll the main looper through
 * Screens.waitUntil, while idle runs the looper directly, with or without moving the clock.
 */
package app.currencypicker

import android.app.NotificationManager
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import api.request.VerifyRequest
import app.changename.ChangeNameFragment
import app.changepassword.PasswordChangeFragment
import app.changephone.ChangePhoneFragment
import app.email.ChangeEmailFragment
import app.fingerprint.PasscodeFragment
import app.mainflow.MainFlowFragment
import app.manager.AuthInteractor
import app.phone.VerifyCodeFragment
import app.start.AppTestRunner
import app.start.BackendRule
import app.start.ReturningUser
import app.start.Screens
import app.start.Screens.texts
import app.start.Screens.top
import app.start.Screens.waitUntil
import com.weldano.app.R
import com.weldano.core.databinding.FragmentChangePhoneBinding
import com.weldano.core.databinding.FragmentMainFlowBinding
import com.weldano.core.databinding.FragmentPasswordChangeBinding
import com.weldano.core.databinding.FragmentSecondStepRegistrationBinding
import com.weldano.core.databinding.FragmentSuccessBinding
import com.weldano.core.databinding.FragmentVerifyBinding
import com.weldano.core.databinding.ItemSettingsSwitchOptionBinding
import com.weldano.core.databinding.ItemSettingsUserBinding
import com.weldano.ui.app.AppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** Settings, from a returning user through the account tab: the user block's changes, the switches, and the account's log out. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsTest {

    @get:Rule
    val standIn = BackendRule()
    private val backend get() = standIn.backend

    /**
     * With the default 0 it runs only the main-looper tasks already due. idle(1) moves the clock
     * one second, so delayed posts run as well.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * The checked flag is passed straight to ReturningUser.create. The tab is chosen through the
     * bottom navigation's selectedItemId, as a tap on its item would.
     */
    private fun accountTab(checked: Boolean = false): AppActivity {
        ReturningUser.create(backend, EMAIL, checked = checked)
        val activity = ReturningUser.launchAndUnlock()
        val mainFlow = activity.supportFragmentManager.fragments.single { it is MainFlowFragment }
        FragmentMainFlowBinding.bind(mainFlow.requireView()).bottomNavigation.selectedItemId = R.id.nav_item_account
        waitUntil("the account tab") { texts(top(activity)!!.requireView()).contains("Hello, Ann") }
        return activity
    }

    /** The account tab's header (the greeting) opens Settings. */
    private fun settings(checked: Boolean = false): AppActivity = accountTab(checked).also { settingsAgain(it) }

    /** Settings opened from the account tab (the first time, or again after a change led back to it) by its header. */
    private fun settingsAgain(activity: AppActivity) {
        waitUntil("the account tab") { texts(top(activity)!!.requireView()).contains("Hello, Ann") }
        // The greeting's own TextView usually has no click listener, so the loop climbs parents
        // until it reaches the clickable header row.
        var header: View = find(top(activity)!!.requireView(), "Hello, Ann")!!
        while (!header.hasOnClickListeners()) header = header.parent as View
        header.performClick()
        // The sections come as their data loads; one that comes later above the first shown row leaves the list scrolled past it.
        waitUntil("settings") {
            (top(activity) as? SettingsFragment)?.view?.findViewById<RecyclerView>(R.id.settingsList)?.scrollToPosition(0)
            top(activity) is SettingsFragment && texts(top(activity)!!.requireView()).contains("Identity check")
        }
    }

    /** The user's rows, once the list (made again after a screen it opened) shows them. */
    private fun userBlock(activity: AppActivity): ItemSettingsUserBinding {
        // The block is read as the list's second attached child, so the list must sit at its top.
        // The wait also covers the list being rebuilt after returning from another screen.
        waitUntil("the user's rows") { list(activity).getChildAt(1)?.findViewById<View>(R.id.user_first_row) != null }
        return ItemSettingsUserBinding.bind(list(activity).getChildAt(1))
    }

    private fun list(activity: AppActivity): RecyclerView = top(activity)!!.requireView().findViewById(R.id.settingsList)

    /** The settings row that shows [title], scrolled into view. */
    private fun row(activity: AppActivity, title: String): View {
        val list = list(activity)
        // Each of the five passes scans only the attached children. It then scrolls one full list
        // height and idles so the RecyclerView lays out the next rows. If all five miss, the error
        // lists the texts that are visible.
        repeat(5) {
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { title in texts(it) }?.let { return it }
            list.scrollBy(0, list.height)
            idle()
        }
        throw AssertionError("no row $title in ${texts(list)}")
    }

    /**
     * The row found for the title must be inflated from the switch-option layout, or the binding
     * cannot find switchControl.
     */
    private fun switchOf(activity: AppActivity, title: String) = ItemSettingsSwitchOptionBinding.bind(row(activity, title)).switchControl

    /** A finger's tap on the middle of [view]: it lands on whatever takes touches there. */
    private fun tap(activity: AppActivity, view: View) {
        // Unlike performClick, the touch goes through the window's hit testing, so a view lying
        // over the target would receive it. For example, a 200×48 view at (20, 300) is touched at
        // (120, 324).
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Down and up share one timestamp, so the pair reads as a short tap, not a long press.
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        }
        // Runs the click handlers that the touch posted.
        idle()
    }

    /** Types the code the stand-in sent to [recipient] on the code screen, reads the result under the success screen's title and waits for the way back to the main tabs. */
    private fun enterCode(activity: AppActivity, recipient: String, result: String) {
        waitUntil("the code screen") { top(activity) is VerifyCodeFragment }
        // No button is pressed: setting the code text alone must lead on to the result screen.
        FragmentVerifyBinding.bind(top(activity)!!.requireView()).codeInput.setText(ReturningUser.codeSentTo(backend, recipient))
        waitUntil("the result") { texts(top(activity)!!.requireView()).contains(result) }
        val success = FragmentSuccessBinding.bind(top(activity)!!.requireView())
        Screens.screenshot(activity, "change_success")
        assertEquals(listOf("Well done!", result), listOf(success.titleText.text.toString(), success.subtitleText.text.toString()))
        // The success screen leads back by itself, and the caller needs the main tabs before it
        // reopens Settings.
        waitUntil("the main tabs") { top(activity)?.parentFragment is MainFlowFragment }
    }

    @Test
    fun changesThePhoneWithTheCodeSentToTheNewNumber() {
        val activity = settings()
        Screens.screenshot(activity, "settings")
        tap(activity, userBlock(activity).fourthTitle)
        waitUntil("the change of phone") { top(activity) is ChangePhoneFragment }
        val screen = FragmentChangePhoneBinding.bind(top(activity)!!.requireView())
        // Typing waits until phoneInput shows the preset country; otherwise its late arrival could
        // overwrite the form.
        waitUntil("the country") { screen.phoneInput.text.toString() == "Germany" }
        screen.codeInput.setText("15100099")
        // Lets the screen's delayed work after typing run before the screenshot and the save.
        idle(1)
        Screens.screenshot(activity, "change_phone")
        screen.saveButton.performClick()

        // The expected recipient is the typed digits behind the +49 prefix.
        enterCode(activity, "+4915100099", "Your new phone number is set.")
        assertEquals("+4915100099", backend.user(EMAIL)!!.phone)
        // enterCode left the app on the main tabs, so Settings is opened again and polled until
        // the rebuilt block shows the new number.
        settingsAgain(activity)
        waitUntil("the new phone in settings") { userBlock(activity).fourthValue.text.toString() == "+4915100099" }
    }

    @Test
    fun changesTheEmailWithItsCode() {
        val activity = settings(checked = true)
        tap(activity, userBlock(activity).secondValue)
        waitUntil("the change of e-mail") { top(activity) is ChangeEmailFragment }
        val screen = FragmentSecondStepRegistrationBinding.bind(top(activity)!!.requireView())
        screen.editText.setText("ann.new@example.com")
        idle(1)
        Screens.screenshot(activity, "change_email")
        screen.submitButton.performClick()
        // The code screen shows the recipient masked: the first two letters of the local part,
        // then three asterisks and the domain.
        waitUntil("the recipient") { (top(activity) as? VerifyCodeFragment)?.let { FragmentVerifyBinding.bind(it.requireView()).textTwo.text.toString() } == "Check your messages an***@example.com" }

        enterCode(activity, "ann.new@example.com", "Your email has been updated.")
        // The backend's user is looked up by its new address, so finding it proves the address
        // changed there.
        assertEquals("ann.new@example.com", backend.user("ann.new@example.com")?.email)
        settingsAgain(activity)
        waitUntil("the new e-mail in settings") { userBlock(activity).secondValue.text.toString() == "ann.new@example.com" }
    }

    @Test
    fun changesThePasswordThenOnlyTheNewOneSignsIn() {
        val activity = settings()
        tap(activity, row(activity, "Change password"))
        waitUntil("the change of password") { top(activity) is PasswordChangeFragment }
        val screen = FragmentPasswordChangeBinding.bind(top(activity)!!.requireView())
        // A wrong current password: the stand-in's refusal, without a trailing "null".
        screen.confirmPasswordInput.setText("NotMine77?")
        screen.newPasswordInput.setText("Better34!")
        idle()
        screen.saveButton.performClick()
        // The refusal arrives as a dialog, not a screen, so the wait reads Robolectric's latest
        // dialog.
        waitUntil("the refusal") { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        val alert = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertTrue(texts(alert.window!!.decorView).toString(), texts(alert.window!!.decorView).any { it.contains("Wrong password") && !it.contains("null") })
        // Dismissing it lets the retry go on with no dialog left over the form.
        alert.dismiss()
        screen.confirmPasswordInput.setText(ReturningUser.PASSWORD)
        screen.newPasswordInput.setText("Better34!")
        idle()
        Screens.screenshot(activity, "change_password")
        screen.saveButton.performClick()
        waitUntil("the result") { texts(top(activity)!!.requireView()).contains("Your new password is set.") }
        waitUntil("the main tabs") { top(activity)?.parentFragment is MainFlowFragment }

        // Both sign-ins go through the API, not the UI, so the app's own session stays untouched.
        assertFalse(signsIn(ReturningUser.PASSWORD))
        assertTrue(signsIn("Better34!"))
    }

    /** Signs in by e-mail and password as the app's sign-in screens call the API (AuthInteractor). */
    private fun signsIn(password: String): Boolean {
        val auth = GlobalContext.get().get<AuthInteractor>()
        // test() subscribes a TestObserver, and waitUntil pumps the main looper until the first
        // value arrives. The started key carries the session into the next two steps.
        val started = auth.signUpByPhone(email = EMAIL, agreeTerms = true).test().also { waitUntil("sign-in") { it.valueCount() == 1 } }.values()[0]
        val code = ReturningUser.codeSentTo(backend, EMAIL)
        val verified = auth.verifyDocument("user22/sign-in/verify-email", VerifyRequest(started.key, code, null, null), null)
            .test().also { waitUntil("the code") { it.valueCount() == 1 } }.values()[0]
        // The path of the password step comes from verified.next as the server returned it, not
        // from a fixed string.
        val answer = auth.verifyDocument("user22/sign-in/${verified.next}", VerifyRequest(verified.key, null, password, null), null).test()
        // A value or an error both end the wait. A refused password counts as an error, so the
        // function returns false instead of throwing.
        waitUntil("the password") { answer.valueCount() + answer.errorCount() == 1 }
        return answer.valueCount() == 1 && answer.values()[0].token != null
    }

    @Test
    fun nameRowsOpenTheChangeOfNameThroughSupport() {
        val activity = settings(checked = true)
        // The user block is bound again on each pass, because going back rebuilds the settings
        // list.
        for (nameRow in listOf<(ItemSettingsUserBinding) -> View>({ it.thirdValue }, { it.fifthTitle })) {
            tap(activity, nameRow(userBlock(activity)))
            waitUntil("the change of name") { top(activity) is ChangeNameFragment }
            assertTrue(texts(top(activity)!!.requireView()).contains("Write to support"))
            Screens.screenshot(activity, "change_name")
            activity.onBackPressedDispatcher.onBackPressed()
            waitUntil("settings") { top(activity) is SettingsFragment && texts(top(activity)!!.requireView()).contains("Last name") }
        }
    }

    @Test
    fun switchesAreReadBackAfterEachChange() {
        // Opening the password change and going back first makes Settings be rebuilt after a
        // screen it opened. That is the case in which the push row must open the system settings
        // only once.
        val activity = settings()
        tap(activity, row(activity, "Change password"))
        waitUntil("the change of password") { top(activity) is PasswordChangeFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("settings") { top(activity) is SettingsFragment }
        // The switches are tapped with real touches, and the backend's flags are checked only
        // after each switch reads back as checked.
        tap(activity, switchOf(activity, "High security"))
        waitUntil("high security on") { switchOf(activity, "High security").isChecked }
        assertTrue(backend.user(EMAIL)!!.strongSecurity)

        tap(activity, switchOf(activity, "Get promotions"))
        waitUntil("promotions on") { switchOf(activity, "Get promotions").isChecked }
        assertTrue(backend.user(EMAIL)!!.promo)
        Screens.screenshot(activity, "settings_switches")

        // Push notifications are the system's: the row opens the app's notification settings, and the switch shows them when
        // the screen resumes after them. Settings, made again after a screen it opened, opens them once.
        assertTrue(switchOf(activity, "Push notifications").isChecked)
        tap(activity, switchOf(activity, "Push notifications"))
        waitUntil("the system's notification settings") { shadowOf(activity).peekNextStartedActivity() != null }
        // nextStartedActivity also removes the intent, so the peek below sees only a second start.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        idle(1)
        // After one more second no further start may be queued, which proves the system settings
        // opened once.
        assertEquals(null, shadowOf(activity).peekNextStartedActivity())
        shadowOf(activity.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val screen = top(activity)!!
        // Stepping the max lifecycle down to STARTED and back to RESUMED pauses and resumes the
        // fragment, as returning from the system screen does. The switch must then read the
        // disabled state set just above.
        for (state in listOf(Lifecycle.State.STARTED, Lifecycle.State.RESUMED)) {
            screen.parentFragmentManager.beginTransaction().setMaxLifecycle(screen, state).commitNow()
        }
        waitUntil("push off") { !switchOf(activity, "Push notifications").isChecked }
    }

    @Test
    fun logOutOpensThePasscodeScreen() {
        val activity = accountTab()
        val list = top(activity)!!.requireView().findViewById<RecyclerView>(R.id.accountList)
        // Jumps to the adapter's last item, where the footer is, and idle lays it out before the
        // search.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        idle()
        val logOut = find(list, "Log out") ?: throw AssertionError("no log out in ${texts(list)}")
        Screens.screenshot(activity, "account_footer")
        tap(activity, logOut)
        waitUntil("the passcode screen") { top(activity) is PasscodeFragment }
    }

    private fun find(view: View, text: String): TextView? = when {
        // Matches the whole text exactly, with no trimming. Hidden views count too, and the first
        // match in depth-first order wins.
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * The single address is used for creating the user, for code lookups and for reading the
     * backend's user, so all of these refer to the same account.
     */
    private companion object {
        const val EMAIL = "ann@example.com"
    }
}
