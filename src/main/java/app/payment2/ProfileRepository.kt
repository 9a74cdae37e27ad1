/*
 * Turns remote profile, verification, country and currency calls into Rx streams that run on the
 * io scheduler and deliver on the main one. getProfile is the hub: it loads the user and copies
 * its fields into the local holders, the messenger, analytics and the tracker, and pushes the user
 * into a relay that observeUser replays. getMarketingStatus, getKycStatus, getCurrency and similar
 * readers read those holders, so they show what the last successful getProfile or setter stored.
 * getProfileStatus polls getProfile, and concurrent getProfile calls share one in-flight request
 * through profileCache.
 */
package app.payment2

import app.analytics.AnalyticsDispatcher
import app.api2.ApiService
import app.api2.ResultFactory
import app.conversion.UserEditRequest
import app.entity.response.IbanStatus
import app.exchange.ApiResponse
import app.exchange.Loading
import app.exchange.Outcome
import app.exchange.VerificationStatus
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
import app.wallet2.PaymentFormState
import app.wallet2.WalletSettings
import com.weldano.analytics.KycStatus
import com.weldano.models.entity.Country
import com.weldano.models.entity.Currency
import com.weldano.models.entity.PaymentType
import com.weldano.models.entity.usercheck.User
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import com.jakewharton.rxrelay2.BehaviorRelay
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import verification.status.ReviewPhase as KycLevelStatus
import verification.status.ReviewStatus
import verification.status.ReviewStatusStyle as VerificationState
import com.weldano.models.entity.usercheck.kyc

