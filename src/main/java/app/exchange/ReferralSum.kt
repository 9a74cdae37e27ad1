/*
 * Holds total and expected referral sums as doubles from JSON.
 */
package app.exchange

import com.google.gson.annotations.SerializedName

data class ReferralSum(
    @SerializedName("total")
    val total: Double,
    @SerializedName("expected")
    val expected: Double
)
