/*
 * Models payment methods as a closed set of parcelable variants, each giving a display label and a
 * numeric type code from PaymentTypeCodes. Most labels are the currency code; a Card's label is
 * its number. Type codes are not unique to one variant.
 */
package com.weldano.models.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.ids2.PaymentTypeCodes

/**
 * Code that must tell variants apart has to match on the subclass, because Wallet and FiatWallet
 * both return the wallet code, and IbanValreNorExt, IbanFiatSellExt and IbanTransfer all return
 * the iban code.
 */
sealed class PaymentType : Parcelable {
    abstract fun label(): String
    abstract fun typeCode(): Int

    /**
     * Address and amount default to null, so a BankAccount built from only a fiat currency still
     * gives a label.
     */
    @Parcelize
    data class BankAccount(
        val fiat: Currency.Fiat,
        val address: String? = null,
        val amount: Double? = null
    ) : PaymentType() {
        override fun label(): String = fiat.code()
        override fun typeCode(): Int = PaymentTypeCodes.bankAccount
    }

    @Parcelize
    data class Card(
        val id: String,
        val number: String
    ) : PaymentType() {
        /**
         * The label is the stored number exactly as given, with no masking done here.
         */
        override fun label(): String = number
        override fun typeCode(): Int = PaymentTypeCodes.card
    }

    /**
     * Address, amount and tag are all optional and default to null.
     */
    @Parcelize
    data class FriendWallet(
        val crypto: Currency.Crypto,
        val address: String? = null,
        val amount: Double? = null,
        val tag: String? = null
    ) : PaymentType() {
        override fun label(): String = crypto.code()
        override fun typeCode(): Int = PaymentTypeCodes.friendWallet
    }

    @Parcelize
    data class Wallet(val crypto: Currency.Crypto) : PaymentType() {
        override fun label(): String = crypto.code()
        override fun typeCode(): Int = PaymentTypeCodes.wallet
    }

    @Parcelize
    data class FiatWallet(val fiat: Currency.Fiat) : PaymentType() {
        override fun label(): String = fiat.code()
        override fun typeCode(): Int = PaymentTypeCodes.wallet
    }

    @Parcelize
    data class IbanValreNorExt(val fiat: Currency.Fiat) : PaymentType() {
        override fun label(): String = fiat.code()
        override fun typeCode(): Int = PaymentTypeCodes.iban
    }

    @Parcelize
    data class IbanFiatSellExt(val fiat: Currency.Fiat) : PaymentType() {
        override fun label(): String = fiat.code()
        override fun typeCode(): Int = PaymentTypeCodes.iban
    }

    @Parcelize
    data class IbanTransfer(val fiat: Currency.Fiat) : PaymentType() {
        override fun label(): String = fiat.code()
        override fun typeCode(): Int = PaymentTypeCodes.iban
    }
}
