package app.sns.util

import android.content.Context
import android.text.Spanned
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat

/** The text with its HTML markup turned into styling. */
fun String.spannedHtml(context: Context): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_COMPACT)

/**
 * The text of the first key that names a string resource of the app, or an empty text when none
 * does; keys go from the most specific to the most general.
 */
fun Context.txt2(vararg keys: String): CharSequence =
    keys.asSequence()
        .map { resources.getIdentifier(it, "string", packageName) }
        .firstOrNull { it != 0 }
        ?.let { getText(it) }
        ?: ""

/** The app's string of the given id. */
fun getStringResource(context: Context, @StringRes id: Int): String = context.getString(id)
