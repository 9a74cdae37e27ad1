/*
 * Models the outcome of a KYC check for a user as one of two Parcelable analytics objects,
 * Completed or Failed, each carrying only a user id. Both write just that string to the parcel, so
 * which subclass comes back is decided by the CREATOR used to read it, not by the parcel data.
 */
package com.weldano.analytics

import android.os.Parcel
import android.os.Parcelable

sealed class KycStatus : AnalyticsObject() {
    abstract val userId: String

    class Completed(override val userId: String) : KycStatus() {
        override fun describeContents(): Int = 0

        /**
         * Matches only another Completed, so a Completed and a Failed with the same userId are not
         * equal even though they hash the same.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Completed) return false

            if (userId != other.userId) return false

            return true
        }

        override fun hashCode(): Int {
            return userId.hashCode()
        }

        override fun toString(): String {
            return "Completed(userId=$userId)"
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(userId)
        }

        companion object CREATOR : Parcelable.Creator<Completed> {
            override fun createFromParcel(parcel: Parcel): Completed {
                // A null userId in the parcel throws here, since the property is non-null.
                return Completed(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Completed?> {
                return arrayOfNulls(size)
            }
        }
    }

    class Failed(override val userId: String) : KycStatus() {
        override fun describeContents(): Int = 0

        /**
         * Same type check as in Completed, which keeps the two outcomes apart under equality.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Failed) return false

            if (userId != other.userId) return false

            return true
        }

        override fun hashCode(): Int {
            return userId.hashCode()
        }

        override fun toString(): String {
            return "Failed(userId=$userId)"
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(userId)
        }

        companion object CREATOR : Parcelable.Creator<Failed> {
            override fun createFromParcel(parcel: Parcel): Failed {
                return Failed(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Failed?> {
                return arrayOfNulls(size)
            }
        }
    }
}
