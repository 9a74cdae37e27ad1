/*
 * Wraps a single optional string value so that it can pass through a Parcel.
 */
package com.weldano.models.entity

import android.os.Parcel
import android.os.Parcelable

data class EditToken (
    val value: String? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EditToken> = EditTokenCreator()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    class EditTokenCreator : Parcelable.Creator<EditToken> {
        override fun createFromParcel(parcel: Parcel): EditToken {
            // Reads back the one string that writeToParcel wrote, and a null value stays null.
            return EditToken(parcel.readString())
        }

        override fun newArray(size: Int): Array<EditToken?> {
            return arrayOfNulls(size)
        }
    }

}
