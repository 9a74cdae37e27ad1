/*
 * Lists the three operation kinds: selling, buying and withdrawing.
 */
package app.exchange

enum class OperationType {
    SELL, BUY, WITHDRAW
}
