package net.talletra.util

import java.util.concurrent.CancellationException

/**
 * Skips CancellationException wrappers to reach the first other cause; returns this if there is
 * none.
 */
public fun Throwable.unwrapCancellationException(): Throwable {
    var exception: Throwable? = this
    while (exception is CancellationException) {
        // A self-referencing cause would loop forever; fall back to the original throwable
        if (exception == exception.cause) {
            return this
        }
        exception = exception.cause
    }
    return exception ?: this
}
