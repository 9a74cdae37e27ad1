/*
 * Review state with the same four constants, in the same order.
 */
package verification.status

enum class ReviewState {
    INCOMPLETE,
    UNDER_REVIEW,
    COMPLETED,
    FAILED,
}
