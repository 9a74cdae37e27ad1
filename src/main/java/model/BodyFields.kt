package model

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive

/**
 * The fields of a JSON request body, filled by the request builders (snake_case keys) or by a
 * JsonBody lambda. A null value is written as JSON null.
 */
class BodyFields {
    private val fields = LinkedHashMap<String, JsonElement>()

    operator fun set(key: String, value: Any?) = put(key, value)

    fun put(key: String, value: Any?) {
        fields[key] = when (value) {
            null -> JsonNull
            is JsonElement -> value
            is Boolean -> JsonPrimitive(value)
            is Number -> JsonPrimitive(value)
            else -> JsonPrimitive(value.toString())
        }
    }

    fun toMap(): Map<String, JsonElement> = fields
}
