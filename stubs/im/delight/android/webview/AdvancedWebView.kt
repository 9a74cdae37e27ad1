// Stand-in for AdvancedWebView (im.delight.android.webview, not served by any registry here); written from the app's callers.
package im.delight.android.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/** The app uses it as a plain android.webkit.WebView (load, post, settings, clients, pause, resume, destroy). */
open class AdvancedWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs)
