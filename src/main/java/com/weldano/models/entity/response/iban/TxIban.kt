/*
 * Carries a transaction's id, vendor, fee and optional fiat fee, which Gson reads from "fiat_fee".
 * It parcels them in a fixed order so Android components can pass it between each other.
 */
package com.weldano.models.entity.response.iban

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TxIban(
    private val id: String?,
    private val vendor: String?,
    val fee: String?,
    @SerializedName("fiat_fee")
    val fiatFee: Double? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(vendor)
        parcel.writeString(fee)
        // A presence flag precedes the optional fiat fee
        if (fiatFee == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(fiatFee)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TxIban> {
        override fun createFromParcel(parcel: Parcel): TxIban {
            // Reads in the same order writeToParcel uses, and the int flag decides whether a
            // double follows. For example, 1 then 2.5 yields fiatFee 2.5, while 0 yields null and
            // nothing more is read.
            return TxIban(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble())
        }

        override fun newArray(size: Int): Array<TxIban?> {
            return arrayOfNulls(size)
        }
    }
}
