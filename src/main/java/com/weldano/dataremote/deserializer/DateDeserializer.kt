/*
 * Turns Gson string values into Joda DateTime, trying a full date-time pattern first and a
 * date-only pattern when that fails.
 */
package com.weldano.dataremote.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import java.lang.reflect.Type

class DateDeserializer : JsonDeserializer<DateTime> {

    override fun deserialize(
            json: JsonElement, type: Type,
            jsonDeserializationContext: JsonDeserializationContext
    ): DateTime {
        // Date-time values are read as UTC; date-only values fall back to the short pattern.
        return try {
            // The appended " -0000" fills the Z field with a zero offset. A date-only string
            // cannot match the HH:mm:ss fields, so parsing throws IllegalArgumentException and
            // control moves to the catch.
            val value = "${json.asJsonPrimitive.asString} -0000"
            DateTime.parse(value, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss Z"))
        } catch (e: IllegalArgumentException) {
            DateTime.parse(json.asJsonPrimitive.asString, DateTimeFormat.forPattern("yyyy-MM-dd"))
        }
    }
}
