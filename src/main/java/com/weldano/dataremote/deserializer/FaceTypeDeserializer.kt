/*
 * Maps a face check mode string onto one of the two FaceType objects and rejects every other
 * value.
 */
package com.weldano.dataremote.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.weldano.models.entity.FaceOnly
import com.weldano.models.entity.FaceType
import com.weldano.models.entity.FaceWithDocument
import java.lang.reflect.Type

class FaceTypeDeserializer : JsonDeserializer<FaceType> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): FaceType {
        // Unlike the other mappers here, there is no fallback. A null element or an unlisted
        // string throws IllegalArgumentException, with a message naming this class and FaceType.
        return when (json?.asJsonPrimitive?.asString) {
            "face_only" -> FaceOnly
            "face_with_document" -> FaceWithDocument
            else -> throw IllegalArgumentException("${FaceTypeDeserializer::class.simpleName} unknown ${FaceType::class.simpleName} deserialize")
        }
    }
}
