/*
 * Carries one crypto wallet's balance from a JSON response, with an amount in a default fiat and a
 * list of amounts in other fiats, and turns it into a CryptoWallet shown in a chosen fiat.
 * toCryptoWallet picks the fiat code, and findFiatBalance looks up the amount for that code. In
 * the parcel, the fiat list sits between fiatBalance and percent, so the reader must consume every
 * list entry before it reads percent.
 */
package com.weldano.models.entity.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.weldano.models.entity.CryptoWallet
import com.weldano.models.entity.Currency

data class WalletResponse(
    @SerializedName("currency") val currency: String,
    @SerializedName("balance") val balance: Double,
    @SerializedName("fiat_currency") val fiatCurrency: String,
    @SerializedName("fiat_balance") val fiatBalance: Double,
    @SerializedName("fiat") val fiats: List<FiatBalanceResponse>,
    @SerializedName("percent") val percent: Double = 0.0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(currency)
        parcel.writeDouble(balance)
        parcel.writeString(fiatCurrency)
        parcel.writeDouble(fiatBalance)
        // The count goes first so that createFromParcel knows how many FiatBalanceResponse entries
        // follow inline.
        parcel.writeInt(fiats.size)
        fiats.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeDouble(percent)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns the balance of the first entry whose currency matches exactly, or fiatBalance when
     * nothing matches or the list is empty.
     */
    private fun findFiatBalance(fiat: String): Double {
        return fiats.find {
            it.currency == fiat
        }?.balance ?: fiatBalance
    }

    fun toCryptoWallet(fiat: Currency.Fiat? = null): CryptoWallet {
        // A null fiat, or one whose code is null or empty, falls back to fiatCurrency. For
        // example, with fiatCurrency "USD" and fiats holding USD 10.0, toCryptoWallet() yields USD
        // and 10.0.
        val fiatToShow = fiat?.code().let {
            if (!it.isNullOrEmpty()) {
                it
            } else {
                fiatCurrency
            }
        }
        return CryptoWallet(
            currency = this.currency,
            cryptoBalance = this.balance,
            fiatCurrency = fiatToShow,
            fiatBalance = findFiatBalance(fiatToShow),
            percent = this.percent
        )
    }

    companion object CREATOR : Parcelable.Creator<WalletResponse> {
        override fun createFromParcel(parcel: Parcel): WalletResponse {
            return WalletResponse(
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readDouble(),
                mutableListOf<FiatBalanceResponse>().let {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        it.add(FiatBalanceResponse.createFromParcel(parcel))
                    }
                    it
                },
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<WalletResponse?> {
            return arrayOfNulls(size)
        }
    }

}
