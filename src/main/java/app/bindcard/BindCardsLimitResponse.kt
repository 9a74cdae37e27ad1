/*
 * Gson wrapper carrying the card binding count and limit, or null when absent.
 */
package app.bindcard

import com.google.gson.annotations.SerializedName

data class BindCardsLimitResponse(
    @SerializedName("bindings")
    val bindings: BindCardsLimit? = null,
)
