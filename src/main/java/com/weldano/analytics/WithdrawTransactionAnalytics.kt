/*
 * Records a withdrawal's fiat and crypto currency and amount, the fee, and whether the user pays
 * it, and maps all six onto AppsFlyer event keys. The parcel layout is string, double, string,
 * double, double, int, with the flag stored as an int; writeToParcel and the creator must keep
 * that order. equals compares the doubles with compareTo, which agrees with Double.hashCode for
 * NaN and signed zero.
 */
package com.weldano.analytics

import android.os.Parcel
import android.os.Parcelable

class WithdrawTransactionAnalytics(
    private val fiatCurrency: String,
    private val fiatAmount: Double,
    private val cryptoCurrency: String,
    private val cryptoAmount: Double,
    private val fee: Double,
    private val isPaidByUser: Boolean
) : AnalyticsObject() {

    /**
     * Only the currency and amount fields have getters; fee and isPaidByUser reach callers through
     * buildAppsFlyerParams.
     */
    fun getFiatCurrency() = fiatCurrency
    fun getFiatAmount() = fiatAmount
    fun getCryptoCurrency() = cryptoCurrency
    fun getCryptoAmount() = cryptoAmount

    object WithdrawTransactionAnalyticsCreator : Parcelable.Creator<WithdrawTransactionAnalytics> {
        /**
         * writeToParcel stores the flag as 1 or 0, and any non-zero int reads back as true.
         */
        override fun createFromParcel(source: Parcel) =
            WithdrawTransactionAnalytics(
                source.readString()!!,
                source.readDouble(),
                source.readString()!!,
                source.readDouble(),
                source.readDouble(),
                source.readInt() != 0
            )

        override fun newArray(size: Int): Array<WithdrawTransactionAnalytics?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fiatCurrency)
        dest.writeDouble(fiatAmount)
        dest.writeString(cryptoCurrency)
        dest.writeDouble(cryptoAmount)
        dest.writeDouble(fee)
        dest.writeInt(if (isPaidByUser) 1 else 0)
    }

    /**
     * Builds a new map on each call with the four sell-style keys plus af_fee_amount for the fee
     * and af_fee_paid_by_user for the flag, which is stored here as a Boolean rather than the int
     * used in the parcel.
     */
    fun buildAppsFlyerParams(): HashMap<String, Any> {
        return hashMapOf(
            "af_revenue" to fiatAmount,
            "af_currency" to fiatCurrency,
            "af_price" to cryptoAmount,
            "af_content_type" to cryptoCurrency,
            "af_fee_amount" to fee,
            "af_fee_paid_by_user" to isPaidByUser
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WithdrawTransactionAnalytics) return false

        if (fiatCurrency != other.fiatCurrency) return false
        if (fiatAmount.compareTo(other.fiatAmount) != 0) return false
        if (cryptoCurrency != other.cryptoCurrency) return false
        if (cryptoAmount.compareTo(other.cryptoAmount) != 0) return false
        if (fee.compareTo(other.fee) != 0) return false
        if (isPaidByUser != other.isPaidByUser) return false

        return true
    }

    override fun hashCode(): Int {
        var result = fiatCurrency.hashCode()
        result = 31 * result + fiatAmount.hashCode()
        result = 31 * result + cryptoCurrency.hashCode()
        result = 31 * result + cryptoAmount.hashCode()
        result = 31 * result + fee.hashCode()
        // The flag counts as 1 or 0
        result = 31 * result + (if (isPaidByUser) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "WithdrawTransactionAnalytics(fiatCurrency=$fiatCurrency, fiatAmount=$fiatAmount, " +
                "cryptoCurrency=$cryptoCurrency, cryptoAmount=$cryptoAmount, fee=$fee, isPaidByUser=$isPaidByUser)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WithdrawTransactionAnalytics> = WithdrawTransactionAnalyticsCreator
    }
}
