package responses

import com.google.gson.annotations.SerializedName

/**
 * The fiat and crypto currencies the app supports, with how each is shown.
 */
data class CurrenciesResponse(
    @SerializedName("fiat") val fiat: List<String>? = null,
    @SerializedName("crypto") val crypto: List<String>? = null,
    @SerializedName("config") val config: Config? = null
) {
    data class Config(
        @SerializedName("base") val base: Map<String, String>? = null,
        @SerializedName("display_options") val displayOptions: Map<String, DisplayOption>? = null
    )

    data class DisplayOption(
        @SerializedName("fullname") val fullName: String? = null,
        @SerializedName("total_digits") val totalDigits: Int = 8,
        @SerializedName("display_digits") val displayDigits: Int = 8
    )
}
