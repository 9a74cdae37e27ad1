/*
 * Transaction status reply holding an optional redirect, id, required status and next step.
 */
package app.exchange

import app.bindcard.Redirect
import app.entity.response.TransactionStatus
import com.google.gson.annotations.SerializedName

data class TransactionStatusResponse(
    @SerializedName("redirect") val redirect: Redirect? = null,
    @SerializedName("id") private val _id: String? = null,
    @SerializedName("status") val status: String,
    @SerializedName("next") val next: String? = null
) {

    /**
     * True only for the exact status string "order_verified_not_complete".
     */
    fun isOrderVerifiedNotComplete() =
        status == "order_verified_not_complete"

    /**
     * True only when next equals "verify-descriptor".
     */
    fun isVerifyDescriptor() = next != null && next == "verify-descriptor"

    /**
     * Returns an empty string when the id was absent.
     */
    val id: String get() = _id ?: ""

    /**
     * Copies fields from a TransactionStatus, wrapping any redirect in Redirect.
     */
    constructor(transactionStatus: TransactionStatus)
            : this(
        redirect = transactionStatus.redirect?.let { Redirect(it) },
        _id = transactionStatus.id,
        status = transactionStatus.status,
        next = transactionStatus.next
    )
}
