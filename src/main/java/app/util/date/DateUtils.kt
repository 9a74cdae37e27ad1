/*
 * Parses a timestamp string as UTC and falls back to parsing a date alone.
 */
package app.util.date

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

fun String.parseDateTime(): DateTime {
    return try {
        DateTime.parse(
            "$this -0000",
            DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss Z")
        )
    } catch (e: IllegalArgumentException) {
        // A failure of this second parse propagates to the caller.
        DateTime.parse(this, DateTimeFormat.forPattern("yyyy-MM-dd"))
    }
}
