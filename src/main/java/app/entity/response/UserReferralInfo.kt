/*
 * Holds a user's decoded referral code, link, count, sum and list of months.
 */
package app.entity.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class UserReferralInfo(
    val code: String,
    val url: String,
    val count: Int,
    val sum: ReferralSum,
    @SerialName("monthly")
    private val _monthly: List<ReferralMonth2>? = null
) {

    /**
     * A missing or null monthly key yields an empty list here, never null.
     */
    val monthly: List<ReferralMonth2>
        get() = _monthly ?: emptyList()
}
