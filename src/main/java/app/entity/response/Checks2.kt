/*
 * Decodes a check-result payload with kotlinx.serialization, mapping snake_case JSON keys onto
 * Kotlin properties.
 */
package app.entity.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only documentDetails and reviewStatus lack defaults, so decoding fails if either key is missing,
 * while absent string keys become null.
 */
@Serializable
@SerialName("io.weldano.core.entity.response.Checks")
class Checks2(
    @SerialName("sanction")
    val sanctionStatus: String? = null,
    @SerialName("document")
    val verificationStatus: String? = null,
    @SerialName("proof_of_address")
    val proofOfAddress: String? = null,
    @SerialName("document_details")
    val documentDetails: WeldanoUser.DocumentDetails,
    @SerialName("review_status")
    val reviewStatus: WeldanoUser.ReviewStatus,
    @SerialName("ssn")
    val socialSecurityNumber: String? = null
) {
    companion object
}
