/*
 * Each Logger2 log call is forwarded to Timber: its LogPriority becomes the matching
 * android.util.Log level, and the throwable and message pass through unchanged.
 */
package logging

import android.util.Log
import logging.Logger2.LogPriority
import timber.log.Timber

/**
 * Hands Logger2's messages to Timber, under their tag where they have one.
 */
class TimberLogWriter : LogWriter() {

    override fun writeLog(priority: LogPriority, tag: String?, throwable: Throwable?, message: String?) {
        // Timber.tag applies the tag to the next log call only; with a null tag, Timber.asTree()
        // sends the message to the planted trees without setting one.
        val tree = if (tag != null) Timber.tag(tag) else Timber.asTree()
        tree.log(priority.toLogPriority(), throwable, message)
    }

    /**
     * WARNING becomes Log.WARN, the one name that differs; the when has no else, so it must cover
     * every LogPriority.
     */
    private fun LogPriority.toLogPriority(): Int = when (this) {
        LogPriority.VERBOSE -> Log.VERBOSE
        LogPriority.DEBUG -> Log.DEBUG
        LogPriority.INFO -> Log.INFO
        LogPriority.WARNING -> Log.WARN
        LogPriority.ERROR -> Log.ERROR
        LogPriority.ASSERT -> Log.ASSERT
    }
}
