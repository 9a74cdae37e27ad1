/*
 * Generic serializable envelope carrying a payload of type T plus optional status fields.
 */
package app.entity.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only data is public; the other fields are decoded but private, and the JSON key error_code fills
 * errorCode.
 */
@Serializable
class ResponseBody<T>(
    private val status: Int? = null,
    private val code: Int? = null,

    val data: T,
    private val message: String? = null,
    private val title: String? = null,
    @SerialName("error_code")
    private val errorCode: String? = null,
    private val captcha: Boolean = false, // 需要验证码
)
