/*
 * Wraps AuthRepository for the sign-in, sign-up, verification, passcode and fingerprint flows, and
 * mostly returns the repository's Rx streams. Several calls unwrap ApiResponse.data and pass the
 * result through withAuthCallback, which saves the returned token and runs side effects only when
 * a token is present. State shared across calls (token, referral code, user flag) lives in the
 * repository. isAuthorizedAsync depends on order: it finishes the availability check before it
 * reads the fingerprint setting.
 */
package app.manager

import app.analytics.AnalyticsDispatcher
import api.request.PasswordRequest
import api.request.PersonalDataRequest
import api.request.VerifyRequest
import app.auth.AuthRepository
import app.bindcard.ZeroHashDisclaimerResponse
import app.exchange.ApiResponse
import responses.EditUserResponse
import app.verify.VerifyResponse
import com.weldano.models.entity.EditToken
import io.reactivex.Completable
import io.reactivex.Single

class AuthInteractor(
    private val authRepository: AuthRepository,
    private val analytics: AnalyticsDispatcher,
) {

    // Stores the returned token; the callback runs just before it is saved
    private fun Single<VerifyResponse>.withAuthCallback(callback: (() -> Unit)? = null): Single<VerifyResponse> {
        // doOnSuccess runs only on a successful emission, and the response always passes
        // downstream unchanged. If the token is null, neither the callback nor saveToken runs, so
        // side effects such as analytics or clearing the referral code are skipped.
        return doOnSuccess { verifyResponse ->
            verifyResponse.token?.let { token ->
                callback?.invoke()
                authRepository.saveToken(token)
            }
        }
    }

    /**
     * Stores zhDisclaimerShow through setUserFlag when the profile arrives, and the callback runs
     * first; validateToken passes no callback, so only the flag is saved.
     */
    private fun Single<ZeroHashDisclaimerResponse>.withFlagCallback(callback: (() -> Unit)? = null): Single<ZeroHashDisclaimerResponse> {
        return doOnSuccess { verifyResponse ->
            verifyResponse?.let { verifyResponse1 ->
                val flag = verifyResponse1.zhDisclaimerShow
                callback?.invoke()
                authRepository.setUserFlag(flag)
            }
        }
    }

    fun sendCodeRequest(key: String, captcha: String?): Single<ApiResponse<VerifyResponse>> {
        return authRepository.requestVerificationCode(key, captcha)
    }

    fun sendKeyRequest(key: String, captcha: String?): Single<ApiResponse<VerifyResponse>> {
        return authRepository.requestPasswordReset(key, captcha)
    }

    fun changePasscode(newCode: String, confirmCode: String): Completable {
        // A mismatch fails at once with IllegalArgumentException and the repository is never
        // called; for example, "1234" against "1243" errors.
        if (newCode != confirmCode) {
            return Completable.error(IllegalArgumentException("PassCode not equals"))
        }
        return authRepository.changePassCode(newCode)
    }

    fun saveDeviceToken(deviceToken: String) {
        // The device token is stored through the repository's saveReferralCode.
        authRepository.saveReferralCode(deviceToken)
    }

    fun verifyDocument(url: String, verifyBodyRequest: VerifyRequest, editToken: String?): Single<VerifyResponse> {
        // On a tokened response, onRefresh and clearReferralCode run before the token is saved.
        return authRepository.verifyDocument(url, verifyBodyRequest, editToken).withAuthCallback {
            analytics.onRefresh()
            authRepository.clearReferralCode()
        }
    }

    fun verifyCode(code: String): Completable {
        return authRepository.checkPassCode(code)
    }

    fun isLoggedIn() = authRepository.isLoggedIn()

    fun getToken() = authRepository.getToken()

    fun validateToken(token: String): Single<ZeroHashDisclaimerResponse> {
        // A null data field makes it.data!! throw, so the Single fails with NullPointerException
        // and no flag is stored.
        return authRepository.loadProfile(token).map { it.data!! }.withFlagCallback()
    }

    fun fetchAuthState(): Completable {
        // defer runs checkFingerprintAvailability at each subscription rather than when
        // fetchAuthState is called.
        return Completable.defer { authRepository.checkFingerprintAvailability() }
    }

    fun clearAuth() {
        authRepository.expireSession()
    }

    fun removeUserData(): Completable {
        // Completes or fails with the outcome of observePassCode and discards the value it emits.
        return authRepository.observePassCode().ignoreElement()
    }

    fun isAuthorizedAsync(): Single<Boolean> {
        // andThen subscribes to observeFingerprintEnabled only after the availability check
        // completes; an error in the check ends the stream without reading the flag.
        return fetchAuthState().andThen(authRepository.observeFingerprintEnabled())
    }

    fun isPasscodeEnabled(): Boolean {
        return authRepository.hasPassCode()
    }

    fun setFingerprintEnabled(enable: Boolean): Completable {
        return authRepository.setFingerprintEnabled(enable)
    }

    fun logoutUser() {
        analytics.clearUserIdentity()
        authRepository.logout()
    }

    fun submitAuthBody(body: PasswordRequest): Single<ApiResponse<VerifyResponse>> {
        // The response is ApiResponse rather than VerifyResponse, so the token is saved inline; if
        // data or token is null, nothing is saved and the response is still emitted.
        return authRepository.recoverPassword(body).doOnSuccess { apiResponse ->
            apiResponse.data?.token?.let { token ->
                authRepository.saveToken(token)
            }
        }
    }

    fun updatePreference(enable: Boolean): Single<ApiResponse<EditUserResponse>> {
        return authRepository.updateConsent(enable)
    }

    fun signUp(
        name: String,
        lastName: String,
        birthDay: String,
        sendPromo: Boolean,
        editToken: EditToken
    ): Single<VerifyResponse> {
        val personalDataRequest = PersonalDataRequest(
            firstName = name,
            lastName = lastName,
            birthDay = birthDay,
            sendPromo = sendPromo
        )

        return authRepository.updatePersonalData(personalDataRequest, editToken).map {
            it.data!!
        }.withAuthCallback {
            // hasReferralCode is read before clearReferralCode; reversing the two lines would pass
            // the already cleared state to setTrackingEnabled.
            analytics.setTrackingEnabled(authRepository.hasReferralCode())
            authRepository.clearReferralCode()
        }
    }

    fun signUpByPhone(
        phone: String? = null,
        email: String? = null,
        country: String? = null,
        agreeTerms: Boolean,
        captcha: String? = null
    ) = authRepository.register(phone, email, country, agreeTerms, captcha).map { it.data!! }.withAuthCallback()

    fun logIn(
        email: String,
        editToken: EditToken,
        sendMarketingMaterial: Boolean,
        token: String?,
        captcha: String?
    ): Single<VerifyResponse> {
        // Sends the email with the edit token to changeEmail, unwraps data with !! and saves any
        // returned token.
        return authRepository.changeEmail(email, editToken, sendMarketingMaterial, token, captcha).map {
            it.data!!
        }.withAuthCallback()
    }

}
