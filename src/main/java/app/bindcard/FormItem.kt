/*
 * A key and template value pair that Redirect encodes into a form.
 */
package app.bindcard

import com.google.gson.annotations.SerializedName

data class FormItem(
    @SerializedName("template")
    val template: String,
    @SerializedName("key")
    val key: String,
)
