package app.ui

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.telephony.TelephonyManager
import android.text.Annotation
import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Turns each `<annotation>` part of a string resource into a link in [color] that runs [onClick].
 * With an [icon], parts annotated with the key "icon" show the icon in place of their text.
 */
fun Spannable.applyAnnotationSpans(color: Int, icon: Drawable? = null, onClick: () -> Unit) {
    getSpans(0, length, Annotation::class.java).forEach { annotation ->
        val start = getSpanStart(annotation)
        val end = getSpanEnd(annotation)
        if (icon != null && annotation.key == "icon") {
            icon.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
            setSpan(ImageSpan(icon, ImageSpan.ALIGN_BASELINE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick()

            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = false
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/**
 * Makes the whole text one link in [color] that runs [onClick].
 */
fun Spannable.applyClickableSpan(color: Int, onClick: () -> Unit): Spannable = apply {
    setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) = onClick()

        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = false
        }
    }, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

@JvmName("applyAnnotationSpansTo")
fun applyAnnotationSpans(spannable: Spannable, linkColor: Int, icon: Drawable? = null, onClick: () -> Unit) =
    spannable.applyAnnotationSpans(linkColor, icon, onClick)

/**
 * Opens the user's mail app on a new message to [to] with [subject]; nothing happens when no app
 * handles mail.
 */
fun FragmentActivity.sendEmail(to: String = "", subject: String) {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$to"))
        .putExtra(Intent.EXTRA_SUBJECT, subject)
    if (intent.resolveActivity(packageManager) != null) startActivity(intent)
}

/**
 * The SIM's country as a lower-case ISO code, e.g. "us", or null without a SIM.
 */
fun Context.getSimCountryCode(): String? =
    (getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.simCountryIso?.takeIf { it.isNotBlank() }

@JvmName("getSimCountryCodeOf")
fun getSimCountryCode(context: Context): String? = context.getSimCountryCode()

/**
 * Runs [action] on the main thread after [delayMillis], unless the view is gone by then.
 */
fun Fragment.runWithDelay(delayMillis: Long, action: () -> Unit) {
    view?.postDelayed({ if (view != null) action() }, delayMillis)
}

/**
 * The rate rounded half up to [decimal] places, e.g. 0.000123456 with 6 gives "0.000123";
 * [removeEmptyNumbers] drops trailing zeros ("1.250000" becomes "1.25").
 */
fun formatRate(rate: Double, decimal: Int, removeEmptyNumbers: Boolean): String {
    val value = BigDecimal.valueOf(rate).setScale(decimal, RoundingMode.HALF_UP)
    return (if (removeEmptyNumbers) value.stripTrailingZeros() else value).toPlainString()
}
