package app.settings.items

/**
 * Passed to UserSettingsItem's action to say which row was tapped.
 */
internal enum class UserChangeType {
    CHANGE_PHONE, CHANGE_EMAIL
}
