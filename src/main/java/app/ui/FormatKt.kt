/*
 * Formatting and resource helpers for the UI. Amounts are formatted with DecimalFormat using US
 * symbols and FLOOR rounding, then joined to a currency code or symbol with a non-breaking space.
 * The digit counts come from CurrencyResources.getCurrencyInfo through formatDecimal. Currency
 * icons load from a remote URL through Picasso, with a bundled drawable chosen by code as the
 * fallback. The file also holds date labels, dp conversion, color and drawable lookups, and the
 * status string lists.
 */
package app.ui

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.DisplayMetrics
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import app.manager.CurrencyResources
import app.models.AppConfig
import app.res.DrawableIds
import app.res.StringIds
import com.squareup.picasso.Picasso
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.ceil
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

fun String.joinWithNbsp(tail: String) = "$this\u00A0$tail"

/** The balance with exactly [precision] decimals, "." as separator and no rounding up. */
fun formatBalance(balance: Double, precision: Int): String = DecimalFormat().apply {
    decimalFormatSymbols = DecimalFormatSymbols(Locale.US)
    minimumFractionDigits = precision
    maximumFractionDigits = precision
    roundingMode = RoundingMode.FLOOR
}.format(balance)

fun String.prefixWithNbsp(symbol: String) = "$symbol\u00A0$this"

/**
 * Both this and the extension compile to static methods with the same JVM parameters, so JvmName
 * gives this one its own name and avoids the clash.
 */
@JvmName("joinWithNbspOf")
fun joinWithNbsp(head: String, tail: String) = head.joinWithNbsp(tail)

@JvmName("prefixWithNbspOf")
fun prefixWithNbsp(text: String, symbol: String) = text.prefixWithNbsp(symbol)

/**
 * Matching ignores case, so "USDT" and "usdt" give the same icon; empty or unknown codes get the
 * default drawable.
 */
fun String.getCurrencyIconRes() = when {
    equals("rub", ignoreCase = true) -> DrawableIds.currencyRub
    equals("eur", ignoreCase = true) -> DrawableIds.currencyEur
    equals("usd", ignoreCase = true) -> DrawableIds.currencyUsd
    equals("idr", ignoreCase = true) -> DrawableIds.currencyIdr
    equals("btc", ignoreCase = true) -> DrawableIds.currencyBtc
    equals("eth", ignoreCase = true) -> DrawableIds.currencyEth
    equals("bat", ignoreCase = true) -> DrawableIds.currencyBat
    equals("dai", ignoreCase = true) -> DrawableIds.currencyDai
    equals("algo", ignoreCase = true) -> DrawableIds.currencyAlgo
    equals("usdc", ignoreCase = true) -> DrawableIds.currencyUsdc
    equals("usdt", ignoreCase = true) -> DrawableIds.currencyUsdt
    else -> DrawableIds.currencyDefault
}

/**
 * On API 24 and higher, the first locale of the configured list is used.
 */
val Context.locale: Locale get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
    resources.configuration.locales[0]
} else {
    @Suppress("DEPRECATION")
    resources.configuration.locale
}

/**
 * An empty manufacturer matches every model through startsWith(""), so only the model is returned.
 */
val deviceName: String get() {
    val manufacturer = (android.os.Build.MANUFACTURER ?: "")
    val model = (android.os.Build.MODEL ?: "")
    // Avoids repeating the brand when the model already starts with it; for example, manufacturer
    // "google" with model "Pixel" gives "Google Pixel".
    return if (model.startsWith(manufacturer)) {
        model.capitalizeFirstChar()
    } else {
        manufacturer.capitalizeFirstChar().let { "$it $model" }
    }
}
/**
 * Same today/yesterday logic as formatRelativeDate, but month names follow the context's
 * configured locale instead of the Lokalise-supported one.
 */
fun DateTime.formatDateLabel(context: Context, pattern: String): String {
    val now = LocalDate.now()

    return when {
        now == toLocalDate() -> context.resources.getString(StringIds.today)
        now.minusDays(1) == toLocalDate() -> context.resources.getString(StringIds.yesterday)
        else ->
            toLocalDate()
                .toDateTimeAtStartOfDay()
                .toString(
                    DateTimeFormat.forPattern(pattern)
                        .withLocale(context.locale))
    }
}
fun Double?.unboxOrZero() = this ?: 0.0

fun String.capitalizeFirstChar(): String {
    return if (isNotEmpty()) {
        val char = this[0]

        buildString {
            // Only a lowercase first character is changed, so a leading digit or symbol is kept as
            // it is.
            append(if (char.isLowerCase()) char.titlecase(Locale.getDefault()) else char.toString())
            append(this@capitalizeFirstChar.substring(1))
        }
    } else {
        this
    }
}

/**
 * The result is rounded up, so with density 2.625, 10dp gives 26.25 and then 27px; a zero dp
 * returns 0 at once.
 */
fun DisplayMetrics.dpToPx(dp: Float): Int {
    return if (dp == 0f) {
        0
    } else {
        ceil((density * dp).toDouble()).toInt()
    }
}

fun Context.dpToPx(dp: Int): Int = resources.displayMetrics.dpToPx(dp.toFloat())

