/*
 * Sealed base for wallets, each exposing an address and a numeric balance.
 */
package com.weldano.models.entity

import android.os.Parcelable

sealed class Wallet : Parcelable {
    abstract val address: String
    abstract val balance: Double
}
