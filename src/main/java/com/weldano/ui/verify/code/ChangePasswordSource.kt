/*
 * Declares the Koin scoped definition for the change-password verification controller and makes
 * this source singleton parcelable. Unlike the email and phone sources, the controller gets only
 * routing, auth and resource dependencies plus VerifyData and VerifyType, with no analytics or
 * account service.
 */
package com.weldano.ui.verify.code

import com.github.terrakok.cicerone.Router

import android.os.Parcel
import android.os.Parcelable
import app.manager.AuthInteractor
import app.phone.BaseVerifyController
import app.phone.ChangePasswordController
import app.ui.LocalizedResources
import com.weldano.models.entity.VerifyType
import org.koin.dsl.ScopeDSL
import org.koin.dsl.bind

object ChangePasswordSource : VerifySource() {
    override fun declareDefinitions(dsl: ScopeDSL) {
        // The controller is registered under both ChangePasswordController and
        // BaseVerifyController, so a lookup by either type in the same scope returns one shared
        // instance.
        dsl.scoped<ChangePasswordController> {
            ChangePasswordController(
                    router = get<Router>(),
                    authInteractor = get<AuthInteractor>(),
                    resourceManager = get<LocalizedResources>(),
                    verifyData = get<VerifyData>(),
                    verifyType = get<VerifyType>()
            )
        } bind BaseVerifyController::class
    }

    @JvmField
    val CREATOR: Parcelable.Creator<ChangePasswordSource> = object : Parcelable.Creator<ChangePasswordSource> {
        override fun createFromParcel(source: Parcel): ChangePasswordSource {
            // This consumes the marker int written by writeToParcel, and the existing singleton is
            // returned instead of a new object.
            source.readInt()
            return ChangePasswordSource
        }

        override fun newArray(size: Int): Array<ChangePasswordSource?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The singleton carries no state; only a marker value is written.
        dest.writeInt(1)
    }
}
