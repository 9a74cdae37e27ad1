/*
 * Wallet that holds a currency and a balance, and uses the currency as its address. Fields go
 * through a Parcel in the order currency, then balance.
 */
package com.weldano.models.entity

import android.os.Parcel
import android.os.Parcelable

data class FiatWallet(
    private val currency: String,
    override val balance: Double
) : Wallet(), Parcelable {

    override val address: String
        get() = currency

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FiatWallet> = FiatWalletCreator()
    }

    class FiatWalletCreator : Parcelable.Creator<FiatWallet> {
        /**
         * Reads the currency string, then the balance, matching the order in writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = FiatWallet(parcel.readString(), parcel.readDouble())

        override fun newArray(size: Int): Array<FiatWallet?> = arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(currency)
        parcel.writeDouble(balance)
    }

    override fun describeContents() = 0
}
