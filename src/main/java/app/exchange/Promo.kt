package app.exchange

import com.google.gson.annotations.SerializedName

/**
 * Promo Data class
 */
data class Promo(
    @SerializedName("createdTime")
    val createdTime: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("fields")
    val fields: PromptDialog
) {
    /**
     * Gson skips Kotlin null checks, so fields can be null when absent from JSON.
     */
    fun getFieldCount(): Int = fields?.primaryKey ?: 0

    /**
     * Label of a promotion, empty when missing
     */
    fun getLabel(): String = fields?.titleKey ?: ""
}
