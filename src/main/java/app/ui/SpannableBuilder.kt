package app.ui

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned

/**
 * Puts spans on given words of a text.
 */
class SpannableBuilder private constructor(text: CharSequence) {

    private val spannable: Spannable = SpannableString(text)

    /**
     * Puts the span on the first occurrence of text; nothing happens when the text does not occur.
     */
    fun setDefaultSpanForText(text: String, spans: Any): SpannableBuilder {
        val start = spannable.indexOf(text)
        if (start >= 0 && text.isNotEmpty()) {
            spannable.setSpan(spans, start, start + text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return this
    }

    fun getSpannable(): Spannable = spannable

    companion object {
        fun from(text: CharSequence): SpannableBuilder = SpannableBuilder(text)
    }
}
