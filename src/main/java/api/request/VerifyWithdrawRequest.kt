/*
 * Gson request body holding a key and a code; client defaults to "android" and is written under
 * the JSON name "client".
 */
package api.request

import com.google.gson.annotations.SerializedName

data class VerifyWithdrawRequest(
    @SerializedName("key") val key: String,
    @SerializedName("code") val code: String,
    @SerializedName("client") private val client: String = "android"
)
