package update

import android.content.Intent
import app.start.AppTestRunner
import app.start.BackendRule
import app.start.ReturningUser
import app.start.Screens
import app.start.Screens.top
import app.start.Screens.waitUntil
import app.start.StartApp
import com.weldano.core.databinding.FragmentUpdateAppBinding
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import server.Backend

/** With the backend's update setting on, a start leads to the update screen, whose button opens the store page. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ForcedUpdateTest {

    @get:Rule
    val standIn = BackendRule()
    private val backend get() = standIn.backend

    /** Remote Config keeps the values it activated, as on a device: the next test's start finds no update required. */
    @After
    fun noUpdateRequired() {
        backend.updateRequired = false
        // The fetch runs in the background, so waiting for its task to complete keeps the next
        // test from starting before the cleared value is active.
        val fetched = FirebaseRemoteConfig.getInstance().fetchAndActivate()
        waitUntil("Remote Config's fetch") { fetched.isComplete }
    }

    @Test
    fun aStartWithAnUpdateRequiredOpensTheUpdateScreenWhoseButtonOpensTheStore() {
        ReturningUser.create(backend, "ann@example.com")
        // The flag is set before launch so that this start already sees an update as required.
        backend.updateRequired = true
        val activity = StartApp.launch(passcode = null)
        waitUntil("the passcode screen") { top(activity) is app.fingerprint.PasscodeFragment }
        Screens.typePasscode(activity, ReturningUser.PASSCODE)
        waitUntil("the update screen") { top(activity) is UpdateAppFragment }
        Screens.screenshot(activity, "update")

        FragmentUpdateAppBinding.bind(top(activity)!!.requireView()).updateButton.performClick()
        // Peeking leaves the intent queued, so the next line can still take it and check it.
        waitUntil("the store") { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val store = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(Backend.STORE_URL, store.dataString)
    }
}
