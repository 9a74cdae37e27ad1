/*
 * Keeps a reference to the activity that is currently in the foreground. The reference is set when
 * an activity resumes and cleared when any activity pauses, so it is null between those two
 * events.
 */
package app.session

import android.app.Activity
import android.app.Application
import android.os.Bundle

class CurrentActivityTracker : Application.ActivityLifecycleCallbacks {
    var activity: Activity? = null
        private set

    override fun onActivityPaused(activity: Activity) {
        this.activity = null
    }

    override fun onActivityResumed(activity: Activity) {
        this.activity = activity
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityDestroyed(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
}
