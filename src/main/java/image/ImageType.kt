package image

/**
 * The image formats the chat shows as pictures, by MIME type.
 */
enum class ImageType(val mimeType: String) {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    WEBP("image/webp");

    companion object {
        /** Whether media of this MIME type is shown as a picture rather than as a file. */
        fun isSupported(mimeType: String?): Boolean =
            values().any { it.mimeType.equals(mimeType, ignoreCase = true) }
    }
}
