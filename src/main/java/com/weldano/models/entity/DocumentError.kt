/*
 * Pairs an optional document type with an error message and carries both through a Parcel. The
 * type is written as its constant name, and the message is written as a string that is never null.
 */
package com.weldano.models.entity

import android.os.Parcel
import android.os.Parcelable
import app.exchange.DocumentType2
import com.google.gson.annotations.SerializedName

data class DocumentError(
    @SerializedName("type")
    private val documentType: DocumentType2?,
    @SerializedName("error")
    private val _text: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentError> = DocumentErrorCreator()
    }

    /**
     * Reads the type name first and turns it back into a constant, or leaves it null if no name
     * was stored, then reads the message.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()?.let { DocumentType2.valueOf(it) },
        parcel.readString()
    ) {
    }

    /**
     * A missing message comes back as an empty string, never as null.
     */
    fun getText(): String = _text ?: ""

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(documentType?.name)
        // Writes getText(), so a null message arrives as "" after a round trip.
        parcel.writeString(getText())
    }

    override fun describeContents(): Int =  0
    class DocumentErrorCreator : Parcelable.Creator<DocumentError> {
        override fun createFromParcel(parcel: Parcel): DocumentError {
            return DocumentError(parcel)
        }

        override fun newArray(size: Int): Array<DocumentError?> {
            return arrayOfNulls(size)
        }
    }

}
