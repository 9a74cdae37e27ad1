/*
 * Maps document-kind strings from JSON onto DocumentType2 and yields null, rather than failing,
 * for any value it does not list.
 */
package com.weldano.dataremote.deserializer

import app.exchange.DocumentType2
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class DocumentTypeDeserializer : JsonDeserializer<DocumentType2?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): DocumentType2? {
        // A null element returns null early. A non-primitive element makes asJsonPrimitive throw
        // instead of returning null.
        val value = json?.asJsonPrimitive?.asString ?: return null
        return when (value) {
            "id_card_front" -> DocumentType2.ID_FRONT
            "id_card_back" -> DocumentType2.ID_BACK
            "passport" -> DocumentType2.PASSPORT
            "face" -> DocumentType2.FACE
            else -> null
        }
    }
}
