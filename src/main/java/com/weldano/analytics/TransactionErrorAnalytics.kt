/*
 * Pairs a transaction id with an optional error text and moves both through a Parcel in that
 * order; equals, hashCode and toString cover both fields.
 */
package com.weldano.analytics

import android.os.Parcel
import android.os.Parcelable

class TransactionErrorAnalytics(
    private val transactionId: String,
    private val error: String?
) : AnalyticsObject() {

    object TransactionErrorAnalyticsCreator : Parcelable.Creator<TransactionErrorAnalytics> {
        /**
         * The id must be non-null or !! throws, while a null error written by writeToParcel reads
         * back as null.
         */
        override fun createFromParcel(source: Parcel) =
            TransactionErrorAnalytics(
                source.readString()!!,
                source.readString()
            )

        override fun newArray(size: Int): Array<TransactionErrorAnalytics?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(transactionId)
        dest.writeString(error)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransactionErrorAnalytics) return false

        if (transactionId != other.transactionId) return false
        if (error != other.error) return false

        return true
    }

    override fun hashCode(): Int {
        var result = transactionId.hashCode()
        // A null error contributes 0, so two instances with the same id and no error get equal
        // hashes, as equals requires.
        result = 31 * result + (error?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TransactionErrorAnalytics(transactionId=$transactionId, error=$error)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionErrorAnalytics> = TransactionErrorAnalyticsCreator
    }
}
