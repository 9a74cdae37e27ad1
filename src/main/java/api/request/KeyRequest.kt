/*
 * Gson body holding a key plus an optional captcha, null unless given.
 */
package api.request

import com.google.gson.annotations.SerializedName

data class KeyRequest(
        @SerializedName("key") val key: String,
        @SerializedName("captcha") val captcha: String? = null
)
