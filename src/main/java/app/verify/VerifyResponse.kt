/*
 * Holds a verification response read by Gson from JSON keys such as code_length and masked. Its
 * nullable backing fields are exposed through getters that supply defaults.
 */
package app.verify

import com.google.gson.annotations.SerializedName

data class VerifyResponse(

        @SerializedName("token")
        val token: String? = null,
        @SerializedName("key")
        val key: String? = null,

        @SerializedName("code_length")
        private val _codeLength: Int? = null,

        @SerializedName("next")
        val next: String? = null,

        @SerializedName("timeout")
        private val _timeout: Int? = null,

        @SerializedName("masked")
        private val _source: String? = null,

        @SerializedName("edit_token")
        val editToken: String? = null,

        @SerializedName("captcha")
        private val captcha: Boolean? = null
) {
    /**
     * A missing or null code_length gives 4, and timeout below likewise falls back to 20.
     */
    val codeLength: Int get() = this._codeLength ?: 4

    val masked: String get() = this._source ?: ""

    val timeout: Int get() = this._timeout ?: 20

}
