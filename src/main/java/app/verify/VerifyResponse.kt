package app.verify

import com.google.gson.annotations.SerializedName

data class VerifyResponse(

        @SerializedName("token")
        private val token: String? = null,
        @SerializedName("key")
        private val key: String? = null,

        @SerializedName("code_length")
        private val _codeLength: Int? = null,

        @SerializedName("next")
        private val next: String? = null,

        @SerializedName("timeout")
        private val _timeout: Int? = null,

        @SerializedName("masked")
        private val _source: String? = null,

        @SerializedName("edit_token")
        private val editToken: String? = null,

        @SerializedName("captcha")
        private val captcha: Boolean? = null
) {
    /**
     * Falls back to a code length of 4 when code_length is absent or null.
     */
    fun getCodeLength(): Int = this._codeLength ?: 4

    fun getEditToken(): String? = this.editToken

    fun getKey(): String? = this.key

    fun getNext(): String? = this.next

    /**
     * Never returns null: a missing masked value yields an empty string.
     */
    fun getMasked(): String = this._source ?: ""

    /**
     * Falls back to 20 when timeout is absent or null.
     */
    fun getTimeout(): Int = this._timeout ?: 20

    fun getToken(): String? = this.token

}
