/*
 * A 401/401000 error that keeps only the server's message.
 */
package io.weldano.core.server.error

class UnauthorizedException(message: String) : WeldanoException(401, 401000, message) {
    companion object
}
