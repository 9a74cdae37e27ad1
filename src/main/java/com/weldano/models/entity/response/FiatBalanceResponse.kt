/*
 * Holds one fiat amount from a JSON response, with Gson mapping the key "amount" to balance, and
 * sends it through a Parcel as the currency string followed by the double.
 */
package com.weldano.models.entity.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FiatBalanceResponse(
    @SerializedName("currency") val currency: String,
    @SerializedName("amount") val balance: Double
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(currency)
        parcel.writeDouble(balance)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FiatBalanceResponse> {
        /**
         * Reads the values back in the order they were written; the non-null assertion throws if
         * the parcel held a null currency string.
         */
        override fun createFromParcel(parcel: Parcel): FiatBalanceResponse {
            return FiatBalanceResponse(
                parcel.readString()!!,
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<FiatBalanceResponse?> {
            return arrayOfNulls(size)
        }
    }

}
