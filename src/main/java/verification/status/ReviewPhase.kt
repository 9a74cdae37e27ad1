/*
 * Four review stages, declared in this fixed order.
 */
package verification.status

enum class ReviewPhase {
    INCOMPLETE,
    UNDER_REVIEW,
    COMPLETED,
    FAILED,
}
