/*
 * Gson body whose four fields are all nullable; newPassword keeps its camelCase key while the rest
 * are single lowercase words.
 */
package api.request

import com.google.gson.annotations.SerializedName

data class VerifyRequest(
        @SerializedName("key") val key: String?,
        @SerializedName("code") val code: String?,
        @SerializedName("password") val password: String?,
        @SerializedName("newPassword") val newPassword: String?
)
