package responses

import com.google.gson.annotations.SerializedName

/**
 * An amount of a crypto currency and its value in a fiat currency, as the convert call answers.
 */
data class ConvertResponse(
    @SerializedName("currency") val currency: String,
    @SerializedName("amount") val amount: String,
    @SerializedName("fiat_currency") val fiatCurrency: String,
    @SerializedName("fiat_amount") val fiatAmount: String
)
