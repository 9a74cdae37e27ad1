/*
 * Verification screen that opens the set-password fragment, carrying optional verification data,
 * an optional user and the optional overview tab the flow began from. createDestination wraps a
 * FragmentScreen whose lambda runs only when the navigator builds the fragment, handing the three
 * stored values to PasswordSetFragment.newInstance. writeToParcel and createFromParcel share one
 * layout that must stay in step.
 */
package com.weldano.ui.verify

import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.github.terrakok.cicerone.Screen

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.wallet.tabs.OverviewTab
import com.weldano.models.entity.usercheck.User
import com.weldano.ui.verify.code.VerifyData
import verify.password.PasswordSetFragment

 class SetPassword(
	val verifyData: VerifyData? = null,
	private val user: User? = null,
	private val sourceScreen: OverviewTab? = null
) : VerifyLaunchScreen(verifyData) {

	override fun createDestination(): Screen = FragmentScreen { factory ->
		createSetPasswordFragment(
			this,
			factory
		)
	}

	override fun describeContents(): Int {
		return 0
	}

	// Nullable values are preceded by a 0/1 presence marker
	override fun writeToParcel(dest: Parcel, flags: Int) {
		val data = verifyData
		if (data == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			// VerifyData is written inline without a class name, so the reader has to call
			// VerifyData.CREATOR directly instead of readParcelable.
			data.writeToParcel(dest, flags)
		}

		// The user needs no marker: writeParcelable records a null itself, and the matching read
		// returns null, which the cast to User? accepts.
		dest.writeParcelable(user, flags)
		val screen = sourceScreen
		if (screen == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			// The tab is stored by its enum name and restored with valueOf, so renaming a constant
			// makes older parcels fail with IllegalArgumentException.
			dest.writeString(screen.name)
		}

	}

	companion object CREATOR : Parcelable.Creator<SetPassword> {
		/**
		 * Living in the companion lets it read the private user and sourceScreen fields.
		 */
		private fun createSetPasswordFragment(sp: SetPassword, factory: FragmentFactory): Fragment =
			PasswordSetFragment.newInstance(sp.verifyData, sp.user, sp.sourceScreen)

		/**
		 * Reads in write order: marker, VerifyData, user, marker, tab name; for example, no data,
		 * no user and a tab arrive as 0, a null parcelable, 1, then the name.
		 */
		override fun createFromParcel(source: Parcel): SetPassword =
			SetPassword(if (source.readInt() == 0) null else VerifyData.CREATOR.createFromParcel(
				source
			), source.readParcelable(SetPassword::class.java.classLoader) as User?, if (source.readInt() == 0) null else OverviewTab.valueOf(
				source.readString()!!
			))

		override fun newArray(size: Int): Array<SetPassword?> = arrayOfNulls(size)
	}
}
