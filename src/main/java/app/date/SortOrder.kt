/*
 * Two ranking directions: lower values better, or higher values better.
 */
package app.date

enum class SortOrder {
    LowerIsBetter,
    HigherIsBetter
}
