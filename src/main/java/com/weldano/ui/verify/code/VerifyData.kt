/*
 * Holds the settings for a code-verification screen and carries them across Android parcels. The
 * primary constructor takes every value directly. The secondary constructor takes the key, code
 * length, timeout and edit token from a VerifyResponse. A Parcel is read by position, so
 * writeToParcel and CREATOR.createFromParcel must handle the fields in the same order. The
 * nullable isUS and step fields are each preceded by a presence flag.
 */
package com.weldano.ui.verify.code

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.ColorInt
import androidx.annotation.StringRes

import app.exchange.AuthStep
import app.verify.VerifyResponse

import com.weldano.models.entity.usercheck.User

/**
 * The primary constructor gives isUS no default, so callers must pass it, even as null. The
 * secondary constructor instead defaults it to false.
 */
data class VerifyData(
    val key: String,
    val codeLength: Int,
    val timeout: Int,
    val verifySource: VerifySource,
    @StringRes val titleRes: Int = Int.MIN_VALUE,
    @ColorInt val bgColor: Int = Color.TRANSPARENT,
    val code: String? = null,
    val source: String? = null,
    val editToken: String? = null,
    val isUS: Boolean?,
    val destination: String? = null,
    val password: String? = null,
    val newPhone: String? = null,
    val newEmail: String? = null,
    val afterVerify: String? = null,
    val destinationNext: String? = null,
    val user: User? = null,
    val step: AuthStep? = null,
    val captcha: String? = null
) : Parcelable {

    /**
     * A null key in the response becomes an empty string. When the caller passes no source, the
     * response's masked value is used instead.
     */
    constructor(
        verifyResponse: VerifyResponse,
        verifySource: VerifySource,
        titleRes: Int = Int.MIN_VALUE,
        bgColor: Int = Color.TRANSPARENT,
        code: String? = null,
        source: String? = null,
        isUS: Boolean? = false,
        destination: String? = null,
        password: String? = null,
        newPhone: String? = null,
        newEmail: String? = null,
        afterVerify: String? = null,
        destinationNext: String? = null,
        user: User? = null,
        step: AuthStep? = null,
        captcha: String? = null
    ) : this(
        verifyResponse.key.orEmpty(),
        verifyResponse.codeLength,
        verifyResponse.timeout,
        verifySource,
        titleRes,
        bgColor,
        code,
        source ?: verifyResponse.masked,
        verifyResponse.editToken,
        isUS,
        destination,
        password,
        newPhone,
        newEmail,
        afterVerify,
        destinationNext,
        user,
        step,
        captcha
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeInt(codeLength)
        parcel.writeInt(timeout)
        parcel.writeParcelable(verifySource, flags)
        parcel.writeInt(titleRes)
        parcel.writeInt(bgColor)
        parcel.writeString(code)
        parcel.writeString(source)
        parcel.writeString(editToken)
        // A nullable Boolean takes one or two ints: null writes 0, true writes 1 then 1, and false
        // writes 1 then 0.
        if (isUS == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isUS) 1 else 0)
        }
        parcel.writeString(destination)
        parcel.writeString(password)
        parcel.writeString(newPhone)
        parcel.writeString(newEmail)
        parcel.writeString(afterVerify)
        parcel.writeString(destinationNext)
        parcel.writeParcelable(user, flags)
        // The step is stored by its enum name. It is read back with AuthStep.valueOf, which throws
        // if no constant has that name.
        if (step == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(step.name)
        }
        parcel.writeString(captcha)
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<VerifyData> = object : Parcelable.Creator<VerifyData> {
            // Fields are read in exactly the order writeToParcel writes them. The key and
            // verifySource are asserted non-null, so a parcel lacking them throws
            // NullPointerException. Nested Parcelables load through VerifyData's class loader.
            override fun createFromParcel(parcel: Parcel): VerifyData {
                return VerifyData(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readParcelable(VerifyData::class.java.classLoader)!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readParcelable(VerifyData::class.java.classLoader),
                    if (parcel.readInt() == 0) null else AuthStep.valueOf(parcel.readString()!!),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<VerifyData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
