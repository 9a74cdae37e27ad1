/*
 * Validation reply mapped by Gson: a required result string and an optional Redirect that defaults
 * to null.
 */
package app.exchange

import app.bindcard.Redirect
import com.google.gson.annotations.SerializedName

data class ValidateResponse(
    @SerializedName("result")
    val result: String,
    @SerializedName("redirect")
    val redirect: Redirect? = null,
) {
    override fun toString(): String =
        "FlutterwaveValidateResponse(result=$result, redirect=$redirect)"
}
