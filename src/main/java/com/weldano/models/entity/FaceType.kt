/*
 * Sealed Parcelable base whose describeContents always returns 0.
 */
package com.weldano.models.entity

import android.os.Parcelable

sealed class FaceType : Parcelable {
    override fun describeContents(): Int = 0
}
