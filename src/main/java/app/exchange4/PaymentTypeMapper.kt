/*
 * Maps a pair of source and recipient payment types to the converter that handles the transfer
 * between them. The map call tests the pair against fixed type combinations and builds the
 * matching ConverterType. In some cases it copies the crypto or fiat from one side to the other,
 * or rebuilds one side as a related type. Any pair not listed, including either side being null,
 * ends in UnsupportedConverterException.
 */
package app.exchange4

import com.weldano.models.entity.ConverterType
import com.weldano.models.entity.PaymentType

/**
 * Current input type: [source]
 * Current recipient type: [recipient]
 * Result new type of the current converter
 */
internal object PaymentTypeMapper {

    @Throws(UnsupportedConverterException::class)
    fun map(source: PaymentType?, recipient: PaymentType?): ConverterType {
        // Branches are checked top to bottom, and the first pair whose types both match wins.
        return when {
            source is PaymentType.Card && recipient is PaymentType.Wallet -> {
                ConverterType.Buy(source, recipient)
            }
            source is PaymentType.FriendWallet && recipient is PaymentType.Wallet -> {
                // The friend wallet takes the recipient wallet's crypto, so both sides of the QR
                // converter carry the same crypto.
                ConverterType.QR(
                    source.copy(crypto = recipient.crypto),
                    recipient
                )
            }
            source is PaymentType.Wallet && recipient is PaymentType.FriendWallet -> {
                // Here the crypto flows the other way: the friend wallet recipient gets the source
                // wallet's crypto.
                ConverterType.Withdraw(source, recipient.copy(crypto = source.crypto))
            }
            source is PaymentType.IbanValreNorExt && recipient is PaymentType.Wallet -> {
                ConverterType.IbanValreNor(source, recipient)
            }
            source is PaymentType.Wallet && recipient is PaymentType.Card -> {
                ConverterType.Sell(source, recipient)
            }
            source is PaymentType.BankAccount && recipient is PaymentType.Wallet -> {
                ConverterType.IbanValreNorInvoice(
                    source = source,
                    recipient = recipient
                )
            }
            // Only fiat carries over; rebuilt as IbanValreNorExt so it yields the same converter as
            // that source.
            source is PaymentType.IbanFiatSellExt && recipient is PaymentType.Wallet -> {
                ConverterType.IbanValreNor(
                    source = PaymentType.IbanValreNorExt(
                        fiat = source.fiat
                    ),
                    recipient = recipient
                )
            }
            source is PaymentType.IbanValreNorExt && recipient is PaymentType.BankAccount -> {
                ConverterType.SyroNex(source, recipient)
            }
            source is PaymentType.Wallet && recipient is PaymentType.IbanValreNorExt -> {
                // The IbanValreNorExt recipient is rebuilt as IbanFiatSellExt keeping only its
                // fiat, giving the same converter as the next branch.
                ConverterType.IbanFiatSell(
                    source = source,
                    recipient = PaymentType.IbanFiatSellExt(
                        fiat = recipient.fiat
                    )
                )
            }
            source is PaymentType.Wallet && recipient is PaymentType.IbanFiatSellExt -> {
                ConverterType.IbanFiatSell(source, recipient)
            }
            source is PaymentType.Wallet && recipient is PaymentType.BankAccount -> {
                // The arguments are swapped, so the bank account is the source here, just as in
                // the BankAccount-to-Wallet branch.
                ConverterType.IbanValreNorInvoice(
                    source = recipient,
                    recipient = source
                )
            }
            source is PaymentType.BankAccount && recipient is PaymentType.IbanValreNorExt -> {
                ConverterType.IbanTransfer(source, recipient)
            }
            else -> throw UnsupportedConverterException(source, recipient)

        }
    }
}
