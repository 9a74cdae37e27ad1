/*
 * Gson-mapped referral transaction with id, creation time, currency, amount and status, plus a
 * shortened id for display.
 */
package app.exchange

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

/**
 * maskedId example: "abcdefgh" gives "abc...fgh", while "abcde" stays unchanged.
 */
data class ReferralTransaction(
    @SerializedName("id")
    val id: String,
    @SerializedName("created_at")
    val createdAt: DateTime,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("status")
    val status: String
) {
    // Shortens long ids to their first and last three characters
    val maskedId: String
        get() = if (id.length >= 6)
            "${id.take(3)}...${id.takeLast(3)}"
        else id
}
