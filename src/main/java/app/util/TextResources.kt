package app.util

import android.content.Context
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat

/**
 * The text of the string resource [id], with any styling it carries.
 */
fun Context.resolveText(@StringRes id: Int): CharSequence = getText(id)

/**
 * This text, read as HTML markup, as styled text for [context]'s views.
 */
@Suppress("UNUSED_PARAMETER")
fun String.toFormattedText(context: Context): CharSequence =
    HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
