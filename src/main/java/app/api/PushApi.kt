/*
 * Sends a device's push token, advertising identifier, permission flag and request URL to
 * ApiService in one suspend call and returns the service's response unchanged.
 */
package app.api

import app.entity.response.PushSettingsChangedResponse
import app.server.ApiService

class PushApi(
    private val api: ApiService
) {
    suspend fun registerPushToken(
        token: String,
        idfa: String,
        isPushAllowed: Boolean,
        requestUrl: String
    ): PushSettingsChangedResponse {
        return api.registerDevice(
            token,
            idfa,
            isPushAllowed,
            requestUrl
        )
    }
}
