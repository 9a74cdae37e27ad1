/*
 * Nullable response envelope mapped by Gson, with every field defaulting to null; open for
 * subclassing, and only code, data, message and captcha are readable outside it.
 */
package app.exchange

import com.google.gson.annotations.SerializedName

open class ApiResponse2(@SerializedName("type")
                   private val type: String? = null,
                   @SerializedName("status")
                   private val status: Int? = null,
                   @SerializedName("code")
                   val code: Int? = null,
                   @SerializedName("data")
                   val data: Map<String, Any?>? = null,
                   @SerializedName("message")
                   val message: String? = null,
                   @SerializedName("captcha")
                   val captcha: Boolean? = null)
