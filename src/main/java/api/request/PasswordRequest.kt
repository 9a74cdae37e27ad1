/*
 * Gson body sending a password together with the key and code, all three required.
 */
package api.request

import com.google.gson.annotations.SerializedName

data class PasswordRequest(
    @SerializedName("password") val password: String,
    @SerializedName("key") val key: String,
    @SerializedName("code") val code: String
)
