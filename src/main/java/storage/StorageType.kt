package storage

/**
 * How a storage keeps its values: Basic holds strings, numbers and booleans as they are; Json turns
 * any value into JSON text with the serializer.
 */
sealed class StorageType {

    object Basic : StorageType()

    data class Json(val jsonSerializer: JsonSerializer) : StorageType()
}
