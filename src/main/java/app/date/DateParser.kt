package app.date

import android.os.Build
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * Parses ISO-style timestamps with an optional offset on Android O and later; older versions get
 * null.
 */
object DateParser {

    fun parseIsoDate(isoDate: String?): ZonedDateTime? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ZonedDateTime.parse(isoDate, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[XXX][XX]"))
        } else null
    }

}
