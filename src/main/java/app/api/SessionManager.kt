/*
 * Runs account flows against ApiService: sign-up, profile and email submission, code resend,
 * sign-in and recovery verification, password reset, session close and order preview. Most calls
 * convert the raw reply to VerificationState through toResponse, so callers follow one step model.
 * Verification methods build a server path from the next step. closeSession only calls the server,
 * while logout only clears keyValueStorage, so neither does the other's work.
 */
package app.api

import app.entity.response.PublicRate
import app.entity.response.VerificationState
import app.entity.response.toResponse
import app.server.ApiService
import storage.KeyValueStorage
import app.transaction.TransactionType

class SessionManager(
    private val api: ApiService,
    private val keyValueStorage: KeyValueStorage
) {

    suspend fun closeSession() {
        api.logout()
    }

    suspend fun signUp(
        countryCode: String?,
        phone: String?,
        email: String?,
        refCode: String?,
        captcha: String?
    ): VerificationState {
        return api.signUp(
            countryCode,
            phone,
            email,
            refCode,
            captcha
        ).toResponse()
    }

    suspend fun sendPersonalData(
        firstName: String,
        lastName: String,
        birthDay: String,
        promoEnable: Boolean,
        editToken: String?
    ): VerificationState {
        return api.updateProfile(
            firstName,
            lastName,
            birthDay,
            promoEnable,
            editToken
        ).toResponse()
    }

    suspend fun sendEmail(
        email: String,
        editToken: String?,
        sendMarketingMaterial: Boolean,
        token: String?
    ): VerificationState {
        return api.updateEmail(
            email,
            editToken,
            sendMarketingMaterial,
            token
        ).toResponse()
    }

    suspend fun resendVerifyCode(key: String, captcha: String?): VerificationState {
        return api.resendVerificationCode(
            key,
            captcha
        ).toResponse()
    }

    suspend fun verifySignUp(
        next: VerificationState.Step?,
        key: String,
        code: String?,
        editToken: String?,
        password: String?
    ): VerificationState {
        // The step's value is appended to a fixed prefix, so a null next yields just
        // "user22/sign-in/" and any other step yields that prefix followed by next.value.
        val address = "user22/sign-in/" + (next?.value ?: "")
        return api.verify(
            address,
            key,
            code,
            editToken,
            password
        ).toResponse()
    }

    suspend fun verifySignIn(
        next: VerificationState.Step?,
        key: String,
        code: String?,
        editToken: String? = null,
        password: String?,
        captcha: String? = null
    ): VerificationState {
        // This uses the same address rule as verifySignUp. The captcha travels in verify's captcha
        // parameter.
        val address = "user22/sign-in/" + (next?.value ?: "")
        // captcha is passed by name, so it binds to verify's captcha parameter wherever that
        // parameter sits; the five arguments before it are positional.
        return api.verify(
            address,
            key,
            code,
            editToken,
            password,
            captcha = captcha
        ).toResponse()
    }


    suspend fun verifyRecover(
        next: VerificationState.Step?,
        key: String,
        code: String
    ): VerificationState {
        // Recovery uses its own prefix, so a null step gives the bare path "user/recover/".
        val address = "user/recover/" + (next?.value ?: "")
        // Only four arguments are given: the null fills verify's fourth parameter, and password
        // and captcha fall back to verify's defaults.
        return api.verify(
            address,
            key,
            code,
            null
        ).toResponse()
    }

    suspend fun setNewPassword(
        verificationKey: String,
        verificationCode: String,
        newPassword: String
    ): VerificationState {
        return api.resetPassword(
            verificationKey,
            verificationCode,
            newPassword
        ).toResponse()
    }

    suspend fun logout() {
        keyValueStorage.clear(null)
    }

    /**
     * amount stays a String and type is forwarded as given; the preview comes back as a PublicRate
     * with no VerificationState conversion.
     */
    suspend fun exchange(from: String, to: String, type: TransactionType, amount: String): PublicRate {
        return api.getOrderPreview(
            from,
            to,
            type,
            amount
        )
    }
}
