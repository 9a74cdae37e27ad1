package app.user

import com.google.gson.annotations.SerializedName

/**
 * The currencies the app offers the user (crypto and fiat codes) and the fiat currency a new
 * profile starts with.
 */
data class VerificationInfo(
    @SerializedName("crypto") val cryptos: List<String>,
    @SerializedName("fiat") val fiats: List<String>,
    @SerializedName("default_currency") val defaultCurrency: String
)
