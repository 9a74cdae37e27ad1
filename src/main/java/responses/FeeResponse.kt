/*
 * Gson fills the private fields of the fee response from the JSON keys in each @SerializedName.
 * Plain accessor methods then expose them, some under other names.
 */
package responses

import com.google.gson.annotations.SerializedName

/**
 * The network fees a withdrawal of a crypto currency may pay, one per speed.
 */
data class FeeResponse(
    @SerializedName("currency") private val currency: String,
    @SerializedName("fiat_currency") private val fiatCurrency: String,
    @SerializedName("fees") private val fees: List<Slot>? = null
) {
    fun crypto() = currency

    fun fiat() = fiatCurrency

    /**
     * Null when the JSON has no "fees" array or the array is null.
     */
    fun fees() = fees

    data class Slot(
        @SerializedName("id") private val id: String,
        @SerializedName("level") private val level: String,
        @SerializedName("fee") private val fee: String,
        @SerializedName("fiat_amount") private val fiatAmount: String,
        @SerializedName("is_paid_by_user") val isPaid: Boolean,
        @SerializedName("estimated_time") private val estimatedTime: Time? = null
    ) {
        fun id() = id

        /**
         * Returns the JSON "level" value under the name speed.
         */
        fun speed() = level

        fun fee() = fee

        fun fiatAmount() = fiatAmount

        /**
         * Null when the slot's JSON has no "estimated_time".
         */
        fun time() = estimatedTime
    }

    /**
     * Each bound may be null on its own, so a reader should check min and max separately.
     */
    data class Time(
        @SerializedName("min") private val min: Int? = null,
        @SerializedName("max") private val max: Int? = null
    ) {
        fun min() = min

        fun max() = max
    }
}
