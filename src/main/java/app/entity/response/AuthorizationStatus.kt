/*
 * Closed pair of authorization outcomes: authorized or unauthorized.
 */
package app.entity.response

enum class AuthorizationStatus {
    AUTHORIZED,
    UNAUTHORIZED
}
