/*
 * Passes the wrapped body's metadata through unchanged but takes its bytes from a separate channel
 * the caller supplies. readFrom returns that same channel instance on every call.
 */
package app.logging.content

import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.OutgoingContent
import io.ktor.utils.io.ByteReadChannel

/**
 * An [OutgoingContent] that keeps the metadata of [originalContent] and serves its data from [channel].
 */
public class ObservedContent(
    private val originalContent: OutgoingContent,
    private val channel: ByteReadChannel
) : OutgoingContent.ReadChannelContent() {
    /**
     * These values are read once, when the object is built, so later changes to the wrapped
     * content are not seen.
     */
    override val contentLength: Long? = originalContent.contentLength
    override val contentType: ContentType? = originalContent.contentType
    override val headers: Headers = originalContent.headers
    override val status: HttpStatusCode? = originalContent.status
    override fun readFrom(): ByteReadChannel = channel
}
