/*
 * Verification source for a withdrawal, carrying only its operation data. declareDefinitions adds
 * three things to a Koin scope: that data, analytics derived from it, and a
 * WithdrawVerifyController resolvable as BaseVerifyController. Code in that scope that asks for a
 * BaseVerifyController therefore gets the withdrawal controller. Parceling writes just the
 * operation data, and the object is rebuilt from it.
 */
package com.weldano.ui.verify.code

import android.os.Parcel
import android.os.Parcelable

import app.phone.BaseVerifyController
import app.phone.WithdrawVerifyController

import com.weldano.analytics.WithdrawTransactionAnalytics
import com.weldano.domain.features.WithdrawFeature

import org.koin.dsl.ScopeDSL
import org.koin.dsl.bind

import withdraw.state.toWithdrawTransactionAnalytics

class WithdrawSource(private val transaction: WithdrawFeature.OperationData) : VerifySource() {

    override fun declareDefinitions(dsl: ScopeDSL) {
        // A scoped definition yields one instance per scope. Bind also makes that instance
        // resolvable by the named type.
        dsl.scoped { transaction } bind WithdrawFeature.OperationData::class
        dsl.scoped { transaction.toWithdrawTransactionAnalytics() } bind WithdrawTransactionAnalytics::class
        // All six constructor dependencies are resolved from the scope when the controller is
        // first requested.
        dsl.scoped {
            WithdrawVerifyController(
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        } bind BaseVerifyController::class
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(transaction, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<WithdrawSource> = object : Parcelable.Creator<WithdrawSource> {
            override fun createFromParcel(parcel: Parcel): WithdrawSource {
                // Throws NullPointerException if the parcel holds no operation data.
                return WithdrawSource(parcel.readParcelable(WithdrawSource::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<WithdrawSource?> {
                return arrayOfNulls(size)
            }
        }
    }
}
