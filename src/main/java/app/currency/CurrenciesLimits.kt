/*
 * Groups the limit objects of each currency under one JSON object keyed by currency code, such as
 * EUR or USDT; a field stays null when its key is absent.
 */
package app.currency

import com.google.gson.annotations.SerializedName

data class CurrenciesLimits(
    @SerializedName("EUR") val eur: EUR? = null,
    @SerializedName("USD") val usd: UsdLimit? = null,
    @SerializedName("RUB") val rub: RUB? = null,
    @SerializedName("BTC") val btc: BTC? = null,
    @SerializedName("ETH") val eth: ETH? = null,
    @SerializedName("BAT") val bat: BatPeriodLimit? = null,
    @SerializedName("USDT") val usdt: UsdtLimit? = null,
    @SerializedName("ALG") val alg: AlgPeriodLimit? = null,
)
