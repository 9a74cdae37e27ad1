// Stand-in for the Chartboost ads SDK (com.chartboost.sdk, not served by any registry here); written from the app's callers.
// A plain stand-in: it starts and shows no ads.
package com.chartboost.sdk

import android.app.Activity
import android.content.Context

object Chartboost {

    @JvmStatic
    fun startWithAppId(context: Context, appId: String, appSignature: String) = Unit

    @JvmStatic
    fun onCreate(activity: Activity) = Unit

    @JvmStatic
    fun onStart(activity: Activity) = Unit

    @JvmStatic
    fun onResume(activity: Activity) = Unit

    @JvmStatic
    fun onPause(activity: Activity) = Unit

    @JvmStatic
    fun onStop(activity: Activity) = Unit

    @JvmStatic
    fun onDestroy(activity: Activity) = Unit

    /** No ad is ever shown, so a back press is never consumed. */
    @JvmStatic
    fun onBackPressed(): Boolean = false
}
