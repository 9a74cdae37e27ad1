package app.base

/**
 * A value being loaded, with the data known so far and the error the last load ended with.
 */
sealed class Resource<T>(private val data: T?, private val error: Throwable? = null) {

    open fun data(): T? = data

    fun error(): Throwable? = error

    /** The data known so far, null while there is none. */
    fun valueOrNull(): T? = data()
}
