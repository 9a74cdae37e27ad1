/*
 * Result of WithdrawLimit.status: DAY when both bounds are zero, otherwise OK.
 */
package app.exchange

enum class LimitStatus {
    DAY,
    OK,
}
