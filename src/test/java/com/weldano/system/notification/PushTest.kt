package com.weldano.system.notification

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import app.fingerprint.PasscodeFragment
import app.start.AppTestRunner
import app.start.BackendRule
import app.start.ReturningUser
import app.start.Screens.top
import app.start.Screens.waitUntil
import app.start.StartApp
import com.google.firebase.messaging.RemoteMessage
import com.weldano.core.databinding.FragmentSignInWithEmailBinding
import com.weldano.core.databinding.FragmentWelcomeCarouselBinding
import com.weldano.ui.app.AppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Push messages: the notification they post, opening it, a code they carry, and the user blocking them. */
@RunWith(AppTestRunner::class)
class PushTest {

    @get:Rule
    val standIn = BackendRule()
    /**
     * A getter, so each use reads the rule's backend as it stands at that moment.
     */
    private val backend get() = standIn.backend
    private val app get() = RuntimeEnvironment.getApplication()

    /** A push as Firebase hands it to the app's messaging service. */
    private fun push(title: String, body: String) = Robolectric.setupService(WeldanoMessageService::class.java).onMessageReceived(
        RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.notification.title", title)
            putString("gcm.notification.body", body)
            // The sent time is now, in milliseconds, as a decimal string.
            putString("google.sent_time", System.currentTimeMillis().toString())
        })
    )

    @Test
    fun aPushPostsANotificationOnTheAppsChannelWhichOpensThePasscodeScreen() {
        ReturningUser.create(backend, "ann@example.com")
        push("Weldano", "Your BTC arrived")

        val notifications = app.getSystemService(NotificationManager::class.java)
        // single() fails the test if no notification was posted, or more than one.
        val posted = shadowOf(notifications).allNotifications.single()
        // Fails if the notification names a channel that was never created.
        assertNotNull(notifications.getNotificationChannel(posted.channelId))
        // "android.text" is the extras key that holds the notification's body text.
        assertEquals("Your BTC arrived", posted.extras.getString("android.text"))

        // Replays the intent saved in the notification's PendingIntent, so AppActivity starts as
        // it would after a tap on the notification.
        val opened = Robolectric.buildActivity(AppActivity::class.java, shadowOf(posted.contentIntent).savedIntent).setup().get()
        waitUntil("the passcode screen") { top(opened) is PasscodeFragment }
    }

    @Test
    fun thePushOpenBroadcastStartsTheAppOnlyWithoutAPasscode() {
        StartApp.prepareDevice()
        val open = Intent("com.weldano.WELDANO_PUSH_OPEN")
        // With a prepared device and no user, the broadcast starts AppActivity.
        NotificationReceiver().onReceive(app, open)
        // nextStartedActivity also takes the start off Robolectric's queue, so the check at 72
        // sees only starts made after this one.
        assertEquals(AppActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        ReturningUser.create(backend, "ann@example.com")
        NotificationReceiver().onReceive(app, open)
        // Once a returning user exists, the same broadcast starts nothing.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun aPushWithTheCodeFillsTheCodeScreen() {
        ReturningUser.create(backend, "ann@example.com")
        File(app.dataDir, "shared_prefs").list()?.forEach { app.deleteSharedPreferences(it.removeSuffix(".xml")) }
        val activity = StartApp.launch(passcode = null)
        FragmentWelcomeCarouselBinding.bind(top(activity)!!.requireView()).actionButton.performClick()
        waitUntil("the e-mail sign-in") { top(activity) is app.signin.SignInWithEmailFragment }
        val signIn = FragmentSignInWithEmailBinding.bind(top(activity)!!.requireView())
        signIn.editText.setText("ann@example.com")
        signIn.switchCompat.isChecked = true
        // Lets the main looper handle the text and switch changes before the submit button is
        // clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        signIn.submitButton.performClick()
        waitUntil("the code screen") { top(activity) is app.phone.VerifyCodeFragment }

        // Nobody types: the code the push carries fills the field, which sends it.
        push("Weldano", "Your Weldano code is ${ReturningUser.codeSentTo(backend, "ann@example.com")}.")
        // Ann already exists, so the sent code leads to password verification rather than sign-up.
        waitUntil("the password screen") { top(activity) is ui.verify.password.VerifyPasswordFragment }
    }

    @Test
    fun blockingTheAppsNotificationsIsSentOnceAsBlocked() {
        ReturningUser.create(backend, "ann@example.com")
        ReturningUser.launchAndUnlock()
        app.sendBroadcast(Intent(NotificationManager.ACTION_APP_BLOCK_STATE_CHANGED).putExtra(NotificationManager.EXTRA_BLOCKED_STATE, true))
        waitUntil("the stand-in's push setting") { !backend.user("ann@example.com")!!.notify }
        // The sleep and idle leave time for any second request to arrive before requests are
        // counted.
        Thread.sleep(300)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(backend.user("ann@example.com")!!.notify)
        // Reads the log under its own lock, then counts the request lines for the push-settings
        // endpoint. Exactly one is expected.
        assertEquals(1, synchronized(backend.log) { backend.log.count { it.contains("mobile/save_push_settings") } })
    }
}
