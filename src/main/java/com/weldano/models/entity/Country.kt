package com.weldano.models.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A country the user can pick: its name, phone prefix and mask, its ISO code and its region.
 */
@Parcelize
data class Country(
    @SerializedName("title") val name: String,
    @SerializedName("phone_prefix") val phoneCode: String,
    @SerializedName("phone_mask") val phoneMask: String,
    @SerializedName("code") val iso: String,
    @SerializedName("region") val region: String = ""
) : Parcelable {
    val code: String get() = iso
}
