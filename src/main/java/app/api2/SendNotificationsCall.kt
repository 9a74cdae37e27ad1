/*
 * Registers a push token for one user through the SDK auth API, reading the token and permission
 * flag from a string map, then copies the reply into a PushSettingsResponse.
 */
package app.api2

import responses.PushSettingsResponse
import app.entity.response.PushSettingsChangedResponse

class SendNotificationsCall(params: Map<String, String>, api: ApiImpl, userId: String) {
   val params: Map<String, String> = params

   val api: ApiImpl = api

   val userId: String = userId

   suspend operator fun invoke(): PushSettingsResponse {
      // getValue throws if the key is absent.
      val idfa: String = params.getValue("idfa");
      val isPushAllowed: String = params.getValue("is_push_allowed");
      // Only an exact lowercase "true" enables push; the host argument has its scheme prefix
      // stripped.
      val response: PushSettingsChangedResponse = api.sdk
         .getAuthApi()
         .registerPushToken(userId, idfa, "true" == isPushAllowed, "https://api.backend.example".removePrefix("https://"));
      return PushSettingsResponse(response.isOk, response.error, response.userId, response.idfa, response.isPushAllowed);
   }
}
