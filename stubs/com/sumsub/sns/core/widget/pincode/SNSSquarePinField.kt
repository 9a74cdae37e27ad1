// Stand-in for the Sumsub IdensicMobileSDK's SNSSquarePinField (com.sumsub.sns.core.widget.pincode, not served by any registry
// here); written from the app's callers.
package com.sumsub.sns.core.widget.pincode

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** A code field taking as many digits as it has fields. */
open class SNSSquarePinField @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
    }

    fun setNumberOfFields(numberOfFields: Int) {
        filters = arrayOf(InputFilter.LengthFilter(numberOfFields))
    }
}
