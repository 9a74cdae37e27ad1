/*
 * Holds one operation's KYC badge, enrollment type and currency, turns them into named analytics
 * parameters, and moves them through an Android Parcel. The creator rebuilds an instance from the
 * strings that writeToParcel emits, so both must keep the order kycStatus, type, currency. equals
 * and hashCode cover all three fields.
 */
package com.weldano.analytics

import android.os.Parcel
import android.os.Parcelable
import app.analytics.params.BadgeColor
import app.analytics.params.Enrollment

class OperationAnalytics(
    private val kycStatus: BadgeColor,
    private val type: Enrollment,
    private val currency: String
) : AnalyticsObject() {

    // Currency params that don't fit the operation type are left out
    fun buildParams(): List<Pair<String, Any?>> {
        // takeIf yields null when its condition fails, and listOfNotNull drops those nulls, so the
        // result has two entries plus at most one currency entry; for type IBAN it is is_kyc,
        // type, account_fiat.
        return listOfNotNull(
            "is_kyc" to kycStatus.analyticsValue(),
            "type" to type.analyticsValue(),
            ("account_fiat" to currency).takeIf { type == Enrollment.IBAN },
            ("wallet_type" to currency).takeIf { type == Enrollment.WALLET },
        )
    }

    object OperationAnalyticsCreator : Parcelable.Creator<OperationAnalytics> {
        /**
         * Enums travel as their names; a null string throws at !!, and a name unknown to valueOf
         * throws too.
         */
        override fun createFromParcel(source: Parcel) =
            OperationAnalytics(
                BadgeColor.valueOf(source.readString()!!),
                Enrollment.valueOf(source.readString()!!),
                source.readString()!!
            )

        override fun newArray(size: Int): Array<OperationAnalytics?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(kycStatus.name)
        dest.writeString(type.name)
        dest.writeString(currency)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OperationAnalytics) return false

        if (kycStatus != other.kycStatus) return false
        if (type != other.type) return false
        if (currency != other.currency) return false

        return true
    }

    override fun hashCode(): Int {
        var result = kycStatus.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + currency.hashCode()
        return result
    }

    override fun toString(): String {
        return "OperationAnalytics(kycStatus=$kycStatus, type=$type, currency=$currency)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OperationAnalytics> = OperationAnalyticsCreator
    }
}