class ProfileRepository(
    private val api: ApiService,
    private val userHolder: PaymentFormState,
    private val appInfoHolder: WalletSettings,
    private val currencyHolder: CurrencyHolder,
    private val ibanHolder: ExchangeState,
    private val messengerManager: MessengerManager,
    private val analyticsManager: AnalyticsDispatcher,
    private val schedulers: ResultFactory,
    private val kycHolder: KycHolder,
    private val riskifiedManager: AnalyticsTracker,
) {

    /**
     * Used by getMarketingStatus only when the profile load fails while no currency is stored yet.
     */
    private val defaultCurrency = "USD"
    /**
     * Holds the latest user from getProfile and replays it to new observeUser subscribers. It
     * emits nothing until a profile load succeeds, and it never terminates.
     */
    private val userSubject: BehaviorRelay<User> = BehaviorRelay.create()
    /**
     * Keyed by name so that getProfile can find the request that is still running. Values are
     * typed loosely and cast back to User on read.
     */
    private val profileCache = ConcurrentHashMap<String, Observable<*>>()

    /**
     * Emits the stored fiat currency. It makes no network call when a currency is already stored.
     */
    fun getMarketingStatus(): Observable<out Outcome<String>> {
        return Observable.fromCallable {
            currencyHolder.fiatCurrency
        }
            .switchMap {
                if (it.isEmpty()) {
                    // Nothing stored yet: load the profile, falling back to the default currency
                    Observable.concat(
                        Observable.just(Loading<String>()),
                        getProfile()
                            .map {
                                // Reads the holder again rather than the loaded user, because
                                // getProfile's doOnSuccess has just written the user's fiat
                                // currency there.
                                Success(currencyHolder.fiatCurrency) as Outcome<String>
                            }
                            .onErrorResumeNext {
                                // A failed load still ends in Success. For example, a network
                                // error with nothing stored emits Loading and then Success("USD").
                                Single.just(Success(defaultCurrency))
                            }
                            .toObservable()
                    )
                } else {
                    Observable.just(Success(it))
                }
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
    }

    /**
     * Statuses with no branch keep whatever status the holder already has. It does not reset them.
     */
    private fun mapUserStatus(
        user: User
    ) = when (user.kyc.status) {
        ReviewStatus.COMPLETED -> VerificationStatus.COMPLETE
        ReviewStatus.UNDER_REVIEW -> VerificationStatus.REVIEW
        ReviewStatus.FAILED -> VerificationStatus.FAIL
        ReviewStatus.INCOMPLETE -> VerificationStatus.INCOMPLETE
        else -> kycHolder.kycStatus
    }

    /**
     * Polls the profile right away and then every 4 seconds until a stop condition is seen.
     */
    fun getProfileStatus(
        text: String
    ): Observable<User>? {
        // Shared between the doOnSuccess callback and takeWhile. It is set from a response and
        // read on the next tick, so the stream completes at the tick after the stopping response.
        val polling = AtomicBoolean()
        println("start polling $text")
        return Observable.interval(
            0L,
            4L,
            TimeUnit.SECONDS,
            schedulers.io()
        )
            .takeWhile {
                !polling.get()
            }
            .flatMapSingle {
                // A tick can fire while the previous request is still running. Because of
                // profileCache, both ticks then share one request.
                getProfile()
                    .doOnSuccess {
                        // Polling ends once the IBAN is created or the review has failed
                        when (it.ibanStatus) {
                            IbanStatus.CREATED -> {
                                polling.set(true)
                            }
                            IbanStatus.FORBIDDEN -> {
                                // A forbidden IBAN ends polling only when the review has also
                                // failed. Otherwise polling continues.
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
    ): Single<ApiResponse<VerifyResponse>> {
        return api.changeEmail(
            EmailRequest(
                email = email,
                sendMarketingMaterial = sendMarketingMaterial,
                captcha = captcha
            )
        )
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
    }

    fun requestPhoneVerification(
        phone: String,
        sendMarketingMaterial: Boolean,
        captcha: String?
    ): Single<ApiResponse<VerifyResponse>> {
        return api.changePhone(
            PhoneRequest(
                phone = phone,
                sendMarketingMaterial = sendMarketingMaterial,
                captcha = captcha
            )
        )
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
    }

    fun getCountries(): Single<ApiResponse<List<Country>>> {
        return api.getCountries()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
    }

    fun findCountry(
        code: String
    ): Single<Country> {
        // Fetches the whole country list and keeps the first entry whose code matches exactly.
        // With no match, firstOrError fails the Single with NoSuchElementException.
        return api.getCountries()
            .flatMapObservable {
                it.data.let { Observable.fromIterable(it) }
            }
            .filter {
                it.code == code
            }
            .firstOrError()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
    }

    fun getKycDetails(
        editToken: String,
        kyc2: Boolean
    ): Single<KycAccess> {
        return api.getKycAccessToken(
            editToken,
            kyc2
        )
            .map {
                // A response with no data becomes an error in the Single instead of a null value.
                it.data ?: throw NullPointerException(
                    "Response null"
                )
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
    }

    /**
     * Synchronous read of the value that getProfile last stored, or the value the holder had
     * before any load.
     */
    fun getKycStatus(): VerificationStatus {
        return kycHolder.kycStatus
    }

    fun getProfile(
    ): Single<User> {
        // "user" is the only key used. While its request runs, the stream stored here is reused
        // instead of building a new request; it is removed when the request ends. If two
        // callers race, putIfAbsent keeps whichever stream was stored first, and both callers use
        // that one.
        val cachedFlowable = profileCache["user"]
        if (cachedFlowable != null) {
            return cachedFlowable.cast(User::class.java)
                .firstOrError()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
        }
        // The messenger setup and the user request both have to succeed. The Unit from the setup
        // is dropped, and only the response moves on.
        return Single.zip(
            Completable.fromAction {
                messengerManager.initialize()
            }.toSingle { },
            api.getUserData()
        ) { unit, response ->
            unit to response
        }
            .map {
                it.second.data!!
            }
            .doOnSuccess {
                // The steps below only write to other objects. The user passed downstream is
                // unchanged.
                val userId = it.uuid
                userSubject.accept(it)
                appInfoHolder.setLoggedIn(true)
                currencyHolder.setFiatCurrency(it.fiatCurrency)
                userHolder.setNote(userId)
                // A missing Zero Hash agreement flag is stored as false.
                userHolder.setCardDefault(it.isZhAgreeNeed == true)
                userHolder.setCardHolder(it.email)
                ibanHolder.asset = it.ibanStatus
                kycHolder.setKycStatus(
                    mapUserStatus(
                        it
                    )
                )
                kycHolder.setVerificationStatus(
                    it.kyc.state
                )
                kycHolder.setPhoneNumber(
                    it.phone
                )
                // This maps the verification state and is separate from mapUserStatus, which maps
                // the review status. For example, state UNDER_REVIEW with status COMPLETED stores
                // COMPLETE here, while mapUserStatus stores COMPLETE too. State UNDER_REVIEW with
                // status FAILED still stores COMPLETE here, but FAIL through mapUserStatus.
                kycHolder.setKyc2Status(
                    when (it.kyc.state) {
                        VerificationState.COMPLETED -> VerificationStatus.COMPLETE
                        VerificationState.FAILED -> VerificationStatus.FAIL
                        VerificationState.UNDER_REVIEW -> {
                            if (it.kyc.status == ReviewStatus.UNDER_REVIEW) {
                                VerificationStatus.REVIEW
                            } else {
                                VerificationStatus.COMPLETE
                            }
                        }
                        VerificationState.NEED_EMAIL -> {
                            VerificationStatus.NEED_EMAIL
                        }
                        else -> kycHolder.kycStatus
                    }
                )
                messengerManager.setUserInfo(
                    it
                )
                analyticsManager.setUserId(userId)
                analyticsManager.setUserEmail(it.email)
                // States other than completed or failed send null to analytics.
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
                riskifiedManager.startTracking(
                    it.riskifiedToken
                )
                // The country check is a case-sensitive string compare. "us" with a completed
                // level status enables it even if the state is not completed, while "US" never
                // enables it.
                userHolder.setSaveCard(
                    it.countryCode == "us" &&
                            (it.kyc.state == VerificationState.COMPLETED || it.kyc.levelStatus == KycLevelStatus.COMPLETED)
                )
            }
            .flatMap {
                Single.just(it)
            }
            .toObservable()
            .doFinally { profileCache.remove("user") }
            .cache()
            // One shared request per repository; concurrent callers reuse the cached stream
            .let { flowable ->
                profileCache.putIfAbsent("user", flowable)
                    ?: flowable
            }
            .cast(User::class.java)
            .firstOrError()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
    }

    /**
     * The reads below return what the holders currently store. They make no network calls.
     */
    fun getCard(): PaymentType.Card? {
        return userHolder.getCard()
    }

    fun getCurrency(): String {
        return currencyHolder.fiatCurrency
    }

    fun getCryptoCurrency(): Currency.Crypto {
        // Wraps the stored code without checking that the code is present.
        return Currency.Crypto(currencyHolder.lastCryptoCurrency)
    }

    fun getPaymentType(): PaymentType? {
        return userHolder.getPaymentTypeValue()
    }

    fun getVerificationInfo(): Single<VerificationInfo> {
        return api.getVerificationInfo()
            .map {
                it.data ?: throw NullPointerException(
                    "Response null"
                )
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
    }

    /**
     * Loads how each supported currency is shown (full name, digits, icon) and keeps it where
     * CurrencyResources reads it.
     */
    fun loadCurrencyConfig(): Completable {
        // A response without config leaves the stored selection unchanged, and the Completable
        // still completes.
        return api.getCurrencies()
            .doOnSuccess { response -> response.data?.config?.let { appInfoHolder.selectedCurrency = it } }
            .ignoreElement()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
    }

    fun logOut(): Completable {
        return api.logOut()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
    }

    fun observeKycStatus(): Observable<VerificationStatus> {
        // Bridges the holder's stream. Disposing the returned Observable disposes the inner
        // subscription through setCancellable, and tryOnError drops errors that arrive after the
        // downstream is gone.
        return Observable.create { e -> e.setCancellable(kycHolder.observeKycStatus().subscribe(e::onNext, e::tryOnError, e::onComplete)::dispose) }
    }

    fun observeUser(): Observable<User> {
        // Only delivery moves to the main scheduler. Emissions come from wherever getProfile's
        // doOnSuccess runs.
        return userSubject.observeOn(schedulers.main())
    }

    fun updateCountry(
        country: String
    ): Completable {
        // Only the server is updated here. The local state picks up the new country only on the
        // next getProfile.
        return api.editUser(
            UserEditRequest(country = country)
        )
            .ignoreElement()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
    }

    fun updateCurrency(
        name: String
    ): Completable {
        // The stored currency changes only after the server accepts the edit. A failed request
        // leaves the old value in place.
        return api.editUser(
            UserEditRequest(fiatCurrency = name)
        )
            .doOnSuccess {
                currencyHolder.setFiatCurrency(name)
            }
            .ignoreElement()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
    }

    fun setCryptoCurrency(
        currency: Currency.Crypto
    ) {
        // Only the code is persisted. getCryptoCurrency builds a new Crypto object from it.
        currencyHolder.setCryptoCurrency(
            currency.code
        )
    }

    fun setMarketingEnabled(
        enable: Boolean
    ): Completable {
        // Server-only change with no local copy. The next getProfile brings the server's value
        // back.
        return api.editUser(
            UserEditRequest(sendPromo = enable)
        )
            .ignoreElement()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
    }

    fun setPaymentType(type: PaymentType) {
        // Local only. Nothing is sent to the server, and getPaymentType reads back the stored
        // value.
        userHolder.setPaymentType(type)
    }
}
