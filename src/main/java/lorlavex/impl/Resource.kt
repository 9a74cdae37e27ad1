package lorlavex.impl

/**
 * The result an action of the chat store ends with: its value, or the error code it failed with.
 */
sealed class Resource<out T> {

    data class Success<out T>(val value: T) : Resource<T>()

    data class Error(val code: ErrorCode) : Resource<Nothing>()
}
