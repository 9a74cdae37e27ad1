/*
 * Holds a swap's KYC badge plus an enrollment and a pay method, both Enrollment values, each with
 * its own currency string. It supports Parcel round-tripping and value equality but builds no
 * parameter list, so the five private fields are read only by the parcel code, equals, hashCode
 * and toString. writeToParcel and the creator share the order kycStatus, enrollment,
 * enrolmentCurrency, payMethod, payCurrency.
 */
package com.weldano.analytics

import android.os.Parcel
import android.os.Parcelable
import app.analytics.params.BadgeColor
import app.analytics.params.Enrollment

class SwapTransactionAnalytics(
    private val kycStatus: BadgeColor,
    private val enrollment: Enrollment,
    private val enrolmentCurrency: String,
    private val payMethod: Enrollment,
    private val payCurrency: String
) : AnalyticsObject() {

    object SwapTransactionAnalyticsCreator : Parcelable.Creator<SwapTransactionAnalytics> {
        /**
         * Both enum fields come back through Enrollment.valueOf; a null string throws at !!, and
         * an unknown name makes valueOf throw.
         */
        override fun createFromParcel(source: Parcel) =
            SwapTransactionAnalytics(
                BadgeColor.valueOf(source.readString()!!),
                Enrollment.valueOf(source.readString()!!),
                source.readString()!!,
                Enrollment.valueOf(source.readString()!!),
                source.readString()!!
            )

        override fun newArray(size: Int): Array<SwapTransactionAnalytics?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(kycStatus.name)
        dest.writeString(enrollment.name)
        dest.writeString(enrolmentCurrency)
        dest.writeString(payMethod.name)
        dest.writeString(payCurrency)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SwapTransactionAnalytics) return false

        if (kycStatus != other.kycStatus) return false
        if (enrollment != other.enrollment) return false
        if (enrolmentCurrency != other.enrolmentCurrency) return false
        if (payMethod != other.payMethod) return false
        if (payCurrency != other.payCurrency) return false

        return true
    }

    /**
     * Folds the fields in declaration order as 31 * result + field hash, so swapping the
     * enrollment and payMethod values usually changes the hash even though both have the same
     * type.
     */
    override fun hashCode(): Int {
        var result = kycStatus.hashCode()
        result = 31 * result + enrollment.hashCode()
        result = 31 * result + enrolmentCurrency.hashCode()
        result = 31 * result + payMethod.hashCode()
        result = 31 * result + payCurrency.hashCode()
        return result
    }

    override fun toString(): String {
        return "SwapTransactionAnalytics(kycStatus=$kycStatus, enrollment=$enrollment, " +
                "enrolmentCurrency=$enrolmentCurrency, payMethod=$payMethod, payCurrency=$payCurrency)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SwapTransactionAnalytics> = SwapTransactionAnalyticsCreator
    }
}
