package app.base

import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.yield

/**
 * Suspends and recalls block() at repeated intervals.
 *
 * Repeats indefinitely, but in case of IOExceptions it will retry with back-off.
 * When other throwables are thrown from [block], polling stops.
 *
 * @param initialDelay at which milliseconds to repeat (if the last attempt succeeded)
 * @param maxDelay upper bound in milliseconds for the delay after failed attempts
 * @param factor the factor with which to multiply the previous delay after a failed attempt.
 */
suspend fun poll(
    initialDelay: Long = 5_000L,
    maxDelay: Long = 30_000L,
    factor: Double = 1.0,
    block: suspend () -> Unit
) {
    var waitMillis = initialDelay
    // Cancellation ends polling quietly instead of being rethrown.
    try {
        while (true) {
            // Success resets the wait; only IOException grows it. With 5000 ms and factor 2 this
            // gives 10000, 20000, then a cap of 30000. The default factor 1.0 never grows it.
            waitMillis = try {
                block()
                initialDelay
            } catch (networkException: IOException) {
                (waitMillis * factor).toLong().coerceAtMost(maxDelay)
            }
            delay(waitMillis)
            yield()
        }
    } catch (ce: CancellationException) {
    }
}
