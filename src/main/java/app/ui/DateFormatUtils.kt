/*
 * Date formatting helpers built on Joda-Time: relative labels ("today", "yesterday" or a patterned
 * date), a fixed short date and a date-time that drops the year in the current year, with month
 * names localized through a locale chosen from the Lokalise-supported list.
 */
package app.ui

import android.content.res.Resources
import app.res.StringIds
import com.lokalise.sdk.Lokalise
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

/**
 * Recomputed on each access and matched by language only; with a device default of fr_CA and a
 * supported fr locale, fr_CA itself is returned, otherwise Locale.US.
 */
val supportedLocale: Locale
    get() {
        val supportedLocales = Lokalise.getAvailableLocales()
        val supportsCurrentLocale = supportedLocales.any { it.language == Locale.getDefault().language }

        return if (supportsCurrentLocale) Locale.getDefault() else Locale.US
    }

fun DateTime.formatRelativeDate(
    resources: Resources,
    pattern: String = "d MMMM"
): String {
    // Compares calendar dates, so any time on the previous day gives "yesterday"; older dates fall
    // to the pattern, e.g. "5 March".
    val now = LocalDate.now()

    return when {
        now == toLocalDate() -> resources.getString(StringIds.today)
        now.minusDays(1) == toLocalDate() -> resources.getString(StringIds.yesterday)
        else -> toLocalDate().toDateTimeAtStartOfDay().toString(DateTimeFormat.forPattern(pattern).withLocale(supportedLocale))
    }
}

fun LocalDate.formatShortDate(): String {
    return this.toString(DateTimeFormat.forPattern("dd/MM/yyyy"))
}

fun DateTime.formatDateTime(): String {
    // Only the year is compared, so dates from other years, past or future, get the year added.
    return if (DateTime.now().year == this.year) {
        this.toString(DateTimeFormat.forPattern("d MMMMM, H:mm"))
    } else {
        this.toString(DateTimeFormat.forPattern("d MMMMM yyyy, H:mm"))
    }
}
