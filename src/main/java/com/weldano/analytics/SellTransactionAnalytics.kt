/*
 * Carries the fiat and crypto sides of a sell, each as a currency code and an amount. It exposes
 * them through getters, maps them onto AppsFlyer event keys, and moves them through a Parcel.
 * writeToParcel and the creator must agree on the order string, double, string, double. equals
 * compares the doubles with compareTo so that it agrees with hashCode.
 */
package com.weldano.analytics

import android.os.Parcel
import android.os.Parcelable

class SellTransactionAnalytics(
    private val fiatCurrency: String,
    private val fiatAmount: Double,
    private val cryptoCurrency: String,
    private val cryptoAmount: Double
) : AnalyticsObject() {

    fun getFiatCurrency() = fiatCurrency
    fun getFiatAmount() = fiatAmount
    fun getCryptoCurrency() = cryptoCurrency
    fun getCryptoAmount() = cryptoAmount

    object SellTransactionAnalyticsCreator : Parcelable.Creator<SellTransactionAnalytics> {
        override fun createFromParcel(source: Parcel) =
            SellTransactionAnalytics(
                source.readString()!!,
                source.readDouble(),
                source.readString()!!,
                source.readDouble()
            )

        override fun newArray(size: Int): Array<SellTransactionAnalytics?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fiatCurrency)
        dest.writeDouble(fiatAmount)
        dest.writeString(cryptoCurrency)
        dest.writeDouble(cryptoAmount)
    }

    /**
     * Returns a new mutable map on each call with four entries: fiat amount as af_revenue, fiat
     * currency as af_currency, crypto amount as af_price and crypto currency as af_content_type.
     */
    fun buildAppsFlyerParams(): HashMap<String, Any> {
        return hashMapOf(
            "af_revenue" to fiatAmount,
            "af_currency" to fiatCurrency,
            "af_price" to cryptoAmount,
            "af_content_type" to cryptoCurrency
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SellTransactionAnalytics) return false

        if (fiatCurrency != other.fiatCurrency) return false
        // compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // Double.hashCode below. Plain == on doubles would make a NaN amount unequal to itself.
        if (fiatAmount.compareTo(other.fiatAmount) != 0) return false
        if (cryptoCurrency != other.cryptoCurrency) return false
        if (cryptoAmount.compareTo(other.cryptoAmount) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = fiatCurrency.hashCode()
        result = 31 * result + fiatAmount.hashCode()
        result = 31 * result + cryptoCurrency.hashCode()
        result = 31 * result + cryptoAmount.hashCode()
        return result
    }

    override fun toString(): String {
        return "SellTransactionAnalytics(fiatCurrency=$fiatCurrency, fiatAmount=$fiatAmount, " +
                "cryptoCurrency=$cryptoCurrency, cryptoAmount=$cryptoAmount)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SellTransactionAnalytics> = SellTransactionAnalyticsCreator
    }
}
