/*
 * A user account model that Gson maps from JSON keys via SerializedName and that Android can pass
 * inside a Parcel. writeToParcel writes the fields in a fixed order, and UserCreator reads them
 * back in exactly that order, so the two must change together. Helper methods derive a dotted
 * birthday, a full name, and whether the review status lists certain error codes.
 */
package com.weldano.models.entity.usercheck

import android.os.Parcel
import android.os.Parcelable
import app.entity.response.IbanStatus
import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("uuid4") val uuid: String,

    @SerializedName("first_name") val firstName: String?,

    @SerializedName("last_name") val lastName: String?,

    @SerializedName("first_name_en") val firstNameEn: String?,

    @SerializedName("last_name_en") val lastNameEn: String?,

    @SerializedName("birthday") val birthday: String? = null,

    @SerializedName("email") val email: String?,

    @SerializedName("able_to_upload") val ableToUpload: Boolean,

    @SerializedName("iban_status") val ibanStatus: IbanStatus,

    @SerializedName("referral") val referral: String?,

    @SerializedName("send_marketing_material") val sendPromo: Boolean,

    @SerializedName("country_code") val countryCode: String,

    @SerializedName("language_code") val languageCode: String?,

    @SerializedName("phone") val phone: String?,

    @SerializedName("checks") val checks: Checks,

    @SerializedName("fiat_currency") val fiatCurrency: String,

    @SerializedName("strong_security") val strongSecurity: Boolean,

    @SerializedName("vip") val vip: Boolean,

    @SerializedName("is_card_enabled") val isCardEnabled: Boolean,

    @SerializedName("has_password") val hasPassword: Boolean,

    @SerializedName("session_id") val riskifiedToken: String? = null,

    @SerializedName("zh_agree_need") val isZhAgreeNeed: Boolean? = null

) : Parcelable {

    // Splits the birthday on "-" and joins the parts in reverse order with "."
    fun getFormattedBirthday(): String {
        // For example, "1990-05-17" becomes "17.05.1990", and a null birthday gives an empty
        // string.
        return birthday?.split("-")?.reversed()?.joinToString(".") ?: ""
    }

    fun getFullName(): String? {
        // Null results only when both names are null or blank; otherwise the non-null parts are
        // joined with a space, so "Ann" with a null last name gives "Ann".
        return if (firstName.isNullOrBlank() && lastName.isNullOrBlank()) null else listOfNotNull(firstName, lastName).joinToString(" ")
    }

    fun hasRiskyCheck(): Boolean {
        val riskyStatuses =
            listOf("FORGERY", "BLACKLIST", "SPAM", "CRIMINAL", "COMPROMISED_PERSONS", "ADVERSE_MEDIA")
        // Returns true on the first listed status found in the errors; a null errors list counts
        // as no match.
        riskyStatuses.forEach { status ->
            if (checks.reviewStatus.errors?.contains(status) == true) {
                return true
            }
        }
        return false
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        with(parcel) {
            writeString(uuid)
            writeString(firstName)
            writeString(lastName)
            writeString(firstNameEn)
            writeString(lastNameEn)
            writeString(birthday)
            writeString(email)
            // Booleans are stored as 1 or 0 ints and read back as "not zero".
            writeInt(if (ableToUpload) 1 else 0)
            // The enum is stored by its name and restored with valueOf, which throws on a name
            // that is not a constant.
            writeString(ibanStatus.name)
            writeString(referral)
            writeInt(if (sendPromo) 1 else 0)
            writeString(countryCode)
            writeString(languageCode)
            writeString(phone)
            // Checks is written as a nested Parcelable and read back with User's class loader.
            writeParcelable(checks, flags)
            writeString(fiatCurrency)
            writeInt(if (strongSecurity) 1 else 0)
            writeInt(if (vip) 1 else 0)
            writeInt(if (isCardEnabled) 1 else 0)
            writeInt(if (hasPassword) 1 else 0)
            writeString(riskifiedToken)

            // The nullable flag takes two ints when present and one when null: true writes 1,1,
            // false writes 1,0 and null writes 0.
            isZhAgreeNeed?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: writeInt(0)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by that name when it
         * unmarshals a User.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<User> = UserCreator()
    }

    class UserCreator : Parcelable.Creator<User> {
        /**
         * The values are read positionally in write order; each "!!" throws a NullPointerException
         * if the parcel held null at that position.
         */
        override fun createFromParcel(parcel: Parcel): User = User(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            IbanStatus.valueOf(parcel.readString()!!),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable<Checks>(User::class.java.classLoader)!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString(),
            // A leading 0 marks a null value; otherwise the next int holds the flag
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 })

        override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
    }
}
