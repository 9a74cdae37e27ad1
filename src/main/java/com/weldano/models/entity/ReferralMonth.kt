/*
 * Holds one month's referral total and expected amount, read by Gson from the month, total and
 * expected keys.
 */
package com.weldano.models.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * Because date is a getter with no backing field, it is left out of parceling, equals and Gson;
 * each read parses month again, and Joda throws if the string isn't yyyy-MM.
 */
@Parcelize
data class ReferralMonth(
    @SerializedName("month")
    val month: String,
    @SerializedName("total")
    val total: Double,
    @SerializedName("expected")
    val expected: Double
) : Parcelable {

    // Parses the "yyyy-MM" month string into a date
    val date: DateTime
        get() = DateTime.parse(month, DateTimeFormat.forPattern("yyyy-MM"))

    companion object

}
