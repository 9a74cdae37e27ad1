package app.ui

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.github.terrakok.cicerone.Navigator
import com.github.terrakok.cicerone.Replace
import com.github.terrakok.cicerone.Screen
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Reads a fragment property once, on first access, with [initializer]; later reads return the same
 * value.
 */
class LazyProperty<T>(private val initializer: (Fragment) -> T) : ReadOnlyProperty<Fragment, T> {
    private object Unset

    private var value: Any? = Unset

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        if (value === Unset) {
            value = initializer(thisRef)
        }
        return value as T
    }
}

/**
 * The fragment argument stored under [name], or [defaultValue] when it is absent; a value of
 * another type, or a missing value without a default, throws.
 */
inline fun <reified T> argument(name: String, defaultValue: T? = null): ReadOnlyProperty<Fragment, T> =
    LazyProperty { fragment ->
        val value = fragment.arguments?.get(name) ?: defaultValue
        if (value != null && value !is T) {
            throw ClassCastException("Property $name has different class type")
        }
        value as T
    }

inline fun <reified T> arguments(name: String, defaultValue: T? = null): ReadOnlyProperty<Fragment, T> =
    argument(name, defaultValue)

/**
 * Like [argument], but a missing value reads as null.
 */
inline fun <reified T> argumentOrNull(name: String): ReadOnlyProperty<Fragment, T?> =
    argument<T?>(name, null)

fun View.hideKeyboardAndClearFocus() {
    ContextCompat.getSystemService(context, InputMethodManager::class.java)
        ?.hideSoftInputFromWindow(windowToken, 0)
    clearFocus()
}

/**
 * The same as [View.hideKeyboardAndClearFocus], for callers that pass the view.
 */
@JvmName("hideKeyboardAndClearFocusOf")
fun hideKeyboardAndClearFocus(view: View) = view.hideKeyboardAndClearFocus()

fun View.showKeyboard() {
    requestFocus()
    ContextCompat.getSystemService(context, InputMethodManager::class.java)
        ?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/** Reads a fragment argument through [reader] on every access. */
class ArgumentDelegate<T>(private val reader: (Fragment) -> T) : ReadOnlyProperty<Fragment, T> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T = reader(thisRef)
}

@JvmName("showKeyboardOf")
fun showKeyboard(view: View) = view.showKeyboard()

/** Makes the view visible and fades it in from transparent. */
fun View.fadeInAndShow() {
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f)
}

/** Fades the view out and then removes it from the layout (GONE). */
fun View.fadeOutAndHide() {
    animate().alpha(0f).withEndAction { visibility = View.GONE }
}

/**
 * Shows [screen] as the first step of an empty container: it replaces the container's content
 * without a back-stack entry, so going back from it leaves the container.
 */
fun Navigator.addDefaultSteps(screen: Screen) {
    applyCommands(arrayOf(Replace(screen)))
}

fun Fragment.getColor(colorRes: Int): Int = ContextCompat.getColor(requireContext(), colorRes)
