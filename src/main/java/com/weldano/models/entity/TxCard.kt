/*
 * Card details of a transaction, read by Gson through the serialized names and passed between
 * components as a Parcelable with a hand-written creator.
 */
package com.weldano.models.entity

import android.os.Parcel
import android.os.Parcelable
import app.card.format.CardFormat
import com.google.gson.annotations.SerializedName

data class TxCard(
    @SerializedName("id") val id: String? = null,
    @SerializedName("number") val _number: String? = null,
    @SerializedName("payment_system") private val _paymentSystem: CardFormat?
) : Parcelable {

    /**
     * Keeps the last five characters, so "1234567890123456" gives "23456", and is empty when the
     * number is null; after a parcel round trip the stored number is already these five
     * characters.
     */
    val maskedNumber get() = _number?.takeLast(5).orEmpty()
    private val cardFormat get() = _paymentSystem ?: CardFormat.UNKNOWN

    /**
     * Reads the values in the order writeToParcel writes them: id, number, then the format's enum
     * name, restored with valueOf.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()?.let { CardFormat.valueOf(it) }
    )

    override fun describeContents() = 0

    // Only the masked number is written to the parcel
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(maskedNumber)
        parcel.writeString(cardFormat.name)
    }

    companion object CREATOR : Parcelable.Creator<TxCard> {
        override fun createFromParcel(parcel: Parcel): TxCard = TxCard(parcel)

        override fun newArray(size: Int): Array<TxCard?> = arrayOfNulls(size)
    }
}
