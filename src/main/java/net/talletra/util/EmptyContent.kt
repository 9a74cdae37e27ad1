/*
 * Singleton outgoing body with no content, declaring zero bytes.
 */
package net.talletra.util

import io.ktor.http.content.OutgoingContent

public object EmptyContent: OutgoingContent.NoContent() {
    override val contentLength: Long = 0L
    override fun toString(): String = "EmptyContent"
}
