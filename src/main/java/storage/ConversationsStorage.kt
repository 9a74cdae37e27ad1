package storage

/**
 * A named key-value store of the support chat's cached data.
 */
interface ConversationsStorage {

    /** The value under key, or null when there is none or it is not a typeParameterClass. */
    fun <T : Any> get(key: String, typeParameterClass: Class<T>): T?

    /** Stores value under key; a null value removes the key. */
    fun <T : Any> set(key: String, value: T?, typeParameterClass: Class<T>)

    fun clear()
}
