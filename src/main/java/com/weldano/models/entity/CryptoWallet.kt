package com.weldano.models.entity

import android.os.Parcelable
import com.weldano.models.entity.response.WalletResponse
import kotlinx.parcelize.Parcelize

/**
 * A crypto wallet: its balance and that balance's value in a fiat currency, with its share of the
 * whole portfolio in percent.
 */
@Parcelize
data class CryptoWallet(
    val currency: String,
    val cryptoBalance: Double,
    val fiatCurrency: String,
    val fiatBalance: Double,
    val percent: Double = 0.0
) : Wallet() {

    constructor(code: String, response: WalletResponse) : this(
        code, response.balance, response.fiatCurrency, response.fiatBalance, response.percent
    )

    override val address: String get() = currency

    override val balance: Double get() = cryptoBalance

    val currencyCode: String get() = currency

    val code: String get() = currency

    val crypto: Currency.Crypto get() = Currency.Crypto(currency)

    val amount: Double get() = cryptoBalance

    val fiatCurrencyCode: String get() = fiatCurrency

    val fiat: Currency.Fiat get() = Currency.Fiat(fiatCurrency)
}
