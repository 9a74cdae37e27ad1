/*
 * Holds one IBAN transaction, built from JSON by Gson field names, and passes it between Android
 * components as a Parcelable. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, and IbanTransactionCreator, exposed as CREATOR, calls that
 * constructor. The raw type string stays private and is turned into a TransactionType each time
 * transactionType is read. compareTo orders transactions by their parsed creation time, and the
 * copy constructor makes a field-for-field duplicate.
 */
package com.weldano.models.entity.response.iban

import android.os.Parcel
import android.os.Parcelable
import app.currency.TransactionItem
import app.ids2.PaymentTypeCodes
import app.util.date.parseDateTime
import com.google.gson.annotations.SerializedName

/**
 * Every parameter except createdAt and createdAtTs has a null default, so code that builds one
 * directly must pass at least those two. createdAt is the only non-null field, and compareTo
 * relies on it.
 */
data class IbanTransaction(@SerializedName("amount") val amount: Double? = null,
                           @SerializedName("updated_at") private val updatedAt: String? = null,
                           @SerializedName("updated_at_ts") private val updatedAtTs: Long? = null,
                           @SerializedName("created_at") val createdAt: String,
                           @SerializedName("created_at_ts") private val createdAtTs: Long?,
                           @SerializedName("currency") val currency: String? = null,
                           @SerializedName("id") val id: String? = null,
                           @SerializedName("parent_id") private val parentId: String? = null,
                           @SerializedName("fiat_currency") val fiatCurrency: String? = null,
                           @SerializedName("type") private val _type: String? = null,
                           @SerializedName("fiat_amount") val fiatAmount: Double? = null,
                           @SerializedName("status") val status: String? = null,
                           @SerializedName("txid") private val txId: String? = null,
                           @SerializedName("tx") val txIban: TxIban? = null,
                           @SerializedName("calculated_amount") val calculatedAmount: Double? = null): TransactionItem(), Parcelable, Comparable<IbanTransaction> {

	companion object {
		@JvmField
		val CREATOR = IbanTransactionCreator()
	}

	/**
	 * Reads in the same order, and with the same kind of call, as writeToParcel. readValue keeps
	 * nulls for the boxed numbers, and the as? casts give null instead of throwing on a mismatch.
	 * A null createdAt becomes an empty string so the non-null field can still be set.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readValue(Double::class.java.classLoader) as? Double,
		parcel.readString(),
		parcel.readValue(Long::class.java.classLoader) as? Long,
		parcel.readString() ?: "",
		parcel.readValue(Long::class.java.classLoader) as? Long,
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readValue(Double::class.java.classLoader) as? Double,
		parcel.readString(),
		parcel.readString(),
		parcel.readParcelable<TxIban>(TxIban::class.java.classLoader),
		parcel.readValue(Double::class.java.classLoader) as? Double)

	/**
	 * Copies every field, including private ones that outside callers cannot pass. txIban is
	 * shared by reference, not duplicated.
	 */
	constructor(tx: IbanTransaction) : this(tx.amount,
        tx.updatedAt,
        tx.updatedAtTs,
        tx.createdAt,
        tx.createdAtTs,
        tx.currency,
        tx.id,
        tx.parentId,
        tx.fiatCurrency,
        tx._type,
        tx.fiatAmount,
        tx.status,
        tx.txId,
        tx.txIban,
        tx.calculatedAmount)

	// The type whose id matches the "type" field, Unknown if none does
	val transactionType: TransactionType
		get() = TransactionType.Buy.takeIf { _type == it.id } ?:
	            TransactionType.Sell.takeIf { _type == it.id } ?:
	            TransactionType.ValreNor.takeIf { _type == it.id } ?:
	            TransactionType.FiatSell.takeIf { _type == it.id } ?:
	            TransactionType.FiatDeposit.takeIf { _type == it.id } ?:
	            TransactionType.FiatWithdraw.takeIf { _type == it.id } ?:
	            TransactionType.MelbeRex.takeIf { _type == it.id } ?:
	            TransactionType.IbanRefund.takeIf { _type == it.id } ?:
	            TransactionType.IbanCharge.takeIf { _type == it.id } ?:
	            TransactionType.Unknown

	/**
	 * Sorts ascending by createdAt: a later transaction gives 1, an earlier one gives -1, and the
	 * same instant gives 0 whatever the other fields hold. Each branch parses both strings again,
	 * so one call can parse up to four times.
	 */
	override fun compareTo(other: IbanTransaction): Int {
		return when {
			createdAt.parseDateTime().isAfter(other.createdAt.parseDateTime()) -> {
				1
			}
			createdAt.parseDateTime().isBefore(other.createdAt.parseDateTime()) -> {
				-1
			}
			else -> 0
		}
	}

	override fun describeContents(): Int {
		// No file descriptors are written, so no content flags are reported.
		return 0
	}

	/**
	 * The write order here is the parcel layout. Adding, removing or reordering a line needs the
	 * same change in the Parcel constructor, or every later field is read from the wrong position.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// writeValue tags each nullable number with its type, so a null survives the round trip.
		parcel.writeValue(amount)
		parcel.writeString(updatedAt)
		parcel.writeValue(updatedAtTs)
		parcel.writeString(createdAt)
		parcel.writeValue(createdAtTs)
		parcel.writeString(currency)
		parcel.writeString(id)
		parcel.writeString(parentId)
		parcel.writeString(fiatCurrency)
		parcel.writeString(_type)
		parcel.writeValue(fiatAmount)
		parcel.writeString(status)
		parcel.writeString(txId)
		// Passes flags on, so TxIban is written under the same conditions as this object.
		parcel.writeParcelable(txIban, flags)
		parcel.writeValue(calculatedAmount)
	}

	/**
	 * Transaction types as sent in the "type" field.
	 */
	enum class TransactionType(val id: String, val titleIban: Int, private val titleWallet: Int, val itemTitle: Int? = null, val itemExtra: Int? = null) {
		/**
		 * Only ValreNor and FiatSell set itemTitle and itemExtra; the others leave both null.
		 * titleIban and titleWallet differ only for the fiat buy, sell and deposit types.
		 */
		Buy("buy", PaymentTypeCodes.buyTitle, PaymentTypeCodes.buyTitle),
		Sell("sell", PaymentTypeCodes.sellTitle, PaymentTypeCodes.sellTitle),
		/**
		 * Matches the fiat_buy type string. ValreNor and FiatSell share fiatItemTitle but have
		 * different itemExtra codes.
		 */
		ValreNor("fiat_buy", PaymentTypeCodes.valreNorIbanTitle, PaymentTypeCodes.valreNorWalletTitle, PaymentTypeCodes.fiatItemTitle, PaymentTypeCodes.valreNorItemExtra),
		FiatDeposit("fiat_deposit", PaymentTypeCodes.fiatDepositIbanTitle, PaymentTypeCodes.fiatDepositWalletTitle),
		FiatSell("fiat_sell", PaymentTypeCodes.fiatSellIbanTitle, PaymentTypeCodes.fiatSellWalletTitle, PaymentTypeCodes.fiatItemTitle, PaymentTypeCodes.fiatSellItemExtra),
		FiatWithdraw("fiat_withdraw", PaymentTypeCodes.fiatWithdrawTitle, PaymentTypeCodes.fiatWithdrawTitle),
		MelbeRex("iban_payout", PaymentTypeCodes.melbeRexTitle, PaymentTypeCodes.melbeRexTitle),
        IbanRefund("iban_refund", PaymentTypeCodes.ibanRefundTitle, PaymentTypeCodes.ibanRefundTitle),
        IbanCharge("iban_charge", PaymentTypeCodes.ibanChargeTitle, PaymentTypeCodes.ibanChargeTitle),
        /**
         * Fallback for any type string, null included, that matches no other entry. A new entry
         * must also be added to the transactionType chain, or it resolves here.
         */
        Unknown("", PaymentTypeCodes.unknownTitle, PaymentTypeCodes.unknownTitle);
	}

	/**
	 * Pairs each known status string with a title code, with Unknown as the fallback entry.
	 */
	enum class TransactionStatus(private val id: String, private val title: Int) {
		Completed("completed", PaymentTypeCodes.completedTitle),
		Cancelled("cancelled", PaymentTypeCodes.cancelledTitle),
		Pending("pending", PaymentTypeCodes.pendingTitle),
		NeedVerify("need_verify", PaymentTypeCodes.needVerifyTitle),
		Unknown("", PaymentTypeCodes.unknownTitle)
	}

	/**
	 * Parcel factory behind CREATOR. newArray returns an array with every slot set to null.
	 */
	class IbanTransactionCreator : Parcelable.Creator<IbanTransaction> {
		override fun createFromParcel(parcel: Parcel): IbanTransaction {
			return IbanTransaction(parcel)
		}

		override fun newArray(size: Int): Array<IbanTransaction?> {
			return arrayOfNulls(size)
		}
	}
}
