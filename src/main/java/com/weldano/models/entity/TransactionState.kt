/*
 * Holds display strings for a transaction of type Buy or ValreNor, with "--" and empty-string
 * defaults, and passes them between Android components as a Parcelable.
 */
package com.weldano.models.entity

import android.os.Parcel
import android.os.Parcelable

data class TransactionState(
        val fiatAmount: String = "--",
        val fiatCurrency: String = "",
        val cryptoAmount: String = "--",
        val cryptoCurrency: String = "",
        val transactionId: String = "",
        val type: TransactionStateType = TransactionStateType.Buy
) : Parcelable {

    enum class TransactionStateType {
        Buy, ValreNor
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fiatAmount)
        parcel.writeString(fiatCurrency)
        parcel.writeString(cryptoAmount)
        parcel.writeString(cryptoCurrency)
        parcel.writeString(transactionId)
        // The enum travels as its name and is restored with valueOf, which throws
        // IllegalArgumentException on a name it does not know.
        parcel.writeString(type.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TransactionState> {
        override fun createFromParcel(parcel: Parcel): TransactionState {
            // Every field is non-null and written as a string, so the !! assertions hold for
            // parcels produced by writeToParcel; reads follow the write order.
            return TransactionState(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    TransactionStateType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<TransactionState?> {
            return arrayOfNulls(size)
        }
    }
}
