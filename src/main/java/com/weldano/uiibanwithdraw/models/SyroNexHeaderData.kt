/*
 * Carries four optional strings between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must use the same field order.
 */
package com.weldano.uiibanwithdraw.models

import android.os.Parcel
import android.os.Parcelable

data class SyroNexHeaderData(
    val from: String? = null,
    val to: String? = null,
    val fromDescription: String? = null,
    val amount: String? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(from)
            writeString(to)
            writeString(fromDescription)
            writeString(amount)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SyroNexHeaderData> {
        /**
         * Reads the strings in the order writeToParcel wrote them: from, to, fromDescription,
         * amount. Changing one order without the other silently swaps fields.
         */
        override fun createFromParcel(parcel: Parcel): SyroNexHeaderData =
            SyroNexHeaderData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

        override fun newArray(size: Int): Array<SyroNexHeaderData?> = arrayOfNulls(size)
    }
}
