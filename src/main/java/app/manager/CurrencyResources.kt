/*
 * Holds one WalletSettings for the process and serves static currency lookups: names, codes,
 * display options, icons and digit counts. initialize must run first, otherwise the
 * instance-backed lookups throw IllegalAccessException. The symbol and display-name helpers use
 * java.util.Currency, fall back to the input code and need no initialization. Many members are
 * aliases that end in getCurrencyInfo.
 */
package app.manager

import app.models.AppConfig
import app.wallet2.WalletSettings
import java.util.Currency

class CurrencyResources private constructor(val appInfoHolder: WalletSettings) {

    companion object {

        /**
         * Set by the first initialize call and never cleared.
         */
        private var instance: CurrencyResources? = null

        /**
         * Later calls return the existing instance and ignore their argument.
         */
        fun initialize(appInfoHolder: WalletSettings): CurrencyResources {
            if (instance == null) instance = CurrencyResources(appInfoHolder)
            return instance!!
        }

        @Throws(IllegalAccessException::class)
        fun getCurrencyName(currency: String): String {

            instance?.let {

                // selectedCurrency is read afresh on each call, not cached.
                val selectedCurrency = it.appInfoHolder.selectedCurrency

                return selectedCurrency.getCurrencyName(currency)

            } ?: run {

                throw IllegalAccessException("Need before initialize CurrencyResources")

            }

        }

        @Throws(IllegalAccessException::class)
        fun getCurrencyCodes(): Set<String> {

            instance?.let {

                val selectedCurrency = it.appInfoHolder.selectedCurrency

                return selectedCurrency.getCurrencyNames()

            } ?: run {

                throw IllegalAccessException("Need before initialize CurrencyResources")

            }

        }

        fun getDisplayName2(currency: String): String {

            // Currency.getInstance throws for a code outside ISO 4217, so "ABCD" comes back as
            // "ABCD"; the display name follows the default locale.
            return try {

                Currency.getInstance(currency).displayName

            } catch (e: Exception) {
                currency

            }

        }

        fun getSymbol2(currency: String): String {

            return try {

                // The symbol is for the default locale; an unknown code falls back to the code
                // itself.
                Currency.getInstance(currency).symbol

            } catch (e: Exception) {
                currency

            }

        }

        fun getCurrencyInfo(currency: String?): AppConfig.DisplayOption {

            instance?.let {

                val selectedCurrency = it.appInfoHolder.selectedCurrency

                return selectedCurrency.getDisplayOption(currency)

            } ?: run {

                throw IllegalAccessException("Need before initialize CurrencyResources")

            }

        }

        fun getCurrencyDetails(currency: String?): AppConfig.Icon? {

            instance?.let {

                val selectedCurrency = it.appInfoHolder.selectedCurrency

                // A null currency is looked up under the empty-string key; a null icon map yields
                // null rather than throwing.
                return selectedCurrency.getIcons()?.get(currency.orEmpty())

            } ?: run {

                throw IllegalAccessException("Need before initialize CurrencyResources")

            }

        }

        /** The decimals shown for the currency, from its display option; throws before initialize. */
        fun getDecimals(currency: String?): Int = getCurrencyInfo(currency).getDisplayDigits()

        /**
         * Overloads for the entity type delegate by its code, with the same initialization
         * requirement.
         */
        fun getCurrencyName(currency: com.weldano.models.entity.Currency): String = getCurrencyName(currency.code)

        fun getCurrencyInfo(currency: com.weldano.models.entity.Currency): AppConfig.DisplayOption = getCurrencyInfo(currency.code)

        /** The display options of a currency code; the same lookup as getCurrencyInfo. */
        fun forCode(currency: String?): AppConfig.DisplayOption = getCurrencyInfo(currency)

        /**
         * Another alias of getCurrencyInfo.
         */
        fun getDisplayOption(currency: String?): AppConfig.DisplayOption = getCurrencyInfo(currency)

        /** The number of fraction digits amounts in this currency are shown with. */
        fun getPrecision(currency: String?): Int = getCurrencyInfo(currency).getDisplayDigits()

        fun symbolOfCurrency(currency: com.weldano.models.entity.Currency): String {
            return symbolForCode(currency.code)
        }

        /**
         * Catches Throwable, which is wider than the Exception caught by getSymbol2, with the same
         * fallback to the code.
         */
        fun symbolForCode(currency: String): String = try {
            Currency.getInstance(currency).symbol
        } catch (_: Throwable) {
            currency
        }

    }

}
