/*
 * Serializable record of card details plus an optional agreement flag.
 */
package app.exchange

import java.io.Serializable

/**
 * pin and zhAgreed are nullable, and zhAgreed defaults to null.
 */
data class CardInfo(
        val number: String,
        val holderName: String,
        val month: String,
        val year: String,
        val cvc: String,
        val pin: String?,
        val zhAgreed: Boolean? = null
) : Serializable
