package com.weldano.models.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A currency by its code: a crypto currency or a fiat one. Crypto also stands for the "all
 * wallets" entry, which sends requests unfiltered.
 */
sealed class Currency : Parcelable {
    abstract val code: String

    fun code(): String = code

    @Parcelize
    data class Crypto(override val code: String) : Currency() {
        /** True for the combined "all wallets" entry. */
        val isAll: Boolean get() = code == ALL_WALLETS

        val ticker: String get() = code

        /** A real currency, not the empty code that stands for every currency. */
        val isEnabled: Boolean get() = code.isNotBlank()

        companion object {
            const val ALL_WALLETS = "all_wallets"

            /** The combined entry of all crypto wallets. */
            fun all() = Crypto(ALL_WALLETS)

            /** No particular crypto: an empty code, which leaves the filter out. */
            fun any() = Crypto("")

            /** The entry that sums the wallets not shown one by one. */
            fun others() = Crypto("others")

            fun defaultCurrency() = Crypto("BTC")
        }
    }

    @Parcelize
    data class Fiat(override val code: String) : Currency() {
        /** False for the empty placeholder code used until a fiat is known. */
        val isValid: Boolean get() = code.isNotBlank()
    }

    companion object {
        val fiatDefault = Fiat("USD")

        fun defaultFiat() = fiatDefault

        fun defaultCurrency(): Currency = fiatDefault
    }
}
