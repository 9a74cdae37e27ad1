/*
 * Captures an outgoing transaction's KYC badge, its enrollment and pay method with their
 * currencies, and an optional transfer type, and turns them into analytics parameters. buildParams
 * chooses which currency parameters to add by comparing enrollment against BankCardSource values
 * and payMethod against Enrollment values. The parcel code writes and reads the six fields in one
 * fixed order, so a field added on one side must go in at the same position on the other.
 * transferType is the only nullable field.
 */
package com.weldano.analytics

import android.os.Parcel
import android.os.Parcelable
import app.analytics.params.BadgeColor
import app.analytics.params.PayMethod as BankCardSource
import app.analytics.params.Enrollment

class OutTransactionAnalytics(
    private val kycStatus: BadgeColor,
    private val enrollment: BankCardSource,
    private val enrolmentCurrency: String,
    private val payMethod: Enrollment,
    private val payCurrency: String,
    private val transferType: String? = null
) : AnalyticsObject() {

    // Currency params that don't fit the pay method or enrolment are left out
    fun buildParams(): List<Pair<String, Any?>> {
        // Three entries are always present, and at most one pay_method_* entry and one enrolment_*
        // entry survive listOfNotNull, giving three to five pairs. Example: payMethod WALLET,
        // enrollment BANK_TRANSFER and no transferType give is_kyc, pay_method,
        // pay_method_cryptocurrency, enrolment, and enrolment_transfer_type with an empty string.
        return listOfNotNull(
            "is_kyc" to kycStatus.analyticsValue(),

            "pay_method" to payMethod.analyticsValue(),
            ("pay_method_fiat" to payCurrency).takeIf { payMethod == Enrollment.IBAN },
            ("pay_method_cryptocurrency" to payCurrency).takeIf { payMethod == Enrollment.WALLET },

            "enrolment" to enrollment.analyticsValue(),
            ("enrolment_cryptocurrency" to enrolmentCurrency).takeIf {
                enrollment == BankCardSource.EXTERNAL_WALLET
            },
            ("enrolment_fiat" to enrolmentCurrency).takeIf {
                enrollment == BankCardSource.BANK_CARD
            },
            ("enrolment_transfer_type" to transferType.orEmpty()).takeIf {
                enrollment == BankCardSource.BANK_TRANSFER
            }
        )
    }

    object OutTransactionAnalyticsCreator : Parcelable.Creator<OutTransactionAnalytics> {
        /**
         * A null transferType written by writeToParcel comes back as null here, while every other
         * string must be non-null or !! throws.
         */
        override fun createFromParcel(source: Parcel) =
            OutTransactionAnalytics(
                BadgeColor.valueOf(source.readString()!!),
                BankCardSource.valueOf(source.readString()!!),
                source.readString()!!,
                Enrollment.valueOf(source.readString()!!),
                source.readString()!!,
                source.readString()
            )

        override fun newArray(size: Int): Array<OutTransactionAnalytics?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(kycStatus.name)
        dest.writeString(enrollment.name)
        dest.writeString(enrolmentCurrency)
        dest.writeString(payMethod.name)
        dest.writeString(payCurrency)
        dest.writeString(transferType)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OutTransactionAnalytics) return false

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
        // A null transferType hashes as 0, which keeps this consistent with equals, where two
        // nulls match.
        result = 31 * result + (transferType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OutTransactionAnalytics(kycStatus=$kycStatus, enrollment=$enrollment, " +
                "enrolmentCurrency=$enrolmentCurrency, payMethod=$payMethod, payCurrency=$payCurrency, transferType=$transferType)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OutTransactionAnalytics> = OutTransactionAnalyticsCreator
    }
}
