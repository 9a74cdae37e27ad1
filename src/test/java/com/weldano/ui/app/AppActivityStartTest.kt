package com.weldano.ui.app

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import app.container2.ContainerFragment
import app.fingerprint.PasscodeFragment
import app.mainflow.MainFlowFragment
import app.start.AppTestRunner
import app.start.BackendRule
import app.start.Screens
import app.start.StartApp
import com.weldano.app.R
import com.weldano.core.databinding.FragmentPasscodeBinding
import com.weldano.core.databinding.FragmentWelcomeCarouselBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import welcome.WelcomeFragment

/** The start as the launcher runs it: AppActivity opens its first screen through StartupViewModel. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppActivityStartTest {

    @get:Rule
    val standIn = BackendRule()

    @Test
    fun freshInstallOpensWelcome() {
        val activity = StartApp.launch(passcode = null)
        val top = StartApp.topFragment(activity)

        assertTrue("$top", top is WelcomeFragment)
        // Each page shows its heading and its text whole, above the indicator's dots, one a page.
        val welcome = FragmentWelcomeCarouselBinding.bind(top!!.requireView())
        assertEquals(5, welcome.tabLayout.tabCount)
        for ((page, heading) in listOf(1 to "Buy with a card", 4 to "Secure")) {
            welcome.tabLayout.getTabAt(page)!!.select()
            Screens.waitUntil("page ${page + 1}") { welcome.pager.currentItem == page && Screens.texts(welcome.pager).contains(heading) }
            val shown = generateSequence(listOf<View>(welcome.pager)) { views -> views.flatMap { (it as? ViewGroup)?.children ?: emptySequence() }.takeIf { it.isNotEmpty() } }
                .flatten().filterIsInstance<TextView>().single { it.text.toString() == heading }
            val visible = Rect()
            assertTrue(heading, shown.getGlobalVisibleRect(visible) && visible.height() == shown.height)
        }
    }

    /**
     * The README's start with a passcode stores what a user who set one up has: a signed-up user's token and that
     * passcode. The passcode screen opens and the passcode unlocks the tabs (a passcode stored for nobody had its
     * requests refused, and the app's log-out went back to Welcome). Moxy creates the passcode screen's presenter; its
     * view-state command sets the title.
     */
    @Test
    fun storedPasscodeOpensThePasscodeScreen() {
        val activity = StartApp.start(standIn.backend, "1234")
        val top = StartApp.topFragment(activity)

        assertTrue("$top", top is PasscodeFragment)
        val title = FragmentPasscodeBinding.bind(top!!.requireView()).titleText.text
        assertEquals(top.getString(R.string.common_enter_code_title), title.toString())
        Screens.typePasscode(activity, "1234")
        Screens.waitUntil("the main tabs") { Screens.top(activity)?.parentFragment is MainFlowFragment }
    }

    /** Welcome's presenter, made by Moxy, sends the router to AppRouter's sign-in container. */
    @Test
    fun continueOnWelcomeOpensTheSignInContainer() {
        val activity = StartApp.launch(passcode = null)

        FragmentWelcomeCarouselBinding.bind(StartApp.topFragment(activity)!!.requireView()).actionButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val top = StartApp.topFragment(activity)
        assertTrue("$top", top is ContainerFragment)
    }

    /** A turn of the device recreates the activity; the app goes on (closing the activity for good ends its process). */
    @Test
    fun aTurnOfTheDeviceKeepsTheAppRunning() {
        val activity = StartApp.launch(passcode = null)
        activity.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull("Koin stopped", GlobalContext.getOrNull())
    }
}
