/*
 * Verification states, ranging from incomplete, review and failure to complete, needing email, or
 * undefined.
 */
package app.exchange

enum class VerificationStatus {
    INCOMPLETE,
    REVIEW,
    FAIL_NOT_FINAL,
    FAIL,
    COMPLETE,
    NEED_EMAIL,
    UNDEFINED,
}
