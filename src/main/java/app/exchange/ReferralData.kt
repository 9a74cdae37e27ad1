/*
 * Referral summary of code, link, count and money sums, mapped by Gson from JSON keys.
 */
package app.exchange

import com.google.gson.annotations.SerializedName

data class ReferralData(
    @SerializedName("code")
    val code: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("count")
    val count: Int,
    @SerializedName("sum")
    val sum: ReferralSum
)
