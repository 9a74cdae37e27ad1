/*
 * Turns an API error body into text: each value is sanitized and followed by a newline.
 */
package errors

import app.api2.WeldanoApiException

fun formatErrors(throwable: WeldanoApiException): String {
    val builder = StringBuilder()
    throwable.body?.let { body ->
        body.keys.forEach { k ->
            builder.append(body[k].sanitize())
            builder.append("\n")
        }
    }
    return builder.toString()
}

/**
 * Strips brackets, backslashes and quotes, so a list of a and b becomes "a, b".
 */
fun Any?.sanitize(): String? {
    return this?.toString()
        ?.replace("[", "")
        ?.replace("]", "")
        ?.replace("\\", "")
        ?.replace("\"", "")
}
