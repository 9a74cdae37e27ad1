package app.request

import io.ktor.http.ContentType
import io.ktor.http.content.TextContent
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import model.BodyFields

/**
 * The JSON body of a request: the fields a builder writes, encoded by the client's Json as one
 * object.
 */
fun JsonBody(json: Json, fields: BodyFields.() -> Unit): TextContent {
    val body = BodyFields().apply(fields)
    return TextContent(json.encodeToString(JsonObject.serializer(), JsonObject(body.toMap())), ContentType.Application.Json)
}
