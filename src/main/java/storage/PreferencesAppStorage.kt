/*
 * Implements AppStorage on SharedPreferences, writing each change with a synchronous commit.
 */
package storage

import android.content.SharedPreferences
import androidx.core.content.edit
import java.util.UUID

class PreferencesAppStorage(
    private val preferences: SharedPreferences
) : AppStorage {

    /**
     * Reuses a stored non-empty id, or else makes a random UUID. The id is written back on every
     * read, so the first read fixes it.
     */
    override val deviceId: String
        get() {
            val id = preferences.getString(KEY_DEVICE_ID, null)
                .takeIf { !it.isNullOrEmpty() }
                ?: UUID.randomUUID().toString()
            preferences.edit(commit = true) { putString(KEY_DEVICE_ID, id) }
            return id
        }

    /**
     * Reads as an empty string until a value is set.
     */
    override var applicantId: String
        get() = preferences.getString(KEY_APPLICANT_ID, "") ?: ""
        set(value) {
            preferences.edit(commit = true) { putString(KEY_APPLICANT_ID, value) }
        }

    override val isSettingsDialogHidden: Boolean
        get() = preferences.getBoolean(KEY_DONT_SHOW_SETTINGS_DIALOG, false)

    /**
     * Only ever sets the flag to true; nothing here clears it.
     */
    override fun hideSettingsDialog() {
        preferences.edit(commit = true) { putBoolean(KEY_DONT_SHOW_SETTINGS_DIALOG, true) }
    }

    private companion object {
        const val KEY_DEVICE_ID = "device_id"
        const val KEY_APPLICANT_ID = "applicant_id"
        const val KEY_DONT_SHOW_SETTINGS_DIALOG = "dont_show_settings_dialog"
    }
}
