/*
 * Base class for log sinks: Logger2 calls log, and log forwards every call to the subclass's
 * writeLog.
 */
package logging

import logging.Logger2.LogPriority

abstract class LogWriter {

    /**
     * Accepts everything unless a subclass overrides it; Logger2 asks this before it dispatches.
     */
    open fun isLoggable(priority: LogPriority, tag: String?): Boolean = true

    protected abstract fun writeLog(
        priority: LogPriority,
        tag: String?,
        throwable: Throwable?,
        message: String?
    )

    fun log(
        priority: LogPriority,
        tag: String?,
        throwable: Throwable?,
        message: String?
    ) {
        writeLog(
            priority = priority,
            tag = tag,
            throwable = throwable,
            message = message
        )
    }
}
