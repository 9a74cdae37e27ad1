package app.session

import java.util.UUID

/**
 * One id for the running process, so events of one session can be told apart from the next.
 */
class SessionHolder {
    val sessionId: String = UUID.randomUUID().toString()
}
