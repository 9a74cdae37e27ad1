/*
 * Holds a named span with a start value and an end value.
 */
package iban.wallet

data class MonthBoundaries(val name: String, val start: Long, val end: Long)
