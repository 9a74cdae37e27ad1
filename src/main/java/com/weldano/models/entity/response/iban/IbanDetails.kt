/*
 * Groups the currencies, amounts, payment type, status and instructions of an IBAN transfer, all
 * optional, and sends them through a Parcel. Currencies go through writeParcelable and amounts go
 * as nullable strings. Each of the last three fields is preceded by an int flag, 0 for null and 1
 * for present, which the reader checks before it reads the value. createFromParcel must follow
 * this order exactly.
 */
package com.weldano.models.entity.response.iban

import android.os.Parcel
import android.os.Parcelable

import com.weldano.models.entity.Currency

/**
 * status defaults to Unknown rather than null, so its flag is written as 1 unless a caller passes
 * null explicitly.
 */
data class IbanDetails(
    val recipientCurrency: Currency? = null,
    val recipientAmount: String? = null,
    val sourceCurrency: Currency? = null,
    val sourceAmount: String? = null,
    val paymentType: IbanTransaction.TransactionType? = null,
    val status: IbanTransaction.TransactionStatus? = IbanTransaction.TransactionStatus.Unknown,
    val instructions: Instructions? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(recipientCurrency, flags)
        parcel.writeString(recipientAmount)
        parcel.writeParcelable(sourceCurrency, flags)
        parcel.writeString(sourceAmount)
        // The enum is stored by its name and read back with valueOf, which throws
        // IllegalArgumentException if no constant has that name.
        parcel.writeInt(if (paymentType == null) 0 else 1)
        paymentType?.let {
            parcel.writeString(it.name)
        }
        parcel.writeInt(if (status == null) 0 else 1)
        status?.let {
            parcel.writeString(it.name)
        }
        parcel.writeInt(if (instructions == null) 0 else 1)
        instructions?.let {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IbanDetails> {
        override fun createFromParcel(parcel: Parcel): IbanDetails {
            return IbanDetails(
                parcel.readParcelable(IbanDetails::class.java.classLoader),
                parcel.readString(),
                parcel.readParcelable(IbanDetails::class.java.classLoader),
                parcel.readString(),
                if (parcel.readInt() == 0) null else IbanTransaction.TransactionType.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else IbanTransaction.TransactionStatus.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else Instructions.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<IbanDetails?> {
            return arrayOfNulls(size)
        }
    }
}
