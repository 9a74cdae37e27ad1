/*
 * Models a push-settings change reply; every field defaults to null, so absent keys still decode.
 */
package app.entity.response

import kotlinx.serialization.Serializable

@Serializable
class PushSettingsChangedResponse(
  val isOk: Boolean? = null,
  val error: String? = null,
  val userId: String? = null,
  val idfa: String? = null,
  val isPushAllowed: Boolean? = null
)
