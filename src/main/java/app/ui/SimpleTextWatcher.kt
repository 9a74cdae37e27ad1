package app.ui

import android.text.Editable
import android.text.TextWatcher

/**
 * A TextWatcher that does nothing by default, so a subclass overrides only the callbacks it needs.
 */
open class SimpleTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {}
}
