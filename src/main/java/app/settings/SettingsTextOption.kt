/*
 * Non-toggle settings row; type and title are required, and the rest have defaults.
 */
package app.settings

data class SettingsTextOption(
  override val type: ProfileSettingType,
  val title: SettingText,
  val secondaryText: SettingText? = null,
  val description: SettingText? = null,
  val enabled: Boolean = true,
  val loading: Boolean = false
) : SettingsItem
