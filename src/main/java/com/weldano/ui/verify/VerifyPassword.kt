/*
 * Verification screen that opens the password check fragment for a non-null VerifyData.
 * createDestination defers building the fragment to FragmentScreen, which calls
 * VerifyPasswordFragment.newInstance with the stored data. Only the VerifyData is parcelled,
 * inline and without a null marker, so writeToParcel and createFromParcel must both go through
 * VerifyData's own methods.
 */
package com.weldano.ui.verify

import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.github.terrakok.cicerone.Screen

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.weldano.ui.verify.code.VerifyData
import ui.verify.password.VerifyPasswordFragment

 class VerifyPassword(
	val verifyData: VerifyData
) : VerifyLaunchScreen(verifyData) {

	override fun createDestination(): Screen = FragmentScreen { factory ->
		createPasswordFragment(
			this,
			factory
		)
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		verifyData.writeToParcel(dest, flags)
	}

	companion object CREATOR : Parcelable.Creator<VerifyPassword> {
		private fun createPasswordFragment(
			vp: VerifyPassword,
			factory: FragmentFactory
		): Fragment = VerifyPasswordFragment.newInstance(vp.verifyData)

		override fun createFromParcel(source: Parcel): VerifyPassword =
			VerifyPassword(VerifyData.CREATOR.createFromParcel(source))

		override fun newArray(size: Int): Array<VerifyPassword?> = arrayOfNulls(size)
	}
}
