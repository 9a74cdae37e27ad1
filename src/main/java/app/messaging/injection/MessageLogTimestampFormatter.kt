package app.messaging.injection

import android.content.Context
import android.text.format.DateFormat
import java.util.Date

/**
 * Formats message times (in seconds) in the device's time and date formats.
 */
class MessageLogTimestampFormatter(private val context: Context) {

    fun time(seconds: Double): String = DateFormat.getTimeFormat(context).format(Date(seconds.toMillis()))

    fun date(seconds: Double): String = DateFormat.getMediumDateFormat(context).format(Date(seconds.toMillis()))

    private fun Double.toMillis(): Long = (this * 1000).toLong()
}
