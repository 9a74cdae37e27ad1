/*
 * Registers a SignInVerifyController as the verification controller for the sign-up flow and makes
 * this source singleton parcelable. The controller gets router, auth, analytics and account
 * dependencies plus VerifyData and VerifyType from the scope, with no LocalizedResources. It is
 * also bound as BaseVerifyController. Writing a parcel puts in one int, and reading consumes it.
 */
package com.weldano.ui.verify.code

import com.github.terrakok.cicerone.Router

import android.os.Parcel
import android.os.Parcelable
import app.analytics.AnalyticsDispatcher
import app.manager.AuthInteractor
import app.phone.BaseVerifyController
import app.phone.SignInVerifyController
import app.wallet3.AccountService
import com.weldano.models.entity.VerifyType
import org.koin.dsl.ScopeDSL
import org.koin.dsl.bind

object SignUpSource : VerifySource() {
    @JvmField
    val CREATOR: Parcelable.Creator<SignUpSource> = object : Parcelable.Creator<SignUpSource> {
        override fun createFromParcel(source: Parcel): SignUpSource {
            // Reading the marker keeps the parcel position aligned with the single int written,
            // and the singleton itself is returned.
            source.readInt()
            return SignUpSource
        }

        override fun newArray(size: Int): Array<SignUpSource?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The singleton carries no state; only a marker value is written.
        dest.writeInt(1)
    }

    override fun declareDefinitions(dsl: ScopeDSL) {
        dsl.scoped<SignInVerifyController> {
            SignInVerifyController(
                    router = get<Router>(),
                    authInteractor = get<AuthInteractor>(),
                    analytics = get<AnalyticsDispatcher>(),
                    profileInteractor = get<AccountService>(),
                    verifyData = get<VerifyData>(),
                    verifyType = get<VerifyType>()
            )
        } bind BaseVerifyController::class
    }
}
