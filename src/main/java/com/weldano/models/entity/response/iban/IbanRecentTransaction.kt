/*
 * Holds the IBAN, name, SWIFT code, country and creation time of a recent transaction as optional
 * strings, and sends them through a Parcel as five strings in that order.
 */
package com.weldano.models.entity.response.iban

import android.os.Parcel
import android.os.Parcelable

data class IbanRecentTransaction(
    val iban: String? = null,
    val name: String? = null,
    val swift: String? = null,
    val country: String? = null,
    val createdAt: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(iban)
        parcel.writeString(name)
        parcel.writeString(swift)
        parcel.writeString(country)
        parcel.writeString(createdAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IbanRecentTransaction> {
        override fun createFromParcel(parcel: Parcel): IbanRecentTransaction {
            // There are no assertions here because readString returns null for a slot written from
            // null, so absent fields come back as null after the round trip. The read order must
            // match writeToParcel.
            return IbanRecentTransaction(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<IbanRecentTransaction?> {
            return arrayOfNulls(size)
        }
    }
}
