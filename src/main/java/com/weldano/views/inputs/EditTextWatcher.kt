/*
 * Adapts TextWatcher to a one-method listener: each onTextChanged passes the watched EditText and
 * the new text as a String, while the before and after callbacks do nothing.
 */
package com.weldano.views.inputs

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class EditTextWatcher(private val view: EditText, private val listener: TextChangeListener) : TextWatcher {

    interface TextChangeListener {
        fun onTextChanged2(editText: EditText, text: String)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        listener.onTextChanged2(view, s.toString())
    }

    override fun afterTextChanged(s: Editable?) {
    }

}
