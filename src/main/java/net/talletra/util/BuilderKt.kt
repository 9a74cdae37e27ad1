package net.talletra.util

import io.ktor.http.Headers
import io.ktor.http.HeadersBuilder

/**
 * Each call starts from a fresh HeadersBuilder, so no state carries over between builds.
 */
public inline fun build(block: HeadersBuilder.() -> Unit): Headers = HeadersBuilder()
    .apply(block)
    .build()
