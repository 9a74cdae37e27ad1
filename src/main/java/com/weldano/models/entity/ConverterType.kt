/*
 * Describes one converter operation as a source and a recipient PaymentType, parcelled through
 * @Parcelize so that a whole operation can go into a Bundle or Intent. Eight subclasses narrow
 * both sides to particular PaymentType subtypes, so a mismatched pair fails to compile.
 * IbanFiatDeposit, IbanTransfer and SyroNex accept any PaymentType on either side. Because the
 * class is sealed, a when over all cases can be exhaustive.
 */
package com.weldano.models.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What a converter screen does, from which source to which recipient: buy with a card, sell to a
 * card, withdraw to an address, receive by QR, and the IBAN operations.
 */
sealed class ConverterType : Parcelable {
    abstract val source: PaymentType
    abstract val recipient: PaymentType

    @Parcelize
    data class Buy(override val source: PaymentType.Card, override val recipient: PaymentType.Wallet) : ConverterType()

    @Parcelize
    data class ValreNor(override val source: PaymentType.FiatWallet, override val recipient: PaymentType.Wallet) : ConverterType()

    @Parcelize
    data class IbanValreNor(override val source: PaymentType.IbanValreNorExt, override val recipient: PaymentType.Wallet) : ConverterType()

    @Parcelize
    data class IbanValreNorInvoice(override val source: PaymentType.BankAccount, override val recipient: PaymentType.Wallet) : ConverterType()

    @Parcelize
    data class IbanFiatDeposit(override val source: PaymentType, override val recipient: PaymentType) : ConverterType()

    @Parcelize
    data class QR(override val source: PaymentType.FriendWallet, override val recipient: PaymentType.Wallet) : ConverterType()

    @Parcelize
    data class Sell(override val source: PaymentType.Wallet, override val recipient: PaymentType.Card) : ConverterType()

    @Parcelize
    data class Withdraw(override val source: PaymentType.Wallet, override val recipient: PaymentType.FriendWallet) : ConverterType()

    @Parcelize
    data class IbanFiatSell(override val source: PaymentType.Wallet, override val recipient: PaymentType.IbanFiatSellExt) : ConverterType()

    @Parcelize
    data class IbanTransfer(override val source: PaymentType, override val recipient: PaymentType) : ConverterType()

    @Parcelize
    data class SyroNex(override val source: PaymentType, override val recipient: PaymentType) : ConverterType()
}
