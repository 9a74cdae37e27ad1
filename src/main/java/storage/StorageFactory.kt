/*
 * create opens a SharedPreferences file by name in private mode and wraps it in a
 * ConversationsStorage. The StorageType chosen decides how values are kept. Json stores each value
 * as serialized text. Basic uses the typed getters and putters and accepts only String, Int, Long,
 * Float and Boolean. Every write uses its own editor and is applied asynchronously.
 */
package storage

import android.content.Context
import android.content.SharedPreferences

/**
 * Opens the storage of the given name, kept in the app's private preferences.
 */
class StorageFactory private constructor() {

    /**
     * Calling create twice with the same name gives two wrappers over the same preferences file,
     * so they see each other's keys.
     */
    companion object Default {
        fun create(storageName: String, context: Context, storageType: StorageType): ConversationsStorage =
            PreferencesConversationsStorage(context.getSharedPreferences(storageName, Context.MODE_PRIVATE), storageType)
    }

    private class PreferencesConversationsStorage(
        private val preferences: SharedPreferences,
        private val storageType: StorageType
    ) : ConversationsStorage {

        override fun <T : Any> get(key: String, typeParameterClass: Class<T>): T? {
            // Checking for the key first makes a missing key return null rather than a getter
            // default such as 0 or false.
            if (!preferences.contains(key)) return null
            return when (storageType) {
                is StorageType.Json -> preferences.getString(key, null)?.let { storageType.jsonSerializer.fromJson(it, typeParameterClass) }
                StorageType.Basic -> {
                    // javaObjectType maps a primitive class to its boxed class, so the int and
                    // Integer classes both pick the Int branch.
                    val value: Any? = when (typeParameterClass.kotlin.javaObjectType) {
                        String::class.javaObjectType -> preferences.getString(key, null)
                        Int::class.javaObjectType -> preferences.getInt(key, 0)
                        Long::class.javaObjectType -> preferences.getLong(key, 0L)
                        Float::class.javaObjectType -> preferences.getFloat(key, 0f)
                        Boolean::class.javaObjectType -> preferences.getBoolean(key, false)
                        else -> throw IllegalArgumentException("Basic storage cannot hold ${typeParameterClass.name}")
                    }
                    // The cast holds for each listed branch, because each getter returns the boxed
                    // type that typeParameterClass names.
                    @Suppress("UNCHECKED_CAST")
                    value as T?
                }
            }
        }

        override fun <T : Any> set(key: String, value: T?, typeParameterClass: Class<T>) {
            val editor = preferences.edit()
            when {
                // A null value removes the key in either storage type, so a later get returns
                // null.
                value == null -> editor.remove(key)
                // Json is tested before the runtime type checks, so under Json even a String is
                // stored as serialized text.
                storageType is StorageType.Json -> editor.putString(key, storageType.jsonSerializer.toJson(value, typeParameterClass))
                // Basic picks the putter by the value's runtime type. Any other type, such as a
                // Double, throws before anything is written.
                value is String -> editor.putString(key, value)
                value is Int -> editor.putInt(key, value)
                value is Long -> editor.putLong(key, value)
                value is Float -> editor.putFloat(key, value)
                value is Boolean -> editor.putBoolean(key, value)
                else -> throw IllegalArgumentException("Basic storage cannot hold ${typeParameterClass.name}")
            }
            // apply updates the in-memory preferences at once and writes to disk in the
            // background. A throw above skips it, leaving the file unchanged.
            editor.apply()
        }

        override fun clear() {
            // Empties only this storage's own preferences file, removing every key in it.
            preferences.edit().clear().apply()
        }
    }
}
