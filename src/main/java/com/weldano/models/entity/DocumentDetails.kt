/*
 * Holds whether a document check is on and any errors attached to it, and carries both through a
 * Parcel. The constructor that takes a Parcel must read the fields in the same order that
 * writeToParcel writes them.
 */
package com.weldano.models.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DocumentDetails(
    @SerializedName("check_enabled")
    private val checkEnabled: Boolean,
    @SerializedName("errors")
    private val errors: List<DocumentError>? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentDetails> = DocumentDetailsCreator()
    }

    /**
     * Rebuilds the object from a Parcel: one byte for the flag, where any non-zero byte reads as
     * true, then the typed error list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.createTypedArrayList(DocumentError.CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A Boolean is stored as a single byte, 1 for true and 0 for false.
        parcel.writeByte(if (checkEnabled) 1 else 0)
        parcel.writeTypedList(errors)
    }

    override fun describeContents(): Int = 0

    class DocumentDetailsCreator : Parcelable.Creator<DocumentDetails> {
        override fun createFromParcel(parcel: Parcel): DocumentDetails = DocumentDetails(parcel)
        override fun newArray(size: Int): Array<DocumentDetails?> = arrayOfNulls(size)
    }

}
