/*
 * Wallet that holds an IBAN, a currency and a balance, and carries all three through a Parcel in
 * that order. Its address is the currency, not the IBAN.
 */
package com.weldano.models.entity

import android.os.Parcel
import android.os.Parcelable

data class IBANWallet(
    val iban: String,
    val currency: String,
    override val balance: Double
) : Wallet(), Parcelable {

    /**
     * Returns the currency code, so two IBAN wallets in the same currency share an address.
     */
    override val address: String
        get() = currency

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IBANWallet> = IBANWalletCreator()
    }

    class IBANWalletCreator : Parcelable.Creator<IBANWallet> {
        /**
         * Reads in the order iban, currency, balance, which matches writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = IBANWallet(
            parcel.readString(), parcel.readString(), parcel.readDouble()
        )

        override fun newArray(size: Int): Array<IBANWallet?> = arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(iban)
        parcel.writeString(currency)
        parcel.writeDouble(balance)
    }

    override fun describeContents() = 0
}
