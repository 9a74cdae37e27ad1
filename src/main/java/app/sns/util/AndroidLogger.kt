/*
 * Sends Timber logs to Logcat: ASSERT uses Log.wtf with the caller's tag, other levels print under
 * the fixed tag "SNS".
 */
package app.sns.util

import android.annotation.SuppressLint
import android.util.Log

class AndroidLogger : BaseLogger() {
    @SuppressLint("LogNotTimber")
    override fun log(level: Int, tag: String?, message: String, throwable: Throwable?) {
        if (level == Log.ASSERT) {
            Log.wtf(tag, message)
        } else {
            Log.println(level, "SNS", message)
        }
    }

    companion object
}
