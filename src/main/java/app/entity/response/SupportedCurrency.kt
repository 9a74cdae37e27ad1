package app.entity.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is fixed, so moving or renaming this class keeps its serialized name. appConfig
 * has no default, so decoding fails without a "config" key.
 */
@Serializable
@SerialName("io.weldano.core.entity.response.SupportedCurrency")
/**
 * Currencies that are supported, with their configuration.
 * @property fiat - list of the fiat currencies
 * @property crypto - list of the cryptocurrencies
 * @property appConfig - the [AppConfig] object, read from the "config" key
 */
class SupportedCurrency(
    @SerialName("fiat")
    private val _fiat: List<String>? = null,
    @SerialName("crypto")
    private val _crypto: List<String>? = null,
    @SerialName("config")
    val appConfig: AppConfig
) {
    /**
     * A missing or null "fiat" key leaves _fiat null, so callers always get a list, possibly
     * empty, and never null.
     */
    val fiat get() = _fiat ?: emptyList()
    /**
     * Same fallback as fiat, for the "crypto" key.
     */
    val crypto get() = _crypto ?: emptyList()

    @Serializable
    @SerialName("io.weldano.core.entity.response.SupportedCurrency.AppConfig")
    /**
     * Configuration of the supported currencies.
     * @property base - base currency for cryptocurrencies
     * @property displayOptions - display options of the currencies
     * @property icons - icons of the currencies
     */
    class AppConfig(
        @SerialName("base")
        val base: HashMap<String, String>? = null,
        @SerialName("display_options")
        val displayOptions: HashMap<String, DisplayOption>? = null,
        @SerialName("icons")
        val icons: HashMap<String, Icon>? = null
    ) {

        @Serializable
        @SerialName("io.weldano.core.entity.response.SupportedCurrency.AppConfig.DisplayOption")
        /**
         * Display options of a currency.
         * # Fields
         * @property _fullName - full name of the currency
         * @property totalDigits - total number of digits
         * @property displayDigits - the number of digits that can be displayed
         */
        class DisplayOption(
            @SerialName("fullname")
            private val _fullName: String?,
            @SerialName("total_digits")
            val totalDigits: Int,
            @SerialName("display_digits")
            val displayDigits: Int
        ) {
            /**
             * A null "fullname" reads as an empty string, so callers need no null check.
             */
            val fullName: String get() = _fullName ?: ""
        }

        @Serializable
        @SerialName("io.weldano.core.entity.response.SupportedCurrency.AppConfig.Icon")
        /**
         * Icon of a currency.
         * # Fields
         * @property url - url of the icon, read from the "png" key.
         */
        class Icon(
            @SerialName("png")
            val url: String
        )
    }
}
