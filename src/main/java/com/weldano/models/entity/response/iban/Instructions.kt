/*
 * Carries IBAN payment instructions, including nested Address and BankAddress values, between
 * Android components as a Parcelable. writeToParcel lays out the strings and nested objects in a
 * fixed order, and InstructionsCreator reads them back in that same order.
 */
package com.weldano.models.entity.response.iban

import android.os.Parcel
import android.os.Parcelable

data class Instructions(val iban: String,
                        val fullName: String,
                        val address: Address,
                        val swift: String,
                        private val bankName: String,
                        val bankAddress: BankAddress) : Parcelable {
	companion object {
		@JvmField val CREATOR: Parcelable.Creator<Instructions> = InstructionsCreator()
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(iban)
		parcel.writeString(fullName)
		// Written inline with no class header, so the creator must read it with Address.CREATOR at
		// this exact position.
		address.writeToParcel(parcel, flags)
		parcel.writeString(swift)
		parcel.writeString(bankName)
		bankAddress.writeToParcel(parcel, flags)
	}

	internal class InstructionsCreator : Parcelable.Creator<Instructions> {
		override fun createFromParcel(parcel: Parcel): Instructions {
			// Kotlin evaluates arguments left to right, so this argument order matches
			// writeToParcel. Each !! throws if that string was read back as null.
			return Instructions(parcel.readString()!!, parcel.readString()!!, Address.CREATOR.createFromParcel(parcel), parcel.readString()!!, parcel.readString()!!, BankAddress.CREATOR.createFromParcel(parcel))
		}

		override fun newArray(size: Int): Array<Instructions?> {
			return arrayOfNulls(size)
		}
	}
}
