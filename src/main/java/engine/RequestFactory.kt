package engine

import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.HttpClientEngineFactory

/** A factory of HTTP client engines, configured through [T]. */
typealias RequestFactory<T> = HttpClientEngineFactory<T>

/** An HTTP client engine: it runs the client's requests. */
typealias RequestDefinition = HttpClientEngine
