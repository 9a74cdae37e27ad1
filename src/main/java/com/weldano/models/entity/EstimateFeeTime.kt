/*
 * Holds a minimum and maximum wait time in minutes, sorts estimates against each other, and turns
 * them into display text. formatRange picks which bound to show, and formatMinutes builds the
 * localized hours and minutes text for it.
 */
package com.weldano.models.entity

import android.content.res.Resources
import android.os.Parcel
import android.os.Parcelable
import resources.R

// Negative values mean the time is not known.
data class EstimateFeeTime(
    private val min: Int = -1073741824,
    private val max: Int = -1073741824
) : Comparable<EstimateFeeTime>, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EstimateFeeTime> = EstimateFeeTimeCreator()
    }

    /**
     * When both bounds are known, the larger max sorts first. For example, comparing max 30 with
     * max 60 gives -1 × -1 = 1, so 30 sorts after 60. Otherwise the spread max - min is compared.
     */
    override fun compareTo(other: EstimateFeeTime): Int {
        return if (this.isComplete() && other.isComplete()) {
            (-1) * this.max.compareTo(other.max)
        } else {
            ((this.max - this.min).compareTo(other.max - other.min))
        }
    }

    /**
     * Splits minutes into hours and a remainder. For example, 125 gives 2 h and "5+" min, 60 gives
     * "60+" min, 120 gives "2+" h, and 45 gives "45+" min.
     */
    private fun formatMinutes(minutes: Int, resources: Resources): String {
        val hours = minutes / 60
        val rest = minutes - 60 * hours

        return if (hours > 0 && rest > 0) {
            resources.getString(R.string.estimated_fee_h, hours.toString()) + resources.getString(R.string.estimated_fee_min, "$rest+")

        } else if (hours > 0) {
            if (hours == 1) {
                resources.getString(R.string.estimated_fee_min, (60).toString() + "+")
            } else {
                resources.getString(R.string.estimated_fee_h, hours.toString() + "+")
            }
        } else {
            resources.getString(R.string.estimated_fee_min, "$rest+")
        }
    }

    /**
     * A complete range is shown by its max alone. Otherwise the known bound is used, and null is
     * returned if neither bound is known.
     */
    fun formatRange(resources: Resources): String? =
        if (isComplete()) {
            when {
                min == max -> formatMinutes(max, resources)
                else -> formatMinutes(max, resources)
            }
        } else if (max > -1) {
            formatMinutes(max, resources)
        } else if (min > -1) {
            formatMinutes(min, resources)
        } else {
            null
        }

    /**
     * Zero counts as known, since both checks are for values of at least 0.
     */
    fun isComplete() =
        this.min > -1 && this.max > -1

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(min)
        parcel.writeInt(max)
    }

    override fun describeContents() = 0

    class EstimateFeeTimeCreator : Parcelable.Creator<EstimateFeeTime> {
        override fun createFromParcel(parcel: Parcel) = EstimateFeeTime(parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int): Array<EstimateFeeTime?> = arrayOfNulls(size)
    }

}
