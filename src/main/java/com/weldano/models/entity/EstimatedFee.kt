/*
 * Holds one fee choice with its crypto and fiat texts, sort order, free flag, optional wait time
 * and fiat amount, and carries it through a Parcel. The nested EstimateFeeTime is marked by a
 * presence flag.
 */
package com.weldano.models.entity

import android.os.Parcel
import android.os.Parcelable

data class EstimatedFee(
    val id: String,
    val crypto: String,
    val fiat: String,
    val order: Int,
    val fee: String,
    val isFree: Boolean,
    val estimatedTime: EstimateFeeTime?,
    val fiatAmount: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EstimatedFee> = EstimatedFeeCreator()
    }

    class EstimatedFeeCreator : Parcelable.Creator<EstimatedFee> {
        /**
         * Fields are read in exactly the order writeToParcel writes them. The int written before
         * the nested time decides whether its two ints follow.
         */
        override fun createFromParcel(parcel: Parcel): EstimatedFee =
            EstimatedFee(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else EstimateFeeTime.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )

        override fun newArray(size: Int): Array<EstimatedFee?> = arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(crypto)
        parcel.writeString(fiat)
        parcel.writeInt(order)
        parcel.writeString(fee)
        parcel.writeInt(if (isFree) 1 else 0)
        // A 0 means no time was written. A 1 means the min and max ints come next, and
        // createFromParcel reads them with EstimateFeeTime.CREATOR.
        if(estimatedTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            estimatedTime.writeToParcel(parcel, flags)
        }
        parcel.writeString(fiatAmount)
    }

    override fun describeContents() = 0

}
