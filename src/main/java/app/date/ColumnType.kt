/*
 * Two column kinds: numeric values or time values.
 */
package app.date

enum class ColumnType {
    NUMERIC,
    TIME
}
