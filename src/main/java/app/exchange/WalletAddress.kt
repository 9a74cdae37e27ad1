/*
 * Wallet entry mapped by Gson that exposes only its address, and never as null.
 */
package app.exchange

import com.google.gson.annotations.SerializedName

data class WalletAddress(
    @SerializedName("currency") private val _currency: String? = null,
    @SerializedName("address") private val _address: String? = null,
) {
    /**
     * orEmpty turns a missing or null address into "".
     */
    val address: String
        get() = _address.orEmpty()
}
