// Stand-in for the Sumsub IdensicMobileSDK's SNSAppActivity (com.sumsub.sns.presentation.screen, not served by any registry
// here); written from the app's callers.
package com.sumsub.sns.presentation.screen

import androidx.appcompat.app.AppCompatActivity

/** The SDK's screen host; Y0() closes it. */
open class SNSAppActivity : AppCompatActivity() {
    fun Y0() = finish()
}