/**
 * A null currency becomes "", which gives the default icon. The bundled icon shows while the
 * remote URL loads and also when the load fails.
 */
fun loadCurrencyIcon(view: ImageView, currency: String?) {
    Picasso.get()
        .load(CurrencyResources.getCurrencyDetails(currency)?.getUrl())
        .placeholder(currency.orEmpty().getCurrencyIconRes())
        .error(currency.orEmpty().getCurrencyIconRes())
        .into(view)
}

@JvmName("loadCurrencyIconInto")
fun ImageView.loadCurrencyIcon(currency: String?) = loadCurrencyIcon(this, currency)

fun Double.formatCurrencyAmount(currency: String) =
    formatDecimal(CurrencyResources.getCurrencyInfo(currency))
        .joinWithNbsp(currency)

/**
 * Unlike the amount helpers, this one puts a plain space between the symbol and the text.
 */
fun String.formatWithCurrencySymbol(currency: String) =
    "${CurrencyResources.symbolForCode(currency)} $this"

/**
 * Any failure, whether parsing or the currency lookup, returns the original string unchanged, so
 * text like "abc" passes through.
 */
fun String.formatStringAmount(currency: String) = runCatching { toDouble()
    .formatDecimal(CurrencyResources.getCurrencyInfo(currency))
    .joinWithNbsp(currency) }.getOrDefault(this)

/**
 * A null value counts as 0.0. showDisplayDigits chooses between the display and total digit
 * counts. FLOOR rounds toward negative infinity, so -1.239 with two digits gives "-1.24".
 */
fun Double?.formatDecimal(
    displayOption: AppConfig.DisplayOption,
    showDisplayDigits: Boolean = true
): String {
    val value = this.unboxOrZero()
    return DecimalFormat().apply {
        decimalFormatSymbols = DecimalFormatSymbols(Locale.US)
        minimumFractionDigits = if (showDisplayDigits) displayOption.getDisplayDigits() else displayOption.getTotalDigits()
        maximumFractionDigits = if (showDisplayDigits) displayOption.getDisplayDigits() else displayOption.getTotalDigits()
        roundingMode = RoundingMode.FLOOR
        isDecimalSeparatorAlwaysShown = false
    }.format(value)
}
/**
 * The color is resolved against the fragment's context theme unless another theme is passed;
 * requireContext needs the fragment to be attached.
 */
fun Fragment.getFragmentColor(@ColorRes color: Int, theme: Resources.Theme = requireContext().theme): Int {
    return ResourcesCompat.getColor(resources, color, theme)
}
fun Context.getDrawableCompat(@DrawableRes drawable: Int): Drawable? = ContextCompat.getDrawable(this, drawable)

@JvmName("getDrawableCompatOf")
fun getDrawableCompat(context: Context, @DrawableRes drawable: Int): Drawable? = context.getDrawableCompat(drawable)

fun Context.getContextColor(@ColorRes color: Int, theme: Resources.Theme = getTheme()): Int {
    return ResourcesCompat.getColor(resources, color, theme)
}

fun Context.getColorStateListCompat(@ColorRes color: Int): ColorStateList? = ContextCompat.getColorStateList(this, color)
@JvmName("getContextColorOf")
fun getContextColor(context: Context, @ColorRes color: Int, theme: Resources.Theme? = context.theme): Int =
    ResourcesCompat.getColor(context.resources, color, theme)

val successStatuses = listOf("completed", "paid", "succeeded")
val pendingStatuses = listOf("new", "pending", "payment_processed", "order_scheduled")
val failedStatuses = listOf(
    "failed",
    "cancelled",
    "payment_failed",
    "refunded",
    "order_failed",
    "failed_exchange",
    "descriptor_failed"
)
val statusColors = Pair(Color.rgb(0, 206, 125), Color.rgb(220, 242, 254))

/**
 * Null or blank input, even "  ", gives ""; otherwise the first character is uppercased with
 * Locale.ROOT.
 */
fun String?.capitalizeFirst() : String {
    return if (this.isNullOrBlank()) ""
    else {
        this.substring(0, 1).uppercase(Locale.ROOT) + this.substring(1)
    }
}

/**
 * The high digit limit keeps long fractions in plain decimal form, and clearSeparate strips any
 * "," grouping the format adds, e.g. "1,234.5" becomes "1234.5".
 */
fun Double.formatPlainNumber(clearSeparate: Boolean = true): String {
    val decimalFormat = DecimalFormat().apply {
        maximumFractionDigits = 30
        decimalFormatSymbols = DecimalFormatSymbols.getInstance(Locale.US)
        isDecimalSeparatorAlwaysShown = false
    }
    val result = decimalFormat.format(this)
    return if (clearSeparate) result.replace(",", "") else result
}

fun String.abbreviateMiddle(visibleSymbol: Int): String {
    return if (visibleSymbol <= length) {
        // The kept head and tail are each half the count, rounded down; "abcdefghij" with 7 gives
        // "abc…hij".
        val symbols = visibleSymbol/2
        "${substring(0, symbols)}\u2026${substring(length - symbols, length)}"
    } else {
        this
    }
}
