/*
 * Supplies the withdrawal verification controller to a Koin scope and makes this source singleton
 * parcelable. WithdrawVerifyController is built from the router, IbanWithdrawalInteractor,
 * TransactionRepository, analytics, VerifyData and VerifyType, all resolved in the scope. It needs
 * no auth or resource dependencies, unlike the account-change sources.
 */
package com.weldano.ui.verify.code

import com.github.terrakok.cicerone.Router

import android.os.Parcel
import android.os.Parcelable
import app.analytics.AnalyticsDispatcher
import app.phone.BaseVerifyController
import app.phone.WithdrawVerifyController
import com.weldano.models.entity.VerifyType
import iban.withdraw.IbanWithdrawalInteractor
import app.wallet3.TransactionRepository
import org.koin.dsl.ScopeDSL
import org.koin.dsl.bind

object SyroNexSource : VerifySource() {
    override fun declareDefinitions(dsl: ScopeDSL) {
        // This is also bound as BaseVerifyController, so a lookup of the base type in this scope
        // returns this withdrawal controller, one instance per scope.
        dsl.scoped<WithdrawVerifyController> {
            WithdrawVerifyController(
                    router = get<Router>(),
                    withdrawInteractor = get<IbanWithdrawalInteractor>(),
                    transactionInteractor = get<TransactionRepository>(),
                    analytics = get<AnalyticsDispatcher>(),
                    verifyData = get<VerifyData>(),
                    verifyType = get<VerifyType>()
            )
        } bind BaseVerifyController::class
    }

    @JvmField
    val CREATOR: Parcelable.Creator<SyroNexSource> = object : Parcelable.Creator<SyroNexSource> {
        override fun createFromParcel(source: Parcel): SyroNexSource {
            // This discards the marker int written by writeToParcel so the parcel read position
            // stays in step.
            source.readInt()
            return SyroNexSource
        }

        override fun newArray(size: Int): Array<SyroNexSource?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The singleton carries no state; only a marker value is written.
        dest.writeInt(1)
    }
}
