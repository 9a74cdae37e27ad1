/*
 * Groups account, profile, currency and verification operations in one class, mostly forwarding to
 * ProfileRepository and returning its Rx Single, Observable or Completable results. Some methods
 * add side effects on success: they store the default currency, the verified email or phone, or
 * the transaction check result in the injected holders. initProfile chains the holder's processing
 * state, checkInitialized and setCurrency, so the currency is written only when there is no
 * processing state and no transactions. tryLogin pairs KYC access with a handler that loads the
 * token again when called.
 */
package app.wallet3

import androidx.annotation.VisibleForTesting
import app.analytics.AnalyticsDispatcher
import app.exchange.VerificationStatus
import app.kyc2.KycAccess
import app.payment2.ProfileRepository
import repository.WalletRepository
import app.prefs.KycHolder
import com.sumsub.sns.core.data.listener.TokenExpirationHandler as SdkTheme
import app.verify.VerifyResponse
import app.wallet2.PaymentFormState
import app.wallet2.WalletSettings
import com.weldano.models.entity.Country
import com.weldano.models.entity.Currency
import com.weldano.models.entity.PaymentType
import com.weldano.models.entity.usercheck.User
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * All state lives in the injected holders and repositories; the class keeps no fields of its own
 * beyond them.
 */
class AccountService(
    private val userHolder: PaymentFormState,
    private val profileRepository: ProfileRepository,
    private val walletRepository: WalletRepository,
    private val analytics: AnalyticsDispatcher,
    private val kycHolder: KycHolder,
    private val appInfoHolder: WalletSettings
) {

    fun getProfileCountries(): Single<List<Country>> =
        profileRepository.getCountries().map { it.data }

    fun getCurrentCountry(code: String) = profileRepository.findCountry(code)

    fun getIsAppDataLoaded() = appInfoHolder.isLoggedIn
    fun getMarketingStatus() = profileRepository.getMarketingStatus()
    fun getProfileStatus(text: String) = profileRepository.getProfileStatus(text)
    fun getRateLimits() = profileRepository.getKycStatus()
    fun getCurrency() = profileRepository.getCurrency()
    fun getUserLimits(): VerificationStatus = profileRepository.getKycStatus()
    fun getProfile() = profileRepository.getProfile()
    fun getUser(): Single<User> = profileRepository.getProfile()
    /**
     * Subscribing sends the same profile request as getUser but drops the User, completing on
     * success and passing any error through.
     */
    fun loadProfile(): Completable = profileRepository.getProfile().ignoreElement()
    fun isAppFlagSet(): Boolean = appInfoHolder.isCurrencySelectorShowed()
    fun getCard() = profileRepository.getCard()
    fun getPaymentType() = profileRepository.getPaymentType()

    /**
     * Each crypto entry of the verification info is wrapped in Currency.Crypto in the same order,
     * and an empty list stays empty.
     */
    fun getCryptoCurrencies(): Single<List<Currency.Crypto>> =
        profileRepository.getVerificationInfo()
            .map { it.cryptos.map { crypto -> Currency.Crypto(crypto) } }

    fun getFiatCurrencies() =
        profileRepository.getVerificationInfo().map {
            it.fiats.map { fiat -> Currency.Fiat(fiat) }
        }

    fun logOut() = profileRepository.logOut()

    /**
     * Loads the KYC access for the user and pairs it with a handler
     * that loads the token again on demand.
     */
    fun tryLogin(email: String, acceptedPolicies: Boolean = false): Single<Pair<KycAccess, SdkTheme>> =
        profileRepository.getKycDetails(email, acceptedPolicies).map {
            // The handler runs the KYC request again with blockingGet, so whatever thread calls it
            // waits until that request finishes.
            it to SdkTheme {
                try {
                    profileRepository.getKycDetails(email, acceptedPolicies).blockingGet().token
                } catch (ex: Throwable) {
                    // Any failure of the reload becomes a null token instead of an exception
                    // thrown out of the handler.
                    null
                }
            }
        }.doOnSuccess {
            // The analytics call runs only after the first load succeeds and only when
            // acceptedPolicies is false; an error skips it.
            if (!acceptedPolicies) {
                analytics.onNetworkChanged()
            }
        }

    /**
     * Stores the default currency and checks whether the profile can be loaded
     */
    fun updateProfile(): Completable =
        profileRepository.getVerificationInfo()
            .doOnSuccess { appInfoHolder.setCurrency(it.defaultCurrency) }
            .zipWith(
                profileRepository.getProfile()
                    .map { true }
                    .onErrorResumeNext { Single.just(false) }
            ) { _, isLoggedIn -> isLoggedIn }
            .ignoreElement()


    /**
     * The holder is read on every access, so nothing is cached here.
     */
    val isVerified: Boolean
        get() = userHolder.isCardSaved()

    fun observeKyc(): Observable<VerificationStatus> = profileRepository.observeKycStatus()

    /**
     * take(1) completes after the first User, while userUpdates keeps emitting later ones.
     */
    fun getUserOnce(): Observable<User> = profileRepository.observeUser().take(1)

    fun userUpdates(): Observable<User> = profileRepository.observeUser()

    fun updateCountry(country: String): Completable = profileRepository.updateCountry(country)

    fun setAppFlag(value: Boolean) {
        appInfoHolder.setLocked(value)
    }

    fun setCurrency(currency: String): Completable = profileRepository.updateCurrency(currency)

    /**
     * Single.just reads the processing state when initProfile is called, not when the Completable
     * is subscribed. Example: with state false and checkInitialized finding transactions, it
     * completes without writing; with state false and no transactions, it calls
     * setCurrency(currency).
     */
    fun initProfile(currency: String): Completable =
        Single.just(userHolder.getProcessingState().value)
            .flatMapCompletable { exists ->
                if (exists) {
                    Completable.complete()
                } else {
                    checkInitialized()
                        .flatMapCompletable { isInit ->
                            if (isInit) Completable.complete()
                            else setCurrency(currency)
                        }
                }
            }

    fun setCrypto(crypto: Currency.Crypto) = profileRepository.setCryptoCurrency(crypto)
    fun getSelectedCrypto() = profileRepository.getCryptoCurrency()

    fun setMarketingEnabled(enable: Boolean): Completable {
        appInfoHolder.setEnabled(true)
        return profileRepository.setMarketingEnabled(enable)
    }

    fun setPaymentType(type: PaymentType) = profileRepository.setPaymentType(type)

    fun requestVerification(
        email: String,
        sendMarketingMaterial: Boolean = false,
        captcha: String? = null
    ): Single<VerifyResponse> =
        profileRepository.requestEmailVerification(email, sendMarketingMaterial, captcha)
            .map {
                // The email is stored only after the request succeeds, so on error the holder
                // keeps its old value.
                userHolder.setCardHolder(email)
                it.data
            }

    fun requestPhoneVerification(
        phone: String,
        sendMarketingMaterial: Boolean = false,
        captcha: String = ""
    ): Single<VerifyResponse> =
        profileRepository.requestPhoneVerification(phone, sendMarketingMaterial, captcha)
            .map {
                // As with the email flow, the phone number reaches kycHolder only on success,
                // before the response data is unwrapped.
                kycHolder.setPhoneNumber(phone)
                it.data
            }

    /** Checks whether the user already has transactions and stores the result */
    @VisibleForTesting
    fun checkInitialized() = walletRepository.getTransactions(2, 0, Currency.Crypto("")).map {
        // True when the returned list holds any transaction; the value is written to userHolder
        // before it is emitted, so initProfile and later readers see the same result.
        val emailExists = it.isNotEmpty()
        userHolder.setLoading(emailExists)
        emailExists
    }

    companion object
}
