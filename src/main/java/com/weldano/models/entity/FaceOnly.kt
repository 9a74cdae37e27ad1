/*
 * Singleton face type that acts as its own Parcelable creator, so unparcelling returns the same
 * object.
 */
package com.weldano.models.entity

import android.os.Parcel
import android.os.Parcelable

object FaceOnly : FaceType(), Parcelable, Parcelable.Creator<FaceOnly> {

    @JvmField
    val CREATOR: Parcelable.Creator<FaceOnly> = this

    /**
     * Reads nothing from the Parcel and returns this single instance.
     */
    override fun createFromParcel(source: Parcel?): FaceOnly = this

    override fun newArray(size: Int): Array<FaceOnly?> = arrayOfNulls(size)

    // Singleton: there is no state to write.
    override fun writeToParcel(parcel: Parcel, flags: Int) {

    }
}
