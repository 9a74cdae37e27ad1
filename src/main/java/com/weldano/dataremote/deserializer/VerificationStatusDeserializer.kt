/*
 * Maps an account verification state string onto VerificationStatus, with the same defaulting as
 * the sanction mapper plus an extra need_email state.
 */
package com.weldano.dataremote.deserializer

import app.entity.response.WeldanoUser.VerificationStatus
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class VerificationStatusDeserializer : JsonDeserializer<VerificationStatus?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): VerificationStatus {
        // A null element or an unlisted string gives INCOMPLETE, never null or an exception. The
        // wire value "complete" maps to COMPLETED.
        return when (json?.asJsonPrimitive?.asString) {
            "under_review" -> VerificationStatus.UNDER_REVIEW
            "failed" -> VerificationStatus.FAILED
            "complete" -> VerificationStatus.COMPLETED
            "need_email" -> VerificationStatus.NEED_EMAIL
            else -> VerificationStatus.INCOMPLETE
        }
    }
}
