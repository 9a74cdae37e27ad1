// Stand-in for the Sumsub IdensicMobileSDK's text and button widgets (com.sumsub.sns.core.widget, not served by any registry
// here); written from the app's callers.
package com.sumsub.sns.core.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView

/** A first-level heading. */
open class SNSH1TextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    init {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
    }
}

/** A secondary subtitle. */
open class SNSSubtitle2TextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    init {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
    }
}

/** The main action button of a screen. */
open class SNSPrimaryButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatButton(context, attrs)
