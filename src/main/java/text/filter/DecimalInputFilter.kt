/*
 * Blocks any edit that would leave the field holding something other than an unsigned decimal
 * within set digit limits. filter builds the would-be text with replaceRange and then checks it
 * against a pattern compiled once in the constructor.
 */
package text.filter

import android.text.InputFilter
import android.text.Spanned
import java.util.Locale
import java.util.regex.Pattern

class DecimalInputFilter(digitsBeforeZero: Int, digitsAfterZero: Int): InputFilter {
    /**
     * With limits 11 and 2, the pattern accepts "", "12.", ".5" and "123.45", but rejects "1.234"
     * and "-1".
     */
    private val pattern: Pattern = Pattern.compile(
        String.format(
            Locale.ROOT,
            "[0-9]{0,%d}(\\.[0-9]{0,%d})?",
            digitsBeforeZero,
            digitsAfterZero
        )
    )

    /**
     * Replace the characters from dstart to dend with the portion of the insertion string from
     * start to end.
     */
    private fun replaceRange(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): String {
        val sourceBuffer = source.toString()
        val destBuffer = dest.toString()

        val inserted = sourceBuffer.substring(start, end)
        return destBuffer.substring(0, dstart) + inserted + destBuffer.substring(dend)
    }

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val text = replaceRange(source, start, end, dest, dstart, dend)
        // Returning an empty string drops the inserted characters, and null accepts the change as
        // typed.
        if (!pattern.matcher(text).matches()) {
            return ""
        }
        return null
    }
}
