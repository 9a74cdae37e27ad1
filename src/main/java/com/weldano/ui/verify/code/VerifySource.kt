/*
 * Base for verification sources that parcel themselves and can add definitions to a Koin scope.
 */
package com.weldano.ui.verify.code

import android.os.Parcelable

import org.koin.dsl.ScopeDSL

sealed class VerifySource : Parcelable {

    open fun declareDefinitions(dsl: ScopeDSL) = Unit
}
