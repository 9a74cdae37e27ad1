// Stand-in for the Sumsub IdensicMobileSDK's SNSSquarePinField (com.sumsub.sns.core.widget.pincode, not served by any registry
// here); written from the app's callers.
package com.sumsub.sns.core.widget.pincode

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * A code field taking as many digits as it has fields; once all are filled the text-complete listener
 * gets the code, and clears the field by returning true.
 */
open class SNSSquarePinField @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
    }

    private var numberOfFields: Int = 0
    private var onTextComplete: ((String) -> Boolean)? = null

    fun setNumberOfFields(numberOfFields: Int) {
        this.numberOfFields = numberOfFields
        filters = arrayOf(InputFilter.LengthFilter(numberOfFields))
    }

    fun setOnTextCompleteListener(listener: (String) -> Boolean) {
        onTextComplete = listener
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        val code = text?.toString() ?: return
        if (numberOfFields > 0 && code.length == numberOfFields && onTextComplete?.invoke(code) == true) {
            setText("")
        }
    }
}
