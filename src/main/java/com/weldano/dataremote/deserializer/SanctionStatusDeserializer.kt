/*
 * Maps a sanction check state string from JSON onto SanctionStatus.
 */
package com.weldano.dataremote.deserializer

import app.entity.response.WeldanoUser.SanctionStatus
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class SanctionStatusDeserializer : JsonDeserializer<SanctionStatus?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): SanctionStatus {
        // The wire value "complete" becomes COMPLETED. A null element or an unlisted string
        // defaults to INCOMPLETE, so the result is never null despite the nullable type parameter.
        return when (json?.asJsonPrimitive?.asString) {
            "complete" -> SanctionStatus.COMPLETED
            "failed" -> SanctionStatus.FAILED
            "under_review" -> SanctionStatus.UNDER_REVIEW
            else -> SanctionStatus.INCOMPLETE
        }
    }
}
