/*
 * Gson maps the JSON keys id, token, applicant_id and mobile_sumsub_flow; id and flow may be null.
 */
package app.kyc2

import com.google.gson.annotations.SerializedName

data class KycAccess(
    @SerializedName("id") val userId: String?,
    @SerializedName("token") val token: String,
    @SerializedName("applicant_id") val applicantId: String,
    @SerializedName("mobile_sumsub_flow") val flowName: String?,
)
