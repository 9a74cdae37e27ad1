package app.payment2

import app.api2.ApiService
import app.api2.ResultFactory
import responses.PushSettingsResponse
import io.reactivex.Single

/**
 * Обновлении настроек пуш-уведомлений
 */
class PushSettingsRepository(private val api: ApiService, private val schedulers: ResultFactory) {

    /**
     * Обновление настроек пуш-уведомлений
     *
     * @param sendNotifications Отправлять ли уведомления
     * @param deviceID Идентификатор устройства
     * @param token Токен
     */
    fun updatePushSettings(
        sendNotifications: Boolean,
        deviceID: String,
        token: String
    ): Single<PushSettingsResponse> {
        // deviceID is sent under "idfa", and the flag is sent as the string "true" or "false".
        val params = mapOf(
            "idfa" to deviceID,
            "is_push_allowed" to sendNotifications.toString()
        )
        // token is passed separately from params. The call subscribes on io and delivers on ui.
        return api.savePushSettings(token, params)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }
}
