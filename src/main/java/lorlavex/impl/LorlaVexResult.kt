package lorlavex.impl

/**
 * The outcome of a chat call: its value, or the cause it failed with.
 */
sealed class LorlaVexResult<out T> {

    data class Success<out T>(val value: T) : LorlaVexResult<T>()

    data class Failure(val cause: Throwable) : LorlaVexResult<Nothing>()
}
