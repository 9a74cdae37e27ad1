/*
 * Holds a currency configuration deserialized with Gson, in which the base map links a currency to
 * a display-option key, and display options and icons are keyed maps. Currency names are resolved
 * in two steps: look up the base value for the currency, then pass it to getDisplayOption and
 * lowercase its full name with Locale.US. A missing map or key yields an empty string, an empty
 * set or a built default, never null, except in getIcons.
 */
package app.models

import com.google.gson.annotations.SerializedName
import java.util.Locale

data class AppConfig(
    @SerializedName("base")
    private val _base: HashMap<String, String>? = null,
    @SerializedName("display_options")
    private val _displayOptions: HashMap<String, DisplayOption>? = null,
    @SerializedName("icons")
    private val icons: HashMap<String, Icon>? = null
) {
    data class DisplayOption(
        @SerializedName("fullname")
        private val _fullName: String?,
        @SerializedName("total_digits")
        private val totalDigits: Int,
        @SerializedName("display_digits")
        private val displayDigits: Int
    ) {
        fun getDisplayDigits(): Int {
            return displayDigits
        }

        fun getFullName(): String {
            // A null fullname from the JSON is returned as an empty string.
            return _fullName.orEmpty()
        }

        fun getTotalDigits(): Int {
            return totalDigits
        }
    }

    fun getCurrencyName(currency: String): String {
        // With no base entry, getDisplayOption receives null and looks up the empty key; if that
        // misses too, the fallback's full name is null, so the result is "".
        return getDisplayOption(_base?.get(currency)).getFullName().lowercase(Locale.US)
    }

    fun getCurrencyNames(): Set<String> {
        // Names are lowercased before the set is built, so two full names that differ only in case
        // count once.
        return _base?.values?.map { getDisplayOption(it).getFullName().lowercase(Locale.US) }?.toSet().orEmpty()
    }

    // Without a configured option the currency is shown with 5 total and 2 displayed digits
    fun getDisplayOption(currency: String?): DisplayOption {
        // The fallback takes the looked-up key as its full name, so a missing "usd" is shown as
        // "usd".
        return _displayOptions?.get(currency.orEmpty()) ?: DisplayOption(currency, 5, 2)
    }

    fun getIcons(): HashMap<String, Icon>? {
        return icons
    }

    data class Icon(
        @SerializedName("png")
        private val url: String
    ) {
        fun getUrl(): String {
            return url
        }
    }
}
