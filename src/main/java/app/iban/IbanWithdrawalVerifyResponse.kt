/*
 * Serializable holder of one required status string; decoding fails if status is absent.
 */
package app.iban

import kotlinx.serialization.Serializable

@Serializable
class IbanWithdrawalVerifyResponse(
    val status: String
)
