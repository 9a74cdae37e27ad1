package com.weldano.ui.app

import android.os.Looper
import app.container2.ContainerFragment
import app.fingerprint.PasscodeFragment
import app.start.AppTestRunner
import app.start.StartApp
import com.weldano.app.R
import com.weldano.core.databinding.FragmentPasscodeBinding
import com.weldano.core.databinding.FragmentWelcomeCarouselBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import welcome.WelcomeFragment

/** The start as the launcher runs it: AppActivity opens its first screen through StartupViewModel. */
@RunWith(AppTestRunner::class)
class AppActivityStartTest {

    @Test
    fun freshInstallOpensWelcome() {
        val top = StartApp.topFragment(StartApp.launch(passcode = null))

        assertTrue("$top", top is WelcomeFragment)
    }

    /** Moxy creates the passcode screen's presenter; its view-state command sets the title. */
    @Test
    fun storedPasscodeOpensThePasscodeScreen() {
        val top = StartApp.topFragment(StartApp.launch(passcode = "1234"))

        assertTrue("$top", top is PasscodeFragment)
        val title = FragmentPasscodeBinding.bind(top!!.requireView()).titleText.text
        assertEquals(top.getString(R.string.common_enter_code_title), title.toString())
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
}
