package responses

import app.models.AppConfig
import com.google.gson.annotations.SerializedName

/**
 * The fiat and crypto currencies the app supports, with how each is shown ([AppConfig], the
 * configuration CurrencyResources reads from WalletSettings).
 */
data class CurrenciesResponse(
    @SerializedName("fiat") val fiat: List<String>? = null,
    @SerializedName("crypto") val crypto: List<String>? = null,
    @SerializedName("config") val config: AppConfig? = null
)
