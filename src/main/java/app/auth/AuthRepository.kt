/*
 * Keeps the sign-in state for the app: it wraps account, verification and profile calls on
 * ApiService, and reads and writes local holders for the token, a hashed pass code, a referral
 * code, the fingerprint flag and a session timestamp. Network Singles get subscribeOn and
 * observeOn schedulers from ResultFactory before they are returned. The pass code is stored only
 * as a SHA-256 hex digest, so checkPassCode succeeds only after changePassCode has stored a digest
 * of the same input. register sends whatever referral code saveReferralCode left behind, and
 * logout clears local state before shutting down messaging and the SDK storage.
 */
package app.auth

import api.request.EmailRequest
import api.request.KeyRequest
import api.request.PasswordRequest
import api.request.PersonalDataRequest
import api.request.SignUpRequest
import api.request.VerifyRequest
import api.request.VerifyWithdrawRequest
import app.api2.ApiService
import app.api2.ResultFactory
import app.bindcard.ZeroHashDisclaimerResponse
import app.exceptions.FingerprintNotFoundException
import app.exchange.ApiResponse
import app.exchange.TransactionStatusResponse
import app.manager.MessengerManager
import responses.EditUserResponse
import app.verify.VerifyResponse
import app.wallet2.ActivityToggle
import app.wallet2.NoteHolder
import app.wallet2.PaymentFormState
import app.wallet2.ReferenceRecord
import app.wallet2.TitledItem
import app.wallet2.TokenStore
import app.wallet2.WalletInfoProvider
import app.wallet2.WalletSettings
import app.conversion.UserEditRequest
import co.infinum.goldfinger.Goldfinger
import com.weldano.models.entity.EditToken
import java.security.MessageDigest
import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import tracking.SdkConfig

