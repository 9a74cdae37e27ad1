/*
 * Models one transaction from history, built by Gson from the annotated JSON keys, by copying a
 * HistoryEntry response, or by reading a Parcel. The raw type string is kept as _type and mapped
 * on each read of type to a TransactionType, which carries the title codes and drives isIncome.
 * Transactions sort by creation time through compareTo. writeToParcel and the Parcel constructor
 * share one fixed field order, so a new field must go at the same position in both.
 */
package com.weldano.models.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import app.card.format.CardFormat
import app.entity.response.CardType
import app.entity.response.HistoryEntry
import app.ids2.PaymentTypeCodes
import app.util.date.parseDateTime

import org.joda.time.DateTime

data class Transaction(
        @SerializedName("amount") val amount: Double? = null,
        @SerializedName("updated_at") val updatedAt: String? = null,
        @SerializedName("created_at") val createdAt: DateTime,
        @SerializedName("currency") val currency: String? = null,
        @SerializedName("id") val id: String? = null,
        @SerializedName("parent_id") val parentId: String? = null,
        @SerializedName("fiat_currency") val fiatCurrency: String? = null,
        @SerializedName("type") val _type: String? = null,
        @SerializedName("fee") val fee: String? = null,
        @SerializedName("fee_currency") val feeCurrency: String? = null,
        @SerializedName("fiat_amount") val fiatAmount: Double? = null,
        @SerializedName("status") val status: String? = null,
        @SerializedName("txid") val txId: String? = null,
        @SerializedName("tx") val txBlockChain: TxBlockChain? = null,
        @SerializedName("trace") val trace: TraceOffChain? = null,
        @SerializedName("card") val txCard: TxCard? = null
) : Parcelable, Comparable<Transaction> {


    /**
     * The first six entries leave every title code null. Buy, Sell, FiatDeposit, MelbeRex,
     * IbanCharge and Unknown use the same code for the IBAN and wallet titles.
     */
    enum class TransactionType(val id: String,
                               val titleIban: Int? = null,
                               val titleWallet: Int? = null,
                               val itemTitle: Int? = null,
                               val itemExtra: Int? = null) {
        Deposit("deposit"),
        Withdraw("withdraw"),
        Referral("referral"),
        MobilePay("mobile_pay"),
        Receipt("receipt"),
        Issue("issue"),
        Buy("buy", PaymentTypeCodes.buyTitle, PaymentTypeCodes.buyTitle),
        Sell("sell", PaymentTypeCodes.sellTitle, PaymentTypeCodes.sellTitle),
        /**
         * ValreNor and FiatSell are the only entries that set itemTitle and itemExtra, both using
         * fiatItemTitle as the item title.
         */
        ValreNor("fiat_buy", PaymentTypeCodes.valreNorTitleIban, PaymentTypeCodes.valreNorTitleWallet, PaymentTypeCodes.fiatItemTitle, PaymentTypeCodes.valreNorItemExtra),
        FiatSell("fiat_sell", PaymentTypeCodes.fiatSellTitleIban, PaymentTypeCodes.fiatSellTitleWallet, PaymentTypeCodes.fiatItemTitle, PaymentTypeCodes.fiatSellItemExtra),
        FiatDeposit("fiat_deposit", PaymentTypeCodes.fiatDepositTitle, PaymentTypeCodes.fiatDepositTitle),
        MelbeRex("iban_payout", PaymentTypeCodes.melbeRexTitle, PaymentTypeCodes.melbeRexTitle),
        IbanCharge("iban_charge", PaymentTypeCodes.ibanChargeTitle, PaymentTypeCodes.ibanChargeTitle),
        /**
         * The empty id makes Unknown the fallback of the type getter; a raw type of "" also maps
         * here directly.
         */
        Unknown("", PaymentTypeCodes.unknownTitle, PaymentTypeCodes.unknownTitle)
    }

    /**
     * Copies a HistoryEntry into this entity: createdAt is parsed with parseDateTime, and the
     * nested blockchain, trace and card objects are rebuilt as entity types only when present,
     * staying null otherwise.
     */
    constructor(tx: HistoryEntry) : this(
            tx.amount,
            tx.updatedAt,
            tx.createdAt.parseDateTime(),
            tx.currency,
            tx.id,
            tx.parentId,
            tx.fiatCurrency,
            tx.type,
            tx.fee,
            tx.feeCurrency,
            tx.fiatAmount,
            tx.status,
            tx.txId,
            tx.txBlockChain?.let { TxBlockChain(it.id, it.url, it.address, it.fee) },
            tx.trace?.let { TraceOffChain(it.traceId, it.userFrom, it.userTo, it.address) },
            tx.txCard?.let {
                TxCard(
                        it.id,
                        it.number,
                        when (it.paymentSystem) {
                            CardType.VISA -> CardFormat.VISA
                            CardType.MASTERCARD -> CardFormat.MASTERCARD
                            else -> CardFormat.UNKNOWN
                        }
                )
            }
    )

    /**
     * Reads fields in exactly the order writeToParcel writes them. Amounts come back through
     * readDoubleValue so a written null stays null, and createdAt is rebuilt from epoch
     * milliseconds, which keeps the instant but gives the DateTime the default time zone.
     */
    constructor(parcel: Parcel) : this(
            parcel.readDoubleValue(),
            parcel.readString(),
            DateTime(parcel.readLong()),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readDoubleValue(),
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(TxBlockChain::class.java.classLoader),
            parcel.readParcelable(TraceOffChain::class.java.classLoader),
            parcel.readParcelable(TxCard::class.java.classLoader)
    )

    /**
     * Orders by createdAt alone, so a sort puts older transactions first; two transactions created
     * at the same instant compare as 0 even when their other fields differ.
     */
    override fun compareTo(other: Transaction): Int {
        return when {
            createdAt.isAfter(other.createdAt) -> 1
            createdAt.isBefore(other.createdAt) -> -1
            else -> 0
        }
    }

    /**
     * Computed on every access by a linear search over the enum; a null or unrecognised string,
     * such as "refund", yields Unknown.
     */
    val type: TransactionType
        get() = TransactionType.values().firstOrNull { it.id == _type } ?: TransactionType.Unknown

    /**
     * Only these four types count as income; every other type, including Sell, Withdraw and
     * Unknown, returns false.
     */
    fun isIncome(): Boolean = when (type) {
        TransactionType.Buy,
        TransactionType.MobilePay,
        TransactionType.Deposit,
        TransactionType.Receipt -> true
        else -> false
    }

    fun hasCard(): Boolean = txCard != null

    fun hasTrace(): Boolean = trace != null

    /**
     * writeValue is used for the two Double? fields because writeDouble cannot hold null;
     * writeParcelable records a null nested object so readParcelable returns null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(amount)
        parcel.writeString(updatedAt)
        parcel.writeLong(createdAt.toDateTime().millis)
        parcel.writeString(currency)
        parcel.writeString(id)
        parcel.writeString(parentId)
        parcel.writeString(fiatCurrency)
        parcel.writeString(_type)
        parcel.writeString(fee)
        parcel.writeString(feeCurrency)
        parcel.writeValue(fiatAmount)
        parcel.writeString(status)
        parcel.writeString(txId)
        parcel.writeParcelable(txBlockChain, flags)
        parcel.writeParcelable(trace, flags)
        parcel.writeParcelable(txCard, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class TransactionCreator : Parcelable.Creator<Transaction> {
        override fun createFromParcel(parcel: Parcel): Transaction {
            return Transaction(parcel)
        }

        override fun newArray(i: Int): Array<Transaction?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR = TransactionCreator()

        // Reads a value written with writeValue; anything other than a Double becomes null.
        private fun Parcel.readDoubleValue() = this.readValue(Double::class.java.classLoader) as? Double
    }
}
