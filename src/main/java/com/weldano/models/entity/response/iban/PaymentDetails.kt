/*
 * Bundles optional payment sums and IBAN details and passes them as a Parcelable. writeToParcel
 * puts a presence flag before each part. PaymentDetailsCreator reads each flag and body in the
 * same order, sums first.
 */
package com.weldano.models.entity.response.iban

import android.os.Parcel
import android.os.Parcelable

data class PaymentDetails(val sums: PaymentsSums? = null, val ibanDetails: IbanDetails? = null) : Parcelable {
	companion object {
		@JvmField val CREATOR: Parcelable.Creator<PaymentDetails> = PaymentDetailsCreator()
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// A leading 0/1 marks whether each nullable part follows
		if (sums == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			sums.writeToParcel(parcel, flags)
		}
		if (ibanDetails == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			ibanDetails.writeToParcel(parcel, flags)
		}
	}

	internal class PaymentDetailsCreator : Parcelable.Creator<PaymentDetails> {
		override fun createFromParcel(parcel: Parcel): PaymentDetails {
			// Any nonzero flag means the part follows. For example, with sums null and details
			// set, the parcel holds 0, then 1, then the IbanDetails fields.
			val sums: PaymentsSums? = if (parcel.readInt() == 0) null else PaymentsSums.CREATOR.createFromParcel(parcel)
			val ibanDetails: IbanDetails? = if (parcel.readInt() == 0) null else IbanDetails.CREATOR.createFromParcel(parcel)
			return PaymentDetails(sums, ibanDetails)
		}

		override fun newArray(size: Int): Array<PaymentDetails?> {
			return arrayOfNulls(size)
		}
	}
}
