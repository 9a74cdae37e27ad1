/*
 * Verification screen that opens the code-entry fragment in its phone mode; it differs from
 * VerifyEmail only in calling forPhone instead of forEmail. The parcel holds just the VerifyData,
 * written inline, so it is read back with VerifyData.CREATOR rather than readParcelable.
 */
package com.weldano.ui.verify

import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.github.terrakok.cicerone.Screen

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.phone.VerifyCodeFragment
import com.weldano.ui.verify.code.VerifyData

 class VerifyPhone(
	val verifyData: VerifyData
) : VerifyLaunchScreen(verifyData) {

	/**
	 * it is the FragmentFactory that FragmentScreen passes in when the fragment is built.
	 */
	override fun createDestination(): Screen = FragmentScreen {
		createPhoneFragment(
			this,
			it
		)
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		verifyData.writeToParcel(dest, flags)
	}

	companion object CREATOR : Parcelable.Creator<VerifyPhone> {
		private fun createPhoneFragment(
			vp: VerifyPhone,
			factory: FragmentFactory
		): Fragment =
			VerifyCodeFragment.forPhone(vp.verifyData)

		override fun createFromParcel(source: Parcel): VerifyPhone =
			VerifyPhone(VerifyData.CREATOR.createFromParcel(source))

		override fun newArray(size: Int): Array<VerifyPhone?> = arrayOfNulls(size)
	}
}
