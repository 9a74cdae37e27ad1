/*
 * Checks under Robolectric that a returning user who leaves the app for long enough sees the
 * passcode screen again. backgroundFor drives the activity through pause, stop, restart, start and
 * resume, and moves Joda-Time's clock between stop and restart. Each call sets the offset from
 * system time rather than adding to it. So passing 2 and then 6 gives background spans of 2 and
 * then 4 minutes, one on each side of the 3-minute limit.
 */
package app.session

import app.fingerprint.PasscodeFragment
import app.mainflow.MainFlowFragment
import app.start.AppTestRunner
import app.start.BackendRule
import app.start.ReturningUser
import app.start.Screens.top
import app.start.Screens.waitUntil
import org.joda.time.DateTimeUtils
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import androidx.test.platform.app.InstrumentationRegistry

/** The lock comes back after more than 3 minutes in the background. */
@RunWith(AppTestRunner::class)
class SessionLockTest {

    @get:Rule
    val standIn = BackendRule()
    private val backend get() = standIn.backend

    @After
    fun systemClock() {
        // Puts Joda-Time's clock back on system time so the offset does not carry into other
        // tests.
        DateTimeUtils.setCurrentMillisSystem()
    }

    @Test
    fun theAppLocksAgainAfterMoreThanThreeMinutesInTheBackground() {
        ReturningUser.create(backend, "ann@example.com")
        val activity = ReturningUser.launchAndUnlock()
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        fun backgroundFor(minutes: Long) {
            instrumentation.callActivityOnPause(activity)
            instrumentation.callActivityOnStop(activity)
            DateTimeUtils.setCurrentMillisOffset(minutes * 60_000)
            instrumentation.callActivityOnRestart(activity)
            instrumentation.callActivityOnStart(activity)
            instrumentation.callActivityOnResume(activity)
            waitUntil("the app in front") { true }
        }

        backgroundFor(2)
        // After 2 minutes in the background, the main tabs are still on top.
        assertTrue(top(activity)?.parentFragment is MainFlowFragment)
        // The offset of 6 minutes is 4 minutes past the previous one, so this background span is
        // longer than 3 minutes.
        backgroundFor(2 + 4)
        waitUntil("the passcode screen") { top(activity) is PasscodeFragment }
    }
}
