package app.logging.content

import io.ktor.http.content.OutgoingContent
import io.ktor.util.copyToBoth
import io.ktor.utils.io.ByteChannel
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.close
import io.ktor.utils.io.writeFully
import io.ktor.utils.io.writer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope

/**
 * Copies the data of this content into [log].
 * Channel-based content is wrapped in an [ObservedContent] whose data is copied while it is read;
 * byte array content is written at once, and [log] is closed for any other content.
 *
 * @param log a channel used for logging
 */
public suspend fun OutgoingContent.observe(log: ByteWriteChannel): OutgoingContent = when (this) {
    is OutgoingContent.ByteArrayContent -> {
        val bytes = bytes()
        // The whole body is already in memory, so the log gets it at once and is closed.
        log.writeFully(bytes)
        log.close()
        this
    }
    is OutgoingContent.ReadChannelContent -> {
        val channel = ByteChannel()
        // The source channel is consumed here, so the returned content must serve the copy.
        readFrom().copyToBoth(log, channel)
        ObservedContent(this, channel)
    }
    is OutgoingContent.WriteChannelContent -> {
        val channel = ByteChannel()
        toReadChannel().copyToBoth(log, channel)
        ObservedContent(this, channel)
    }
    else -> {
        // Closing the log with no data lets its reader finish instead of waiting.
        log.close()
        this
    }
}

private fun OutgoingContent.WriteChannelContent.toReadChannel(): ByteReadChannel =
    GlobalScope.writer(Dispatchers.Unconfined, autoFlush = false) {
        writeTo(channel)
    }.channel
