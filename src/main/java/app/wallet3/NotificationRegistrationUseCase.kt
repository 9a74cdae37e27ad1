/*
 * Registers a device for push notifications by passing the enabled flag, device id and token
 * straight to PushSettingsRepository and returning its response.
 */
package app.wallet3

import app.payment2.PushSettingsRepository
import responses.PushSettingsResponse
import io.reactivex.Single

internal class NotificationRegistrationUseCase(
    private val notificationsRepository: PushSettingsRepository
) {

    fun registerDevice(
        notificationsEnabled: Boolean,
        deviceID: String,
        token: String
    ): Single<PushSettingsResponse> =
        notificationsRepository.updatePushSettings(notificationsEnabled, deviceID, token)
}
