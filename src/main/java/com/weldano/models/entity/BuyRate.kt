/*
 * Contract for a crypto purchase quote: rate, token, and the subtotal, fee and total, each given
 * in both currencies.
 */
package com.weldano.models.entity

interface BuyRate {
    val crypto: Currency.Crypto
    val fiat: Currency.Fiat
    val rate: String
    val token: String

    val subTotal: AmountPair
    val fee: AmountPair
    val total: AmountPair

    interface AmountPair {
        val fiatAmount: String
        val cryptoAmount: String
    }
}
