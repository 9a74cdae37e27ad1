/*
 * Captures the parameters of an incoming transaction for analytics and flattens them into
 * key/value pairs whose set depends on the pay method and the enrollment. toPairs is the read
 * path. equals, hashCode and toString cover all six fields, and the Parcelable support writes and
 * reads them as strings in one fixed order.
 */
package com.weldano.analytics

import android.os.Parcel
import android.os.Parcelable
import app.analytics.params.BadgeColor
import app.analytics.params.Enrollment
import app.analytics.params.PayMethod

class InTransactionAnalytics(
    private val kycStatus: BadgeColor,
    private val enrollment: Enrollment,
    private val enrolmentCurrency: String,
    private val payMethod: PayMethod,
    private val payCurrency: String,
    private val transferType: String? = null
) : AnalyticsObject() {

    /**
     * listOfNotNull drops each conditional entry whose when falls to null, so only keys that fit
     * the chosen options appear. For example, BANK_CARD with WALLET enrollment yields five pairs:
     * is_kyc, pay_method, pay_method_fiat=payCurrency, enrolment and
     * enrolment_cryptocurrency=enrolmentCurrency.
     */
    fun toPairs(): List<Pair<String, Any>> = listOfNotNull(
        "is_kyc" to kycStatus.analyticsValue(),
        "pay_method" to payMethod.analyticsValue(),
        when (payMethod) {
            PayMethod.BANK_CARD, PayMethod.MOBILE_PAY -> "pay_method_fiat" to payCurrency
            else -> null
        },
        when (payMethod) {
            PayMethod.EXTERNAL_WALLET -> "pay_method_cryptocurrency" to payCurrency
            else -> null
        },
        when (payMethod) {
            // A BANK_TRANSFER without a transferType still reports the key, with an empty string
            // as its value.
            PayMethod.BANK_TRANSFER -> "pay_method_transfer_type" to (transferType ?: "")
            else -> null
        },
        "enrolment" to enrollment.analyticsValue(),
        when (enrollment) {
            Enrollment.WALLET -> "enrolment_cryptocurrency" to enrolmentCurrency
            else -> null
        },
        when (enrollment) {
            Enrollment.IBAN -> "enrolment_fiat" to enrolmentCurrency
            else -> null
        }
    )

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InTransactionAnalytics) return false

        if (kycStatus != other.kycStatus) return false
        if (enrollment != other.enrollment) return false
        if (enrolmentCurrency != other.enrolmentCurrency) return false
        if (payMethod != other.payMethod) return false
        if (payCurrency != other.payCurrency) return false
        if (transferType != other.transferType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = kycStatus.hashCode()
        result = 31 * result + enrollment.hashCode()
        result = 31 * result + enrolmentCurrency.hashCode()
        result = 31 * result + payMethod.hashCode()
        result = 31 * result + payCurrency.hashCode()
        result = 31 * result + (transferType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "InTransactionAnalytics(kycStatus=$kycStatus, enrollment=$enrollment, " +
                "enrolmentCurrency=$enrolmentCurrency, payMethod=$payMethod, payCurrency=$payCurrency, " +
                "transferType=$transferType)"
    }

    /**
     * Enums travel as their name strings and transferType may be written as null; the field order
     * here must match the read order in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(kycStatus.name)
        parcel.writeString(enrollment.name)
        parcel.writeString(enrolmentCurrency)
        parcel.writeString(payMethod.name)
        parcel.writeString(payCurrency)
        parcel.writeString(transferType)
    }

    companion object CREATOR : Parcelable.Creator<InTransactionAnalytics> {
        /**
         * valueOf throws IllegalArgumentException if a stored name no longer matches an enum
         * constant, and each !! read throws if a null was stored; only the last value,
         * transferType, may come back null.
         */
        override fun createFromParcel(parcel: Parcel): InTransactionAnalytics {
            return InTransactionAnalytics(
                BadgeColor.valueOf(parcel.readString()!!),
                Enrollment.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                PayMethod.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<InTransactionAnalytics?> {
            return arrayOfNulls(size)
        }
    }
}
