/*
 * Carries the new password for password recovery and places it in the Koin scope under the
 * "RecoverPassword" qualifier, where RecoverVerificationFactory reads it to build the controller.
 * Unlike the singleton sources, this one holds state, so the parcel carries the password string.
 */
package com.weldano.ui.verify.code

import android.os.Parcel
import android.os.Parcelable
import app.phone.BaseVerifyController
import app.phone.RecoverPasswordController
import org.koin.core.qualifier.named
import org.koin.dsl.ScopeDSL
import org.koin.dsl.bind

class RecoverSource(private val password: String) : VerifySource() {
    override fun declareDefinitions(dsl: ScopeDSL) {
        dsl.scoped(named("RecoverPassword")) { password }
        dsl.scoped<RecoverPasswordController>(definition = RecoverVerificationFactory) bind BaseVerifyController::class
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecoverSource> = object : Parcelable.Creator<RecoverSource> {
            // readString()!! throws if a null string is read at this position.
            override fun createFromParcel(source: Parcel): RecoverSource = RecoverSource(source.readString()!!)
            override fun newArray(size: Int): Array<RecoverSource?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(password)
    }
}
