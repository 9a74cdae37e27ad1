package app.logging.content

/**
 * A sink for log messages.
 */
public fun interface LogSink {
    public fun log(message: String)

    /**
     * Empty companion so shared sinks such as DEFAULT can be declared as its extensions.
     */
    public companion object
}
