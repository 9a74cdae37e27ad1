/*
 * Verification screen that opens the code-entry fragment in its email mode for a non-null
 * VerifyData. The parcel holds only that VerifyData, written inline by its own writeToParcel and
 * read back through VerifyData.CREATOR, so no class name or null marker is stored.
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

 class VerifyEmail(
	val verifyData: VerifyData
) : VerifyLaunchScreen(verifyData) {

	/**
	 * The fragment is built lazily, only when the navigator asks FragmentScreen for it.
	 */
	override fun createDestination(): Screen = FragmentScreen { factory ->
		createEmailFragment(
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

	companion object CREATOR : Parcelable.Creator<VerifyEmail> {
		private fun createEmailFragment(
			email: VerifyEmail,
			factory: FragmentFactory
		): Fragment =
			VerifyCodeFragment.forEmail(email.verifyData)

		override fun createFromParcel(source: Parcel): VerifyEmail =
			VerifyEmail(VerifyData.CREATOR.createFromParcel(source))

		override fun newArray(size: Int): Array<VerifyEmail?> = arrayOfNulls(size)
	}
}
