package app.text

import android.widget.EditText

/**
 * Replaces the whole text with an empty string rather than editing the current buffer.
 */
fun EditText.clearText() = setText("")

/**
 * Concatenates each element's toString with no separator; an empty collection gives "".
 */
fun <T> Collection<T>.joinItems(): String = joinToString("")

/**
 * True when the text reads as the number zero; blank or unreadable text counts as zero too.
 */
fun String.isZero(): Boolean = (toBigDecimalOrNull()?.signum() ?: 0) == 0
