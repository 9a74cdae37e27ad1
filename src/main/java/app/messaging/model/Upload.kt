/*
 * File picked for upload: content Uri string, name, size, MIME type.
 */
package app.messaging.model

data class Upload(
    val uri: String,
    val name: String,
    val size: Long,
    val mimeType: String,
)
