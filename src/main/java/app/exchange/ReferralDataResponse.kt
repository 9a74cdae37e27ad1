/*
 * Gson-mapped referral payload that adds per-month entries to the fields of ReferralData;
 * toReferralData drops the monthly list and copies the rest.
 */
package app.exchange

import com.google.gson.annotations.SerializedName
import com.weldano.models.entity.ReferralMonth

data class ReferralDataResponse(
    @SerializedName("code")
    val code: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("count")
    val count: Int,
    @SerializedName("sum")
    val sum: ReferralSum,
    @SerializedName("monthly")
    private val _monthly: List<ReferralMonth>?
) {
    /**
     * A missing or null "monthly" key yields an empty list, so callers never see null.
     */
    val monthly: List<ReferralMonth>
        get() = _monthly ?: emptyList()

    /**
     * Builds the summary from code, url, count and sum in that order.
     */
    fun toReferralData(): ReferralData {
        return ReferralData(
            code,
            url,
            count,
            sum
        )
    }
}
