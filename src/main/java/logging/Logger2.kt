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

    private val sinks = arrayListOf<LogWriter>()

    fun isLoggable(
        priority: LogPriority,
        tag: String?
    ): Boolean {
        // True if any sink accepts; false when there are no sinks.
        return sinks.any { it.isLoggable(priority, tag) }
    }

    fun log(priority: LogPriority, tag: String?, throwable: Throwable?, message: String) {
        // Once any sink accepts, the message goes to every sink, even ones whose isLoggable
        // returned false.
        if (isLoggable(priority, tag)) { dispatch(priority, tag, throwable, message) }
    }

    fun dispatch(
        priority: LogPriority,
        tag: String?,
        throwable: Throwable?,
        message: String?
    ) {
        for (sink in sinks) { sink.log(priority, tag, throwable, message) }
    }

    fun verbose(message: String, throwable: Throwable? = null, tag: String? = null) {
        log (LogPriority.VERBOSE, tag, throwable, message)
    }

    fun error(message: String, throwable: Throwable? = null, tag: String? = null) {
        log (LogPriority.ERROR, tag, throwable, message)
    }
}
