/*
 * Wraps the purpose name that Gson reads from the JSON key "name" and sends it through a Parcel as
 * a single string.
 */
package com.weldano.models.entity.response.iban

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class IbanPurpose(
    @SerializedName("name") val name: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IbanPurpose> {
        override fun createFromParcel(parcel: Parcel): IbanPurpose {
            // The non-null assertion throws if the parcel held a null name.
            return IbanPurpose(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<IbanPurpose?> {
            return arrayOfNulls(size)
        }
    }
}
