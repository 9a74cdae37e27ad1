/*
 * Gives suspend methods for user account tasks on top of an ApiService, each forwarding its
 * arguments to a single ApiService call. The methods that start or confirm a change map the result
 * through toResponse; the others return the raw ApiService result. The three verify methods share
 * one verify call and differ only in the path prefix, to which the step value is appended. The
 * only state is the api reference.
 */
package app.api

import app.entity.response.VerificationState
import app.entity.response.VerifyResponse
import app.entity.response.toResponse
import app.server.ApiService
import kotlinx.serialization.SerializationException

class UserManager(private val api: ApiService) {
    suspend fun changeEmail(email: String, sendMarketingMaterial: Boolean, captcha: String?) = api.sendEmailCode(email, sendMarketingMaterial, captcha).toResponse()

    suspend fun changePhone(phone: String, sendMarketingMaterial: Boolean, captcha: String?) = api.requestPhoneVerification(phone, sendMarketingMaterial, captcha).toResponse()

    /**
     * Every setting is nullable and is passed through unchanged.
     */
    suspend fun updateSettings(fiatCurrency: String?, promoEnable: Boolean?, notificationEnable: Boolean?, strongSecurity: Boolean?, country: String?) = api.updateSettings(fiatCurrency, promoEnable, notificationEnable, strongSecurity, country)

    suspend fun checkKyc(editToken: String, isKyc2: Boolean?) = api.getKycStatus(editToken, isKyc2)

    suspend fun getUserInfo() = api.getUserLimits()

    suspend fun getTransactions(type: String?, month: String?, limit: Int?, offset: Int?) = api.getMonthlyReports(type, month, limit, offset)

    suspend fun getAccount() = api.getAccountSummary()

    suspend fun verifyChangeEmail(next: VerificationState.Step?, key: String, code: String, editToken: String?) =
        api.verify("user22/change-email/${next?.value ?: ""}", key, code, editToken = editToken).toResponse()

    // A response that cannot be parsed yields an empty verification state
    suspend fun verifyChangePasswordTempUser(next: VerificationState.Step?, key: String?, code: String?, newPassword: String?, password: String?): VerificationState {
        return try {
            // The password is sent as editToken and newPassword as its own argument; key and code
            // may be null here, unlike the other verify methods.
            api.verify("user22/change-password/${next?.value ?: ""}", key, code, editToken = password, newPassword = newPassword).toResponse()
        } catch (e: SerializationException) {
            // Only SerializationException is caught; any other exception from the call still
            // reaches the caller.
            VerifyResponse().toResponse()
        }
    }

    suspend fun verifyChangePhone(next: VerificationState.Step?, key: String, code: String, editToken: String?) =
        api.verify("user22/change-phone/${next?.value ?: ""}", key, code, editToken = editToken).toResponse()

    suspend fun getUserSettings() = api.getSettings()

}
