/*
 * Copies a ByteReadChannel into a new channel on a GlobalScope writer coroutine, so the copy is
 * not tied to the caller's scope, and calls block with the running byte count and expected length
 * after each chunk.
 */
package net.talletra.util

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.pool.ByteArrayPool
import io.ktor.utils.io.readAvailable
import io.ktor.utils.io.writer
import kotlinx.coroutines.GlobalScope
import kotlin.coroutines.CoroutineContext

public fun ByteReadChannel.observable(
    context: CoroutineContext,
    contentLength: Long?,
    block: suspend (bytesSent: Long, contentLength: Long) -> Unit,
): ByteReadChannel {
    return GlobalScope.writer(context, autoFlush = true) {
        val from = this@observable
        val buffer = ByteArrayPool.borrow()

        // An unknown length is reported as -1.
        val contentLength: Long = contentLength ?: -1L
        var bytesSent = 0L

        try {
            while (!from.isClosedForRead) {
                val count = from.readAvailable(buffer)
                channel.writeFully(buffer, 0, count)
                bytesSent += count
                // For example, chunks of 4 and 6 bytes with length 10 give (4, 10), then (10, 10).
                block(bytesSent, contentLength)
            }

            val failureCause = from.closedCause
            // Passes the source's failure on, so readers see the same cause.
            channel.close(failureCause)

            // An empty source that closed normally still reports (0, length) once.
            if (failureCause == null && bytesSent == 0L) {
                block(bytesSent, contentLength)
            }
        } finally {
            // Returns the buffer to the pool even after failure.
            ByteArrayPool.recycle(buffer)
        }
    }.channel
}