class AuthRepository(
    private val api: ApiService,
    private val authHolder: TokenStore,
    private val userHolder: PaymentFormState,
    private val cardsHolder: WalletInfoProvider,
    private val passCodeHolder: NoteHolder,
    private val refCodeHolder: TitledItem,
    private val fingerPrintHolder: ActivityToggle,
    private val sessionHolder: ReferenceRecord,
    private val fingerPrint: Goldfinger,
    private val appInfoHolder: WalletSettings,
    private val messengerManager: MessengerManager,
    private val schedulers: ResultFactory,
    private val weldanoSDK: SdkConfig
) {

    /**
     * The network methods here return the ApiService Single subscribed on schedulers.doOnLoading()
     * and observed on schedulers.doOnSuccess().
     */
    fun requestVerificationCode(key: String, captcha: String?): Single<ApiResponse<VerifyResponse>> {
        return api.resendVerification(KeyRequest(key, captcha)).subscribeOn(schedulers.doOnLoading()).observeOn(schedulers.doOnSuccess())
    }

    /**
     * Builds the same KeyRequest as requestVerificationCode but sends it to resendWithdrawal
     * instead.
     */
    fun requestPasswordReset(key: String, captcha: String?): Single<ApiResponse<VerifyResponse>> {
        return api.resendWithdrawal(KeyRequest(key, captcha)).subscribeOn(schedulers.doOnLoading()).observeOn(schedulers.doOnSuccess())
    }

    /**
     * Hashing and storing happen only when the Completable is subscribed, on the scheduler from
     * schedulers.error().
     */
    fun changePassCode(newPassCode: String): Completable =
        Completable.fromAction { savePassCodeHash(newPassCode) }
            .subscribeOn(schedulers.error())
            .observeOn(schedulers.doOnSuccess())

    /**
     * Only the digest is kept, so hasPassCode and checkPassCode both work against the hash and
     * never see the raw code.
     */
    private fun savePassCodeHash(passCode: String) {
        passCodeHolder.note = sha256Hex(passCode)
    }

    fun saveReferralCode(code: String) {
        refCodeHolder.setTitle(code)
    }

    fun saveToken(token: String) { authHolder.token = token }

    fun setUserFlag(flag: Boolean) { userHolder.setCardValid(flag) }

    fun updatePersonalData(personalDataRequest: PersonalDataRequest, editToken: EditToken): Single<ApiResponse<VerifyResponse>> {
        // The logged-in flag is set as soon as this method is called, before the request is
        // subscribed and whatever its result.
        appInfoHolder.setLoggedIn(true)
        return api.setPersonalData(personalDataRequest, editToken.value)
            .subscribeOn(schedulers.doOnLoading())
            .observeOn(schedulers.doOnSuccess())
    }

    fun changeEmail(
        email: String,
        editToken: EditToken,
        sendMarketingMaterial: Boolean,
        token: String?,
        captcha: String?
    ): Single<ApiResponse<VerifyResponse>> =
        api.setEmail(EmailRequest(email, sendMarketingMaterial), editToken.value, token)
            .subscribeOn(schedulers.doOnLoading())
            .observeOn(schedulers.doOnSuccess())

    fun setFingerprintEnabled(enable: Boolean): Completable =
        Completable.fromAction { fingerPrintHolder.setEnabled(enable) }
            .subscribeOn(schedulers.doOnLoading())
            .observeOn(schedulers.doOnSuccess())

    fun updateConsent(enable: Boolean): Single<ApiResponse<EditUserResponse>> =
        api.editUser(UserEditRequest(strongSecurity = enable))
            .subscribeOn(schedulers.doOnLoading())
            .observeOn(schedulers.doOnSuccess())
            .map { response ->
                response.data?.token?.let { saveToken(it) }; response
            }

    /**
     * The referral code is read when register is called, not at subscription, and is null if none
     * was saved.
     */
    fun register(phone: String?, email: String?, countryCode: String?, agreeTerms: Boolean, captcha: String?): Single<ApiResponse<VerifyResponse>> =
        api.signIn(
            SignUpRequest(
                countryCode = countryCode,
                phone = phone,
                email = email,
                refCode = refCodeHolder.getTitleText(),
                accept = agreeTerms,
                captcha = captcha
            )
        )
            .subscribeOn(schedulers.doOnLoading())
            .observeOn(schedulers.doOnSuccess())

    fun recoverPassword(body: PasswordRequest): Single<ApiResponse<VerifyResponse>> =
        api.recoverPassword(body)
            .subscribeOn(schedulers.doOnLoading())
            .observeOn(schedulers.doOnSuccess())

    fun verifyDocument(url: String, verifyBodyRequest: VerifyRequest, editToken: String?): Single<VerifyResponse> =
        api.postToUrl(url, verifyBodyRequest, editToken)
            .map { it.data!! }
            .subscribeOn(schedulers.doOnLoading())
            .observeOn(schedulers.doOnSuccess())

    fun verifyWithdraw(verifyRequest: VerifyWithdrawRequest, verifyType: String): Single<TransactionStatusResponse> =
        api.withdrawWithVerify(verifyRequest, verifyType)
            .map { it.data!! }
            .subscribeOn(schedulers.doOnLoading())
            .observeOn(schedulers.doOnSuccess())

    /**
     * Single.just hashes the input when this method is called, on the calling thread; only the
     * comparison result is passed on. If no digest is stored the note is null, the comparison is
     * false, and the Completable fails with IllegalArgumentException.
     */
    fun checkPassCode(code: String): Completable =
        Single.just(sha256Hex(code) == passCodeHolder.note)
            .flatMapCompletable { isValid: Boolean ->
                if (isValid) Completable.complete() else Completable.error(IllegalArgumentException("PassCode not equals"))
            }
            .subscribeOn(schedulers.error())
            .observeOn(schedulers.doOnSuccess())

    fun clearReferralCode() { refCodeHolder.setTitle(null) }

    /**
     * A null or blank note both count as no pass code.
     */
    fun hasPassCode(): Boolean = !passCodeHolder.note.isNullOrBlank()

    fun observePassCode(): Single<String?> = Single.fromCallable { readPassCode() }
    private fun readPassCode(): String? = passCodeHolder.note

    fun getToken(): String? = authHolder.token

    fun loadProfile(token: String): Single<ApiResponse<ZeroHashDisclaimerResponse>> =
        api.getZeroHashDisclaimer(token)
            .subscribeOn(schedulers.doOnLoading())
            .observeOn(schedulers.doOnSuccess())

    /**
     * The checks run when this method is called, hardware first: missing hardware gives an
     * exception with no message, missing enrollment one with "hasEnrolledFingerprint".
     */
    fun checkFingerprintAvailability(): Completable {
        return when {
            !fingerPrint.hasFingerprintHardware() -> Completable.error(FingerprintNotFoundException())
            !fingerPrint.hasEnrolledFingerprint() -> Completable.error(FingerprintNotFoundException("hasEnrolledFingerprint"))
            else -> Completable.complete()
        }
    }

    /**
     * Unlike hasPassCode, an empty or blank title still counts as a referral code here.
     */
    fun hasReferralCode(): Boolean = refCodeHolder.getTitleText() != null

    fun expireSession() {
        // Long.MIN_VALUE is the lowest Long, so the stored timestamp is earlier than any real one.
        sessionHolder.setTimestamp(Long.MIN_VALUE)
    }

    fun observeFingerprintEnabled(): Single<Boolean> =
        Single.fromCallable { isFingerprintEnabled() }
            .subscribeOn(schedulers.doOnLoading())
            .observeOn(schedulers.doOnSuccess())

    private fun isFingerprintEnabled(): Boolean = fingerPrintHolder.isActive

    /**
     * Only the token decides this; the flag set in updatePersonalData is not consulted.
     */
    fun isLoggedIn(): Boolean = authHolder.token != null

    fun logout() {
        // Wallet info and the token are cleared before logout returns; the launched shutdown steps
        // are not awaited, so they may finish later.
        cardsHolder.walletInfo.clear()
        authHolder.clearToken()

        // Shut down the messenger first, then the SDK session, off the caller's thread
        GlobalScope.launch {
            messengerManager.shutdownMessenger()
            weldanoSDK.getStorage().logout()
        }
    }

    private fun sha256Hex(input: String): String {
        val bytes = MessageDigest.getInstance("SHA-256").digest(input.toByteArray(Charsets.UTF_8))
        // Each byte is formatted as two lowercase hex digits, so the 32-byte digest becomes 64
        // characters; for example, byte -1 becomes "ff".
        return bytes.fold("") { str, it -> str + "%02x".format(it) }
    }
}
