/*
 * Implements the key-value store over Android SharedPreferences, opening a fresh editor for each
 * write and finishing it through one helper. The constructor flag picks synchronous commit or
 * asynchronous apply for every write and removal.
 */
package app.prefs2

import android.content.SharedPreferences

/**
 * [SharedPreferences] implementation
 */
internal class SharedPrefsStore @JvmOverloads constructor(
    private val delegate: SharedPreferences,
    private val commit: Boolean = false
) : PrefsStore {

    private val shouldCommit: Boolean get() = commit

    /**
     * Checking contains first makes a missing key yield null rather than the fallback passed to
     * getString.
     */
    override fun getString(key: String): String? = if (delegate.contains(key)) delegate.getString(key, "") else null

    override fun putDouble(key: String, value: Double) {
        // SharedPreferences has no double type, so the value is stored as a long holding its raw
        // IEEE 754 bits.
        delegate.edit().putLong(key, java.lang.Double.doubleToRawLongBits(value)).executeUpdate(shouldCommit)
    }

    override fun putBoolean(key: String, value: Boolean) {
        delegate.edit().putBoolean(key, value).executeUpdate(shouldCommit)
    }

    override fun putFloat(key: String, value: Float) {
        delegate.edit().putFloat(key, value).executeUpdate(shouldCommit)
    }

    override fun putInt(key: String, value: Int) {
        delegate.edit().putInt(key, value).executeUpdate(shouldCommit)
    }

    override fun putLong(key: String, value: Long) {
        delegate.edit().putLong(key, value).executeUpdate(shouldCommit)
    }

    override fun putString(key: String, value: String) {
        delegate.edit().putString(key, value).executeUpdate(shouldCommit)
    }

    override fun remove(key: String) {
        delegate.edit().remove(key).executeUpdate(shouldCommit)
    }

    private fun SharedPreferences.Editor.executeUpdate(shouldCommit: Boolean) = if (shouldCommit) commit() else apply()

}
