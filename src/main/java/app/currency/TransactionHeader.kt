/*
 * A transaction list row whose title is a date-time.
 */
package app.currency

import org.joda.time.DateTime

data class TransactionHeader(
    val title: DateTime
) : TransactionItem()
