/*
 * Request body for a withdrawal, in which amount is sent as a string and estimateId may be null.
 */
package app.trade

import com.google.gson.annotations.SerializedName

data class WithdrawRequest(
    @SerializedName("address") val address: String,
    @SerializedName("currency") val currency: String,
    @SerializedName("amount") val amount: String,
    @SerializedName("estimate_id") val estimateId: String?
)
