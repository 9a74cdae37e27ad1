package com.weldano.models.entity

import kotlinx.parcelize.Parcelize

/**
 * An outside bank account offered as a transfer source or recipient: its currency, which is also
 * its address, and its balance.
 */
@Parcelize
data class BankAccountWallet(
    private val currency: String,
    override val balance: Double
) : Wallet() {

    override val address: String
        get() = currency
}
