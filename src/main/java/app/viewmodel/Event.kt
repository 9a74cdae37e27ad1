package app.viewmodel

/**
 * Represents an event that can only be consumed once.
 */
open class Event<out T>(
    private val content: T
) {

    private var handled = false

    /**
     * Returns the content on the first call and null on every later call.
     */
    fun getContent(): T? {
        return if (handled) null
        else {
            handled = true
            content
        }
    }
}
