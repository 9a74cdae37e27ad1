package app.logging.content

import io.ktor.client.HttpClient
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * A [LogSink] that writes every message to SLF4J at info level.
 */
public val LogSink.Companion.DEFAULT: LogSink
    get() = object : LogSink {
        // Each access of DEFAULT builds a new sink. Messages are logged under the HttpClient
        // logger name.
        private val logger: Logger = LoggerFactory.getLogger(HttpClient::class.java)

        override fun log(message: String) {
            logger.info(message)
        }
    }
