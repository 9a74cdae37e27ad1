/*
 * Holds a review status string and an optional list of error messages from JSON. It is parcelled
 * as a string followed by a string list, read back in that order.
 */
package com.weldano.models.entity.usercheck

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ReviewStatus(
    @SerializedName("status")
    private val status: String?,
    @SerializedName("errors")
    val errors: List<String>? = null
) : Parcelable {

    /**
     * Joins the errors with the default ", " separator, so ["a", "b"] becomes "a, b". A null list
     * gives an empty string.
     */
    fun joinErrors() =
        errors?.joinToString() ?: ""

    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.createStringArrayList()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeStringList(errors)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ReviewStatus> {
        override fun createFromParcel(parcel: Parcel) =
            ReviewStatus(parcel)

        override fun newArray(size: Int) =
            arrayOfNulls<ReviewStatus>(size)
    }
}
