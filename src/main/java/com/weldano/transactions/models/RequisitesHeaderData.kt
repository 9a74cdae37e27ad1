/*
 * Carries four optional strings for a requisites header through a Parcel. writeToParcel and
 * createFromParcel must keep the same order (from, to, fromDescription, amount) because values are
 * read back by position. CREATOR gives the framework the creator.
 */
package com.weldano.transactions.models

import android.os.Parcel
import android.os.Parcelable

/**
 * [Parcelable] header data item
 */
data class RequisitesHeaderData(
    val from: String? = null,
    val to: String? = null,
    val fromDescription: String? = null,
    val amount: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * writeString accepts null and readString returns it, so absent fields survive the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(from)
        writeString(to)
        writeString(fromDescription)
        writeString(amount)
    }

    class RequisitesHeaderCreator : Parcelable.Creator<RequisitesHeaderData> {
        override fun createFromParcel(parcel: Parcel) =
            RequisitesHeaderData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

        override fun newArray(size: Int) = arrayOfNulls<RequisitesHeaderData?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RequisitesHeaderData> = RequisitesHeaderCreator()
    }
}
