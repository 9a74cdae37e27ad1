/*
 * Holds the decoded result of a buy process: an optional id and status and, when present, transfer
 * instructions with IBAN, SWIFT, beneficiary and bank addresses.
 */
package app.iban

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every top-level property defaults to null, so a payload missing any of these keys still decodes.
 */
@Serializable
@SerialName("io.weldano.core.entity.response.iban.BuyProcessResponse")
data class BuyProcessResponse(
    val instructions: Instructions? = null,
    val id: String? = null,
    val status: String? = null
) {
    /**
     * Unlike the outer class, every field here is required, so an instructions object lacking any
     * key fails to decode; snake_case keys map through property serial names.
     */
    @Serializable
    @SerialName("io.weldano.core.entity.response.iban.BuyProcessResponse.Instructions")
    data class Instructions(
        val iban: String,
        @SerialName("full_name")
        val fullName: String,
        val address: Address,
        val swift: String,
        @SerialName("bank_name")
        val bankName: String,
        @SerialName("bank_address")
        val bankAddress: BankAddress
    ) {
        @Serializable
        @SerialName("io.weldano.core.entity.response.iban.BuyProcessResponse.Instructions.Address")
        data class Address(
            val country: String,
            val city: String,
            @SerialName("address_line")
            val addressLine: String
        )

        /**
         * Same fields and keys as Address, but kept as a separate type.
         */
        @Serializable
        @SerialName("io.weldano.core.entity.response.iban.BuyProcessResponse.Instructions.BankAddress")
        data class BankAddress(
            val country: String,
            val city: String,
            @SerialName("address_line")
            val addressLine: String
        )
    }
}
