/*
 * Carries a transfer's off-chain trace as four nullable strings, filled by Gson from the annotated
 * JSON keys, and moves it between Android components as a Parcelable; the creator reads the
 * strings back in the order writeToParcel wrote them.
 */
package com.weldano.models.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TraceOffChain(
    @SerializedName("trace_id") val traceId: String? = null,
    @SerializedName("user_from_uuid4") val userFrom: String? = null,
    @SerializedName("user_to_uuid4") val userTo: String? = null,
    @SerializedName("address") val address: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must stay in step with the argument order in createFromParcel; null
     * strings survive the round trip as null.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(traceId)
        parcel.writeString(userFrom)
        parcel.writeString(userTo)
        parcel.writeString(address)
    }

    class TraceOffChainCreator : Parcelable.Creator<TraceOffChain> {
        override fun createFromParcel(parcel: Parcel): TraceOffChain {
            return TraceOffChain(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(i: Int): Array<TraceOffChain?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TraceOffChain> = TraceOffChainCreator()
    }
}
