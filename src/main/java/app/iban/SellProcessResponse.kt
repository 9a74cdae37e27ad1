/*
 * Serializable pair of optional id and status; absent fields decode as null.
 */
package app.iban

import kotlinx.serialization.Serializable

@Serializable
class SellProcessResponse(
    val id: String? = null,
    val status: String? = null
)
