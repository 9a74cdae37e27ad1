package app.payment2

import app.analytics.AnalyticsDispatcher
import app.api2.ApiService
import app.api2.ResultFactory
import app.conversion.UserEditRequest
import app.entity.response.IbanStatus
import app.exchange.ApiResponse
import app.exchange.Loading
import app.exchange.Outcome
import verification.status.ReviewPhase
import app.exchange.Success
import app.kyc2.KycAccess
import app.manager.AnalyticsTracker
import app.manager.MessengerManager
import app.prefs.CurrencyHolder
import app.prefs.KycHolder
import api.request.EmailRequest
import api.request.PhoneRequest
import app.user.VerificationInfo
import app.verify.VerifyResponse
import app.wallet2.ExchangeState
import app.wallet2.UserHolder
import app.wallet2.WalletSettings
import com.weldano.analytics.KycStatus
import com.weldano.models.entity.Country
import com.weldano.models.entity.Currency
import com.weldano.models.entity.PaymentType
import com.weldano.models.entity.usercheck.User
import kh.b_2
import kh.l_2
import kh.q_2
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import verification.status.KycLevelStatus
import verification.status.ReviewStatus
import verification.status.VerificationState

/**
 * getProfile is the single place where a loaded user is copied into the user, currency, IBAN, KYC,
 * messenger, analytics and risk holders. The other methods either read those holders or send one
 * edit request.
 */
