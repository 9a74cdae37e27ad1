/*
 * Holds a bank's country, city and address line, and sends them through a Parcel as three strings
 * in that order, the same layout Address uses.
 */
package com.weldano.models.entity.response.iban

import android.os.Parcel
import android.os.Parcelable

data class BankAddress(
    val country: String,
    val city: String,
    val addressLine: String
) : Parcelable {

    /** The street part of the address is its address line. */
    val street: String get() = addressLine

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(country)
        parcel.writeString(city)
        parcel.writeString(addressLine)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BankAddress> {
        /**
         * Reading must follow the write order of country, city, then addressLine; a null in any
         * slot makes its non-null assertion throw.
         */
        override fun createFromParcel(parcel: Parcel): BankAddress {
            return BankAddress(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<BankAddress?> {
            return arrayOfNulls(size)
        }
    }
}
