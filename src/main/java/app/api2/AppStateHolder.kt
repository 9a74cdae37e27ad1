/*
 * Tells other code whether any of the app's activities is started, by counting lifecycle starts
 * and stops once MainApplication registers it.
 */
package app.api2

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Whether the app has a started screen: activities are counted from start to stop.
 */
class AppStateHolder : Application.ActivityLifecycleCallbacks {

    private var startedActivities = 0

    val isInForeground: Boolean
        get() = startedActivities > 0

    override fun onActivityStarted(activity: Activity) {
        startedActivities++
    }

    override fun onActivityStopped(activity: Activity) {
        // The guard keeps the count from going below zero when a stop arrives without a matching
        // start it saw.
        if (startedActivities > 0) startedActivities--
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
