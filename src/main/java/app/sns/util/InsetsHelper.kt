package app.sns.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.view.View
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.model.SupportItem
import app.ui.Padding
import app.ui.requestInsetsWhenAttached

/**
 * Helpers of the identity-check and host screens: window insets, texts and support item taps.
 */
object InsetsHelper {

    /**
     * The view's padding is read once, before any insets arrive; block gets it with every new set of
     * insets and returns the insets to pass on to the children.
     */
    fun applyInsetsListener(
        view: View,
        block: (view: View, insets: WindowInsetsCompat, initialPadding: Padding) -> WindowInsetsCompat
    ) {
        val initialPadding = Padding(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)
        ViewCompat.setOnApplyWindowInsetsListener(view) { currentView, insets ->
            block(currentView, insets, initialPadding)
        }
        view.requestInsetsWhenAttached()
    }

    fun getLocalizedString(context: Context, @StringRes key: Int): String = context.getString(key)

    /** The text's HTML markup becomes styling (bold, links, line breaks). */
    fun fromHtml(text: String, context: Context): Spanned =
        HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT)

    /**
     * Opens what the item points at: a web page or a new e-mail. False when no app can open it.
     */
    fun resolveItemClick(item: SupportItem, context: Context): Boolean {
        val intent = when (item.type) {
            SupportItem.Type.Url -> Intent(Intent.ACTION_VIEW, Uri.parse(item.value))
            SupportItem.Type.Email -> Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:${item.value}"))
        }
        return try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
