/*
 * Data-class implementation of the buy quote that adds rateWithFee beside rate and narrows the
 * three amount pairs to the nested BuyAmountPair type.
 */
package com.weldano.models.entity

data class BuyRateWithFee(
    override val token: String,
    override val rate: String,
    val rateWithFee: String,
    override val crypto: Currency.Crypto,
    override val fiat: Currency.Fiat,
    override val fee: BuyAmountPair,
    override val subTotal: BuyAmountPair,
    override val total: BuyAmountPair
) : BuyRate {

    data class BuyAmountPair(
        override val cryptoAmount: String,
        override val fiatAmount: String
    ) : BuyRate.AmountPair
}
