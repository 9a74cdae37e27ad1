/*
 * Holds seven optional strings for a payment: amounts, currencies, rate, fee and total. The class
 * is Parcelable so Android components can pass it between each other. writeToParcel and
 * createFromParcel must keep the same field order.
 */
package com.weldano.models.entity.response.iban

import android.os.Parcel
import android.os.Parcelable

data class PaymentsSums(
    val source: String? = null,
    val sourceCurrency: String? = null,
    val recipient: String? = null,
    val recipientCurrency: String? = null,
    val rate: String? = null,
    val fee: String? = null,
    val total: String? = null
) : Parcelable {

    /**
     * Writes every field in constructor order. A null string is written as null and read back as
     * null, so all fields survive a round trip unchanged.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(source)
        parcel.writeString(sourceCurrency)
        parcel.writeString(recipient)
        parcel.writeString(recipientCurrency)
        parcel.writeString(rate)
        parcel.writeString(fee)
        parcel.writeString(total)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentsSums> {
        /**
         * Reads the seven strings by position, so reordering them here or in writeToParcel would
         * swap values without raising any error.
         */
        override fun createFromParcel(parcel: Parcel): PaymentsSums {
            return PaymentsSums(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<PaymentsSums?> {
            return arrayOfNulls(size)
        }
    }
}
