/*
 * Toggle settings row; only the checked state has no default and must always be passed.
 */
package app.settings

data class SettingsSwitchOption(
  override val type: ProfileSettingType,
  val title: SettingText,
  val secondaryText: SettingText? = null,
  val description: SettingText? = null,
  val enabled: Boolean = true,
  val loading: Boolean = false,
  val isChecked: Boolean
) : SettingsItem
