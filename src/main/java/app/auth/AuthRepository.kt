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
import co.infinum.goldfinger.f_2
import com.weldano.models.entity.EditToken
import java.security.MessageDigest
import kh.b_2
import kh.q_2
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
    private val fingerPrint: f_2,
    private val appInfoHolder: WalletSettings,
    private val messengerManager: MessengerManager,
    private val schedulers: ResultFactory,
    private val weldanoSDK: SdkConfig
) {

    fun requestVerificationCode(key: String, captcha: String?): q_2<ApiResponse<VerifyResponse?>> {
        return api.requestVerificationCode(KeyRequest(key, captcha)).G(schedulers.doOnLoading()).z(schedulers.doOnSuccess())
    }

    fun requestPasswordReset(key: String, captcha: String?): q_2<ApiResponse<VerifyResponse?>> {
        return api.requestPasswordReset(KeyRequest(key, captcha)).G(schedulers.doOnLoading()).z(schedulers.doOnSuccess())
    }

    fun changePassCode(newPassCode: String): b_2 =
        b_2.n { savePassCodeHash(newPassCode) }
            .u(schedulers.error())
            .o(schedulers.doOnSuccess())

    /**
     * Only the SHA-256 hex digest is stored; checkPassCode hashes input the same way before
     * comparing.
     */
    private fun savePassCodeHash(passCode: String) {
        passCodeHolder.note = sha256Hex(passCode)
    }

    fun saveReferralCode(code: String) {
        refCodeHolder.setTitle(code)
    }

    fun saveToken(token: String) { authHolder.setToken(token) }

    fun setUserFlag(flag: Boolean) { userHolder.setCardValid(flag) }

    fun updatePersonalData(personalDataRequest: PersonalDataRequest, editToken: EditToken): q_2<ApiResponse<VerifyResponse?>> {
        // The flag is set before the request goes out, so it stays set whatever the response.
        appInfoHolder.setPersonalDataEdited(true)
        return api.updatePersonalData(personalDataRequest, editToken.token)
            .G(schedulers.doOnLoading())
            .z(schedulers.doOnSuccess())
    }

    fun changeEmail(
        email: String,
        editToken: EditToken,
        sendMarketingMaterial: Boolean,
        token: String?,
        captcha: String?
    ): q_2<ApiResponse<VerifyResponse?>> =
        api.changeEmail(EmailRequest(email, sendMarketingMaterial), editToken.token, token)
            .G(schedulers.doOnLoading())
            .z(schedulers.doOnSuccess())

    fun setFingerprintEnabled(enable: Boolean): b_2 =
        b_2.n { fingerPrintHolder.setActive(enable) }
            .u(schedulers.doOnLoading())
            .o(schedulers.doOnSuccess())

    fun updateConsent(enable: Boolean): q_2<ApiResponse<EditUserResponse>> =
        api.editUser(UserEditRequest(acceptTermsOn = enable))
            .G(schedulers.doOnLoading())
            .z(schedulers.doOnSuccess())
            .y { response ->
                response.data?.token?.let { saveToken(it) }; response
            }

    fun register(phone: String?, email: String?, countryCode: String?, agreeTerms: Boolean, captcha: String?): q_2<ApiResponse<VerifyResponse?>> =
        api.signIn(
            SignUpRequest(
                countryCode = countryCode,
                phone = phone,
                username = email,
                affiliateCode = refCodeHolder.getTitleText(),
                acceptTerms = agreeTerms,
                captcha = captcha
            )
        )
            .G(schedulers.doOnLoading())
            .z(schedulers.doOnSuccess())

    fun recoverPassword(body: PasswordRequest): q_2<ApiResponse<VerifyResponse?>> =
        api.recoverPassword(body)
            .G(schedulers.doOnLoading())
            .z(schedulers.doOnSuccess())

    fun verifyDocument(url: String, verifyBodyRequest: VerifyRequest, editToken: String?): q_2<VerifyResponse?> =
        api.postToUrl(url, verifyBodyRequest, editToken)
            .y { it.data }
            .G(schedulers.doOnLoading())
            .z(schedulers.doOnSuccess())

    fun verifyWithdraw(verifyRequest: VerifyWithdrawRequest, verifyType: String): q_2<TransactionStatusResponse?> =
        api.withdrawWithVerify(verifyRequest, verifyType)
            .y { it.data }
            .G(schedulers.doOnLoading())
            .z(schedulers.doOnSuccess())

    /**
     * A non-null hash never equals a null note, so this fails while no pass code is saved.
     */
    fun checkPassCode(code: String): b_2 =
        q_2.x(sha256Hex(code) == passCodeHolder.note)
            .s { isValid: Boolean ->
                if (isValid) b_2.f() else b_2.m(IllegalArgumentException("PassCode not equals"))
            }
            .u(schedulers.error())
            .o(schedulers.doOnSuccess())

    fun clearReferralCode() { refCodeHolder.setTitle(null) }

    /**
     * A null or blank note both mean no pass code is set.
     */
    fun hasPassCode(): Boolean = !passCodeHolder.note.isNullOrBlank()

    fun observePassCode(): q_2<String?> = q_2.v { readPassCode() }
    private fun readPassCode(): String? = passCodeHolder.note

    fun getToken(): String? = authHolder.getToken()

    fun loadProfile(token: String): q_2<ApiResponse<ZeroHashDisclaimerResponse>> =
        api.getZeroHashDisclaimer(token)
            .G(schedulers.doOnLoading())
            .z(schedulers.doOnSuccess())

    /**
     * The two failures differ only in message, letting callers tell them apart.
     */
    fun checkFingerprintAvailability(): b_2 {
        return when {
            !fingerPrint.c() -> b_2.m(FingerprintNotFoundException())
            !fingerPrint.b() -> b_2.m(FingerprintNotFoundException("hasEnrolledFingerprint"))
            else -> b_2.f()
        }
    }

    /**
     * Only null counts as absent here; an empty code still counts as present.
     */
    fun hasReferralCode(): Boolean = refCodeHolder.getTitleText() != null

    fun expireSession() {
        // Long.MIN_VALUE is earlier than any real timestamp.
        sessionHolder.setTimestamp(Long.MIN_VALUE)
    }

    fun observeFingerprintEnabled(): q_2<Boolean> =
        q_2.v { isFingerprintEnabled() }
            .G(schedulers.doOnLoading())
            .z(schedulers.doOnSuccess())

    private fun isFingerprintEnabled(): Boolean = fingerPrintHolder.isActive()

    fun isLoggedIn(): Boolean = authHolder.getToken() != null

    fun logout() {
        // Cards and token are cleared synchronously, so isLoggedIn is false as soon as this
        // returns, before the background shutdown finishes.
        cardsHolder.getWalletInfo().clear()
        authHolder.clearToken()

        // Shut down the messenger first, then the SDK session, off the caller's thread
        GlobalScope.launch {
            messengerManager.shutdownMessenger()
            weldanoSDK.getStorage().logout()
        }
    }

    private fun sha256Hex(input: String): String {
        val bytes = MessageDigest.getInstance("SHA-256").digest(input.toByteArray(Charsets.UTF_8))
        // Each byte becomes two lowercase hex digits, so the result is always 64 characters; byte
        // 10 gives "0a" and byte -1 gives "ff".
        return bytes.fold("") { str, it -> str + "%02x".format(it) }
    }
}
