/*
 * Turns a VerifyResponse into a VerificationState by delegating to VerificationState.fromResponse.
 */
package app.entity.response

fun VerifyResponse.toResponse(): VerificationState {
    return VerificationState.fromResponse(this)
}
