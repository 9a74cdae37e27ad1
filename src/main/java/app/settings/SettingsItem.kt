/*
 * Common base for settings rows, each tied to one setting type.
 */
package app.settings

sealed interface SettingsItem {
  val type: ProfileSettingType
}
