/*
 * Sealed parcelable base for verification screens; each subclass turns its stored data into a
 * navigation Screen.
 */
package com.weldano.ui.verify

import com.github.terrakok.cicerone.Screen

import android.os.Parcelable
import com.weldano.ui.verify.code.VerifyData

sealed class VerifyLaunchScreen(private val verifyData: VerifyData?) : Parcelable {

	abstract fun createDestination(): Screen
}
