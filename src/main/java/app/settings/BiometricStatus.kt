/*
 * Pairs whether biometric login is available with whether it is enabled.
 */
package app.settings

data class BiometricStatus(
  val isAvailable: Boolean,
  val isEnabled: Boolean
)
