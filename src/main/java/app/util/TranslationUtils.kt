package app.util

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Number texts shown to the user.
 */
object TranslationUtils {

    /** Up to two decimals, trailing zeros dropped: 12.5 gives "12.5", 3.0 gives "3". */
    fun format(value: Double): String =
        DecimalFormat("#,##0.##", DecimalFormatSymbols(Locale.US)).format(value)
}
