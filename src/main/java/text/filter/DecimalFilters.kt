/*
 * Limits an EditText to decimals with 11 integer and 2 fractional digits.
 */
package text.filter

import android.text.InputFilter
import android.widget.EditText

fun applyDecimalFilter(text: EditText) {
    text.filters = arrayOf<InputFilter>(DecimalInputFilter(11, 2))
}
