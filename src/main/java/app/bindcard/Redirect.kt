/*
 * Redirect form, built from JSON or from the response-layer Redirect, that serializes its fields
 * into a URL-encoded body.
 */
package app.bindcard

import app.entity.response.Redirect as ResponseRedirect
import com.google.gson.annotations.SerializedName
import java.net.URLEncoder

data class Redirect(
    @SerializedName("form")
    val form: List<FormItem>,
    @SerializedName("requestType")
    val requestType: String,
    @SerializedName("uriTemplate")
    val uriTemplate: String
) {

    constructor(response: ResponseRedirect) : this(
        response.form.map { FormItem(it.template, it.key) },
        response.requestType,
        response.uriTemplate
    )

    /**
     * Only templates are UTF-8 encoded, and the trailing & is cut, so a="x y", b="z" gives
     * a=x+y&b=z and an empty form gives an empty string.
     */
    fun encodeForm(): String = buildString {
        form.forEach { entry ->
            append(entry.key).append("=")
                .append(URLEncoder.encode(entry.template, "UTF-8"))
                .append("&")
        }
    }.run { if (isNotEmpty()) substring(0, length - 1) else this }
}
