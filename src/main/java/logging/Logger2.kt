/*
 * Routes log calls to the LogWriter sinks registered through addSink. Each convenience method maps
 * its arguments to a priority, tag, throwable and message and ends in log. log checks isLoggable
 * across the sinks and then calls dispatch. With no sinks registered, nothing is written.
 */
package logging

object Logger2 {

    enum class LogPriority {
        VERBOSE,
        DEBUG,
        INFO,
        WARNING,
        ERROR,
        ASSERT
    }

    /**
     * Kept in insertion order, which is the order dispatch writes to them; nothing here removes a
     * sink.
     */
    private val sinks = arrayListOf<LogWriter>()

    fun addSink(sink: LogWriter) {
        sinks.add(sink)
    }

    fun isLoggable(
        priority: LogPriority,
        tag: String?
    ): Boolean {
        // True if at least one sink accepts; false when no sinks are registered.
        return sinks.any { it.isLoggable(priority, tag) }
    }

    fun log(priority: LogPriority, tag: String?, throwable: Throwable?, message: String) {
        if (isLoggable(priority, tag)) { dispatch(priority, tag, throwable, message) }
    }

    fun dispatch(
        priority: LogPriority,
        tag: String?,
        throwable: Throwable?,
        message: String?
    ) {
        // Once any sink has accepted, this writes to every sink, including sinks whose own
        // isLoggable returned false. Calling dispatch directly skips the check.
        for (sink in sinks) { sink.log(priority, tag, throwable, message) }
    }

    fun verbose(message: String, throwable: Throwable? = null, tag: String? = null) {
        log (LogPriority.VERBOSE, tag, throwable, message)
    }

    fun error(message: String, throwable: Throwable? = null, tag: String? = null) {
        log (LogPriority.ERROR, tag, throwable, message)
    }

    /**
     * The throwable overloads use the throwable's message, or an empty string when it is null.
     */
    fun error(throwable: Throwable) = log(LogPriority.ERROR, null, throwable, throwable.message.orEmpty())

    fun e(throwable: Throwable) = error(throwable)

    fun logError(throwable: Throwable) = error(throwable)

    fun warn(throwable: Throwable) = log(LogPriority.WARNING, null, throwable, throwable.message.orEmpty())

    fun warn(message: String) = log(LogPriority.WARNING, null, null, message)

    fun d(throwable: Throwable) = log(LogPriority.DEBUG, null, throwable, throwable.message.orEmpty())

    fun debug(message: String?) = log(LogPriority.DEBUG, null, null, message.orEmpty())

    fun info(message: String) = log(LogPriority.INFO, null, null, message)

    /**
     * Untagged messages with no priority are logged at DEBUG.
     */
    fun log(message: String) = log(LogPriority.DEBUG, null, null, message)

    fun logMessage(message: String) = log(message)

    fun log(t: Throwable) = log(LogPriority.ERROR, null, t, t.message.orEmpty())

    fun log(tag: String?, message: String) = log(LogPriority.DEBUG, tag, null, message)

    fun w(tag: String?, message: String) = log(LogPriority.WARNING, tag, null, message)

    fun d(tag: String?, message: String) = log(LogPriority.DEBUG, tag, null, message)

    fun e(tag: String?, message: String) = log(LogPriority.ERROR, tag, null, message)

    /** Messages logged through the result carry [tag]. */
    fun withTag(tag: String) = TaggedLogger(tag)

    fun tag(tag: String) = withTag(tag)

    /**
     * Calls from here resolve to Logger2's four-argument log with the stored tag, at DEBUG for log
     * and INFO for i.
     */
    class TaggedLogger(private val tag: String) {
        fun log(message: String) = log(LogPriority.DEBUG, tag, null, message)

        fun i(message: String) = log(LogPriority.INFO, tag, null, message)
    }
}
