package app.ui

import android.content.Context
import android.util.DisplayMetrics
import androidx.annotation.ColorRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/**
 * Strings and colours for presenters, read from the application context in the current locale.
 */
class LocalizedResources(private val context: Context) {

    fun getString(@StringRes id: Int): String = context.getString(id)

    fun getString(@StringRes id: Int, vararg args: Any): String = context.getString(id, *args)

    fun getQuantityString(@PluralsRes id: Int, quantity: Int): String =
        context.resources.getQuantityString(id, quantity)

    fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(context, id)

    /** The screen's size and density, for requests that report the device's display. */
    val displayMetrics: DisplayMetrics get() = context.resources.displayMetrics

    /**
     * The string resource named [key]; a key with no such resource is returned as it is.
     */
    fun getLocalizedString(key: String): String {
        val id = context.resources.getIdentifier(key, "string", context.packageName)
        return if (id != 0) context.getString(id) else key
    }
}
