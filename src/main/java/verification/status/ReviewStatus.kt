/*
 * Review status values; ordinals follow declaration order, with INCOMPLETE first.
 */
package verification.status

enum class ReviewStatus {
    INCOMPLETE,
    UNDER_REVIEW,
    COMPLETED,
    FAILED,
}
