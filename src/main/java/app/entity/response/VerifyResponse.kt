package app.entity.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A verification step's answer: the key of the pending code, the next step and the tokens the
 * server hands out. Missing fields fall back to their defaults.
 */
@Serializable
class VerifyResponse(
    @SerialName("key") val key: String? = null,
    @SerialName("code_length") private val _codeLength: Int? = null,
    @SerialName("next") val step: String? = null,
    @SerialName("timeout") val timeout: Int? = null,
    @SerialName("masked") val recipient: String? = null,
    @SerialName("edit_token") val editToken: String? = null,
    @SerialName("token") val token: String? = null,
    @SerialName("captcha") val captcha: Boolean? = null
) {
    /** Falls back to a code length of 4 when code_length is absent. */
    val codeLength: Int
        get() = _codeLength ?: 4
}
