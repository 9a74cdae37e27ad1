/*
 * Registers, in a Koin scope, the controller for the change-phone verification flow and makes this
 * source singleton parcelable. The ChangePhoneController takes the same dependencies as the
 * change-email controller: router, auth, resources, analytics, account service, VerifyData and
 * VerifyType. Each of these must be declared in the scope, or Koin throws when the controller is
 * first requested.
 */
package com.weldano.ui.verify.code

import com.github.terrakok.cicerone.Router

import android.os.Parcel
import android.os.Parcelable
import app.analytics.AnalyticsDispatcher
import app.manager.AuthInteractor
import app.phone.BaseVerifyController
import app.phone.ChangePhoneController
import app.ui.LocalizedResources
import app.wallet3.AccountService
import com.weldano.models.entity.VerifyType
import org.koin.dsl.ScopeDSL
import org.koin.dsl.bind

object ChangePhoneSource : VerifySource() {
    override fun declareDefinitions(dsl: ScopeDSL) {
        // The BaseVerifyController binding lets code that asks the scope for the base type get
        // this phone controller.
        dsl.scoped<ChangePhoneController> {
            ChangePhoneController(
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
    val CREATOR: Parcelable.Creator<ChangePhoneSource> = object : Parcelable.Creator<ChangePhoneSource> {
        override fun createFromParcel(source: Parcel): ChangePhoneSource {
            // This reads and drops the one int that writeToParcel wrote, keeping later reads
            // aligned, and returns the singleton.
            source.readInt()
            return ChangePhoneSource
        }

        override fun newArray(size: Int): Array<ChangePhoneSource?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The singleton carries no state; only a marker value is written.
        dest.writeInt(1)
    }
}
