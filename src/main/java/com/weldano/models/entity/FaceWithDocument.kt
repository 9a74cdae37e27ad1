/*
 * Singleton face type that is also its own Parcelable creator, so a Parcel round trip gives back
 * this same instance.
 */
package com.weldano.models.entity

import android.os.Parcel
import android.os.Parcelable

object FaceWithDocument : FaceType(), Parcelable, Parcelable.Creator<FaceWithDocument> {

    @JvmField
    val CREATOR: Parcelable.Creator<FaceWithDocument> = this

    /**
     * Ignores the Parcel and returns the one shared instance.
     */
    override fun createFromParcel(source: Parcel?): FaceWithDocument = this

    override fun newArray(size: Int): Array<FaceWithDocument?> = arrayOfNulls(size)

    // Singleton: there is no state to write.
    override fun writeToParcel(parcel: Parcel, flags: Int) {

    }


}
