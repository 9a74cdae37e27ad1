package app.settings.items

/**
 * Passed to UserSettingsItem's action to say which row was tapped.
 */
internal enum class UserChangeType {
    CHANGE_PHONE, CHANGE_EMAIL,

    /** The name rows: a name is changed through support (ChangeNameFragment). */
    CHANGE_NAME
}
