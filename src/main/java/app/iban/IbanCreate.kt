/*
 * Serializable pair of IBAN and currency, both required non-null strings.
 */
package app.iban

import kotlinx.serialization.Serializable

@Serializable
class IbanCreate(
    val iban: String,
    val currency: String
)
