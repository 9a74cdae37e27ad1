package com.weldano.models.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TxBlockChain(
    val id: String?,
    val url: String?,
    val address: String?,
    val fee: Double? = null
) : Parcelable {

    // First and last four characters of the address, joined by "..."
    val shortAddress: String?
        get() =
            address?.run {
                // Addresses under eight characters are returned whole, so the two halves never
                // overlap.
                if (this.length >= 8) "${this.take(4)}...${this.takeLast(4)}" else this
            }
}
