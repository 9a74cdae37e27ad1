/*
 * Locks the app after it has spent time in the background while a pass code is set. On every
 * pause, it clears the notifications flag and stores the current UTC time in milliseconds as a
 * string. On the next resume, it turns the flag back on and compares the stored time with a
 * three-minute timeout. It always clears the stored time at the end of a resume, so only the gap
 * since the most recent pause is measured.
 */
package app.session

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import logging.Logger2
import app.wallet2.NoteHolder
import app.wallet2.ReferenceRecord
import app.wallet2.WalletSettings
import com.weldano.ui.app.AppActivity
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class SessionLockObserver(
    private val passCodeHolder: NoteHolder,
    private val appInfoHolder: WalletSettings,
    private val sessionHolder: ReferenceRecord,
) : Application.ActivityLifecycleCallbacks {
    private val timeoutMinutes = 3
    private val utcZone: DateTimeZone = DateTimeZone.UTC

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityPaused(activity: Activity) {
        appInfoHolder.notificationsEnabled = false
        // Stored as a string of epoch milliseconds; onActivityResumed parses it back with
        // toLongOrNull.
        sessionHolder.reference = DateTime.now().toDateTime(utcZone).millis.toString()
        Logger2.log("onActivityPaused ${activity::class.simpleName}")
    }

    override fun onActivityResumed(activity: Activity) {
        appInfoHolder.notificationsEnabled = true
        // With a pass code set, return to the start screen after being paused longer than the timeout
        if (passCodeHolder.note != null) {
            // If the reference is missing or not a number, the timeout check is skipped.
            sessionHolder.reference?.toLongOrNull()?.let { reference ->
                val pausedTime = DateTime(reference, utcZone)
                // Timeout example: a pause at 10:00:00 followed by a resume at 10:03:01 gives a
                // threshold of 10:00:01, so the start screen is shown. A resume at exactly
                // 10:03:00 gives a threshold equal to the pause time; isBefore is then false, and
                // nothing happens.
                if (pausedTime.isBefore(DateTime.now(utcZone).minusMinutes(timeoutMinutes))) {
                    (activity as? AppActivity)?.showStartScreen() ?: run {
                        val startIntent = Intent(activity, AppActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        }
                        activity.startActivity(startIntent)
                    }
                }
            }
        }
        // Cleared even when no pass code is set, so an old pause time is never reused.
        sessionHolder.reference = null
        Logger2.log("onActivityResumed ${activity::class.simpleName}")
    }
}
