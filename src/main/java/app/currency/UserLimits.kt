/*
 * Holds the currency and transaction limit sections of a user limits response, which Gson fills
 * from the snake_case JSON keys.
 */
package app.currency

import com.google.gson.annotations.SerializedName

/**
 * Both sections use the same CurrenciesLimits type, and either may be null.
 */
data class UserLimits (
    @SerializedName("currencies_limits")
    val currenciesLimits: CurrenciesLimits?,
    @SerializedName("transactions_limits")
    val transactionsLimits: CurrenciesLimits?
) {
    override fun toString(): String {
        return "UserIbanLimitsResponse(currenciesLimits=$currenciesLimits, transactionsLimits=$transactionsLimits)"
    }
}
