/*
 * Registers, in a Koin scope, the controller for the change-email verification flow, and lets this
 * source singleton pass through a Parcel. The ChangeEmailVerifyController is built from routing,
 * auth, resource, analytics and account dependencies plus VerifyData and VerifyType, all resolved
 * from the scope. Writing a parcel puts in one int, and reading consumes that int and returns the
 * same object.
 */
package com.weldano.ui.verify.code

import com.github.terrakok.cicerone.Router

import android.os.Parcel
import android.os.Parcelable
import app.analytics.AnalyticsDispatcher
import app.manager.AuthInteractor
import app.phone.BaseVerifyController
import app.phone.ChangeEmailVerifyController
import app.ui.LocalizedResources
import app.wallet3.AccountService
import com.weldano.models.entity.VerifyType
import org.koin.dsl.ScopeDSL
import org.koin.dsl.bind

object ChangeEmailSource : VerifySource() {
    override fun declareDefinitions(dsl: ScopeDSL) {
        // Binding to BaseVerifyController lets a lookup of the base type in this scope return this
        // controller, and a scoped definition gives every lookup in one scope the same instance.
        dsl.scoped<ChangeEmailVerifyController> {
            ChangeEmailVerifyController(
                    router = get<Router>(),
                    authInteractor = get<AuthInteractor>(),
                    resourceManager = get<LocalizedResources>(),
                    analytics = get<AnalyticsDispatcher>(),
                    profileInteractor = get<AccountService>(),
                    verifyData = get<VerifyData>(),
                    verifyType = get<VerifyType>()
            )
        } bind BaseVerifyController::class
    }

    @JvmField
    val CREATOR: Parcelable.Creator<ChangeEmailSource> = object : Parcelable.Creator<ChangeEmailSource> {
        override fun createFromParcel(source: Parcel): ChangeEmailSource {
            // The marker is read and discarded so that the parcel position matches the single int
            // written by writeToParcel.
            source.readInt()
            return ChangeEmailSource
        }

        override fun newArray(size: Int): Array<ChangeEmailSource?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The singleton carries no state; only a marker value is written.
        dest.writeInt(1)
    }
}
