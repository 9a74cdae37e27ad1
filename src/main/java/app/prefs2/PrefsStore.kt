/*
 * Declares a key-value storage contract with typed writers for double, boolean, float, int, long
 * and string, but a reader only for strings.
 */
package app.prefs2

/**
 * Prefs(Key Value) storage abstraction
 */
interface PrefsStore {

    fun getString(key: String): String?

    fun putDouble(key: String, value: Double)

    fun putBoolean(key: String, value: Boolean)

    fun putFloat(key: String, value: Float)

    fun putInt(key: String, value: Int)

    fun putLong(key: String, value: Long)

    fun putString(key: String, value: String)

    fun remove(key: String)

}
