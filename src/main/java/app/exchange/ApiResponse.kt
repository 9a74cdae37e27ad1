/*
 * Generic response envelope whose payload sits in data, alongside status, code and message fields.
 */
package app.exchange

import com.google.gson.annotations.SerializedName

/**
 * Only data is public; status, code and message are private, and every field defaults to null.
 */
open class ApiResponse<T>(
    @SerializedName("status") private val status: Int? = null,
    @SerializedName("code") private val code: Int? = null,
    @SerializedName("data") val data: T? = null,
    @SerializedName("message") private val message: String? = null
)
