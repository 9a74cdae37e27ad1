/*
 * Reads a card payment system name from JSON and maps it onto CardFormat.
 */
package com.weldano.dataremote.deserializer

import android.annotation.SuppressLint
import app.card.format.CardFormat
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class PaymentSystemDeserializer : JsonDeserializer<CardFormat> {

    @SuppressLint("DefaultLocale")
    override fun deserialize(
        json: JsonElement, typeOfT: Type?,
        context: JsonDeserializationContext?
    ): CardFormat {
        // Lowercasing first makes the match case-insensitive, so "VISA" and "Visa" both give VISA.
        val paymentSystem = json.asJsonPrimitive.asString.lowercase()
        // Any other name falls to UNKNOWN, so an unlisted system from the server never fails
        // parsing.
        return when {
            paymentSystem == "visa" -> CardFormat.VISA
            paymentSystem == "mastercard" -> CardFormat.MASTERCARD
            else -> CardFormat.UNKNOWN
        }
    }
}
