/*
 * Identifies which setting each settings row controls.
 */
package app.settings

enum class ProfileSettingType {
  CHANGE_PASSWORD,
  CHANGE_PASSCODE,
  FACE_ID,
  HIGH_SECURITY_MODE,
  PUSH_NOTIFICATIONS,
  RECEIVE_PROMO,
  ACCOUNT_CURRENCY,
  APP_LANGUAGE,
  THEME
}
