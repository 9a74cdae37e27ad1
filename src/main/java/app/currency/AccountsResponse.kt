/*
 * Holds one account's bank and beneficiary details as decoded by Gson. Each property is bound to a
 * snake_case JSON key through @SerializedName. Every value is a nullable string, including the
 * timestamps and the fiat balance, so any date or number handling happens wherever the values are
 * read.
 */
package app.currency

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor. Gson builds the
 * object through it, and any key missing from the JSON stays null.
 */
data class AccountsResponse(
    @SerializedName("iban")
    val iban: String? = null,

    @SerializedName("first_name_en")
    val firstNameEn: String? = null,

    @SerializedName("last_name_en")
    val lastNameEn: String? = null,

    @SerializedName("country_code")
    val countryCode: String? = null,

    @SerializedName("swift")
    val swift: String? = null,

    @SerializedName("created_at")
    val createdAt: String? = null,

    @SerializedName("updated_at")
    val updatedAt: String? = null,

    @SerializedName("beneficiary_country")
    val beneficiaryCountry: String? = null,

    @SerializedName("beneficiary_state")
    val beneficiaryState: String? = null,

    @SerializedName("beneficiary_city")
    val beneficiaryCity: String? = null,

    @SerializedName("beneficiary_address_line")
    val beneficiaryAddressLine: String? = null,

    @SerializedName("beneficiary_postcode")
    val beneficiaryPostcode: String? = null,

    @SerializedName("beneficiary_bank_name")
    val beneficiaryBankName: String? = null,

    @SerializedName("beneficiary_bank_address")
    val beneficiaryBankAddress: String? = null,

    @SerializedName("beneficiary_bank_city")
    val beneficiaryBankCity: String? = null,

    @SerializedName("beneficiary_bank_country")
    val beneficiaryBankCountry: String? = null,

    @SerializedName("fiat_balance")
    val fiatBalance: String? = null
)
