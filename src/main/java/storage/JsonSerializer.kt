package storage

/**
 * Turns stored values into JSON text and back.
 */
interface JsonSerializer {

    /** Null when the text is not a valid T. */
    fun <T> fromJson(source: String, type: Class<T>): T?

    fun <T> toJson(data: T, type: Class<T>): String
}
