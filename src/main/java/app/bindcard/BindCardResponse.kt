/*
 * Holds the parsed card-binding reply from Gson, where id is read through a getter that turns an
 * absent value into an empty string.
 */
package app.bindcard

import com.google.gson.annotations.SerializedName

data class BindCardResponse(
    @SerializedName("redirect")
    val redirect: Redirect? = null,
    @SerializedName("id")
    private val _id: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("next")
    val next: String? = null,
) {

    val id: String
        get() = _id.orEmpty()
}
