/*
 * Holds the binding count and limit parsed by Gson, and each getter returns 0 when its field is
 * absent from the JSON.
 */
package app.bindcard

import com.google.gson.annotations.SerializedName

data class BindCardsLimit(
    @SerializedName("count")
    private val _count: Int? = null,
    @SerializedName("limit")
    private val _limit: Int? = null,
) {

    fun getLimit(): Int {
        return _limit ?: 0
    }

    fun getCount(): Int {
        return _count ?: 0
    }
}