class ProfileRepository(
    private val api: ApiService,
    private val userHolder: UserHolder,
    private val appInfoHolder: WalletSettings,
    private val currencyHolder: CurrencyHolder,
    private val ibanHolder: ExchangeState,
    private val messengerManager: MessengerManager,
    private val analyticsManager: AnalyticsDispatcher,
    private val schedulers: ResultFactory,
    private val kycHolder: KycHolder,
    private val riskifiedManager: AnalyticsTracker,
) {

    private val defaultCurrency = "USD"
    private val userSubject: w2.b_2<User> = w2.b_2.S0()
    private val profileCache = ConcurrentHashMap<String, l_2<*>>()

    fun getUserPhone(): l_2<out Outcome<String>> {
        return l_2.Z {
            currencyHolder.getFiatCurrency()
        }
            .D0 {
                if (it.isEmpty()) {
                    // Nothing stored yet: load the profile, falling back to the default currency
                    l_2.p(
                        l_2.g0(Loading<String>()),
                        getProfile()
                            .y {
                                // The currency is read back from the holder rather than from the
                                // user, because the profile callback has already written it there
                                // with setFiatCurrency.
                                Success(currencyHolder.getFiatCurrency()) as Outcome<String>
                            }
                            .B {
                                q_2.x(Success(defaultCurrency))
                            }
                            .M()
                    )
                } else {
                    l_2.g0(Success(it))
                }
            }
            .C0(schedulers.io())
            .i0(schedulers.main())
    }

    private fun mapUserStatus(
        user: User
    ) = when (user.kyc.status) {
        ReviewStatus.COMPLETED -> ReviewPhase.COMPLETE
        ReviewStatus.UNDER_REVIEW -> ReviewPhase.REVIEW
        ReviewStatus.FAILED -> ReviewPhase.FAIL
        ReviewStatus.INCOMPLETE -> ReviewPhase.INCOMPLETE
        else -> kycHolder.getKycStatus()
    }

    fun pollUserUntilReady(
        text: String
    ): l_2<User>? {
        // The flag starts false and is flipped inside the profile callback. The check below reads
        // it from a different callback, and AtomicBoolean makes the write visible there across
        // threads.
        val polling = AtomicBoolean()
        println("start polling $text")
        return l_2.e0(
            0L,
            4L,
            TimeUnit.SECONDS,
            schedulers.io()
        )
            .H0 {
                // Once either end condition has set the flag, this check fails on the next tick.
                !polling.get()
            }
            .W {
                getProfile()
                    .o {
                        // Polling ends once the IBAN is created or the review has failed
                        when (it.ibanStatus) {
                            IbanStatus.CREATED -> {
                                polling.set(true)
                            }
                            // FORBIDDEN on its own keeps polling. It ends only when the review
                            // status is also FAILED.
                            IbanStatus.FORBIDDEN -> {
                                if (it.kyc.status == ReviewStatus.FAILED) {
                                    polling.set(true)
                                }
                            }
                            else -> {}
                        }
                    }
            }
    }

    fun requestEmailVerification(
        email: String,
        sendMarketingMaterial: Boolean,
        captcha: String?
    ): q_2<ApiResponse<VerifyResponse>> {
        return api.sendEmailVerification(
            EmailRequest(
                recipient = email,
                optIn = sendMarketingMaterial,
                token = captcha
            )
        )
            .G(schedulers.io())
            .z(schedulers.main())
    }

    fun requestPhoneVerification(
        phone: String,
        sendMarketingMaterial: Boolean,
        captcha: String?
    ): q_2<ApiResponse<VerifyResponse>> {
        return api.sendPhoneVerification(
            PhoneRequest(
                recipient = phone,
                optIn = sendMarketingMaterial,
                token = captcha
            )
        )
            .G(schedulers.io())
            .z(schedulers.main())
    }

    fun getCountries(): q_2<ApiResponse<List<Country>>> {
        return api.getCountries()
            .G(schedulers.io())
            .z(schedulers.main())
    }

    fun findCountry(
        code: String
    ): q_2<Country> {
        return api.getCountries()
            .u {
                it.data.let { l_2.a0(it) }
            }
            .O {
                // The country code must match exactly and is case-sensitive.
                it.code == code
            }
            .Q()
            .G(schedulers.io())
            .z(schedulers.main())
    }

    fun getKycDetails(
        editToken: String,
        kyc2: Boolean
    ): q_2<KycAccess> {
        return api.getKycAccess(
            editToken,
            kyc2
        )
            .y {
                // A missing payload becomes a NullPointerException with "Response null", so
                // callers get an error instead of a null KycAccess.
                it.data ?: throw NullPointerException(
                    "Response null"
                )
            }
            .G(schedulers.io())
            .z(schedulers.main())
    }

    fun getKycStatus(): ReviewPhase {
        return kycHolder.getKycStatus()
    }

    fun getProfile(
    ): q_2<User> {
        // "user" is the only key used, and nothing in this class removes it. Once a stream is
        // stored here, every later call reuses it instead of building a new request. If two
        // callers race, putIfAbsent keeps whichever stream was stored first, and both callers use
        // that one.
        val cachedFlowable = profileCache["user"]
        if (cachedFlowable != null) {
            return cachedFlowable.h(User::class.java)
                .Q()
                .G(schedulers.io())
                .z(schedulers.main())
        }
        return q_2.O(
            wl.k_2.c {
                // Messenger initialization is paired with the user request. The pair is kept, but
                // only the response is used below.
                messengerManager.initialize()
            }.C { },
            api.getUser()
        ) { unit, response ->
            unit to response
        }
            .y {
                // A response without data throws here, so the holder updates below always get a
                // non-null user.
                it.second.data!!
            }
            .o {
                val userId = it.id
                // Every loaded user is pushed to the subject that observeUser exposes.
                userSubject.accept(it)
                appInfoHolder.setAppInfo(it.appInfo)
                currencyHolder.setFiatCurrency(it.currency)
                userHolder.setUserId(userId)
                // A null marketing flag is stored as false.
                userHolder.setMarketingEnabled(it.marketingEnabled == true)
                userHolder.setEmail(it.email)
                ibanHolder.asset = it.ibanStatus
                kycHolder.setKycStatus(
                    mapUserStatus(
                        it
                    )
                )
                kycHolder.setVerificationState(
                    it.kyc.state
                )
                kycHolder.setKycDetails(
                    it.kycDetails
                )
                kycHolder.setVerificationPhase(
                    when (it.kyc.state) {
                        VerificationState.COMPLETED -> ReviewPhase.COMPLETE
                        VerificationState.FAILED -> ReviewPhase.FAIL
                        VerificationState.UNDER_REVIEW -> {
                            if (it.kyc.status != ReviewStatus.UNDER_REVIEW) {
                                ReviewPhase.REVIEW
                            } else {
                                ReviewPhase.COMPLETE
                            }
                        }
                        VerificationState.NEED_EMAIL -> {
                            ReviewPhase.NEED_EMAIL
                        }
                        else -> kycHolder.getKycStatus()
                    }
                )
                messengerManager.setUser(
                    it
                )
                analyticsManager.setUserId(userId)
                analyticsManager.setUserEmail(it.email)
                // Analytics gets a status only for COMPLETED and FAILED. Every other state passes
                // null.
                analyticsManager.setKycStatus(
                    when (it.kyc.state) {
                        VerificationState.COMPLETED -> {
                            KycStatus.Completed(
                                userId = userId
                            )
                        }
                        VerificationState.FAILED -> {
                            KycStatus.Failed(
                                userId = userId
                            )
                        }
                        else -> {
                            null
                        }
                    }
                )
                riskifiedManager.setToken(
                    it.riskifiedToken
                )
                // The country must equal "us" exactly, including case. Either a completed
                // verification state or a completed KYC level is enough.
                userHolder.setUsVerified(
                    it.country == "us" &&
                            (it.kyc.state == VerificationState.COMPLETED || it.kyc.levelStatus == KycLevelStatus.COMPLETED)
                )
            }
            .r {
                q_2.x(it)
            }
            .M()
            .q0()
            // One shared request per repository; concurrent callers reuse the cached stream
            .let { flowable ->
                profileCache.putIfAbsent("user", flowable)
                    ?: flowable
            }
            .h(User::class.java)
            .Q()
            .G(schedulers.io())
            .z(schedulers.main())
    }

    fun getCard(): PaymentType.Card? {
        return userHolder.getCard()
    }

    fun getCryptoCurrency(): Currency.Crypto {
        return Currency.Crypto(currencyHolder.getCryptoCurrency())
    }

    fun getPaymentType(): PaymentType? {
        return userHolder.getPaymentType()
    }

    fun getVerificationInfo(): q_2<VerificationInfo> {
        return api.getVerificationInfo()
            .y {
                // Same rule as getKycDetails: no data means an error, never a null
                // VerificationInfo.
                it.data ?: throw NullPointerException(
                    "Response null"
                )
            }
            .G(schedulers.io())
            .z(schedulers.main())
    }

    fun logOut(): b_2 {
        return api.logOut()
            .u(schedulers.io())
            .o(schedulers.main())
    }

    fun observeKycStatus(): l_2<ReviewPhase> {
        return kycHolder.observeKycStatus()
    }

    fun observeUser(): l_2<User> {
        return userSubject.i0(schedulers.main())
    }

    fun updateCountry(
        country: String
    ): b_2 {
        return api.editUser(
            UserEditRequest(country = country)
        )
            .w()
            .u(schedulers.io())
            .o(schedulers.main())
    }

    fun updateName(
        name: String
    ): b_2 {
        return api.editUser(
            UserEditRequest(name = name)
        )
            .o {
                currencyHolder.setFiatCurrency(name)
            }
            .w()
            .u(schedulers.io())
            .o(schedulers.main())
    }

    fun setCryptoCurrency(
        currency: Currency.Crypto
    ) {
        currencyHolder.setCryptoCurrency(
            currency.code
        )
    }

    fun setMarketingEnabled(
        enable: Boolean
    ): b_2 {
        return api.editUser(
            UserEditRequest(optIn = enable)
        )
            .w()
            .u(schedulers.io())
            .o(schedulers.main())
    }

    fun setPaymentType(type: PaymentType) {
        userHolder.setPaymentType(type)
    }
}
