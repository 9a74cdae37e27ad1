package app.wallet3

import androidx.annotation.VisibleForTesting
import app.analytics.AnalyticsDispatcher
import app.exchange.VerificationStatus
import app.kyc2.KycAccess
import app.payment2.ProfileRepository
import app.payment2.WalletRepository
import app.prefs.KycHolder
import com.sumsub.sns.core.data.listener.TokenExpirationHandler as SdkTheme
import app.verify.VerifyResponse
import app.wallet2.PaymentFormState
import app.wallet2.WalletSettings
import com.weldano.models.entity.Country
import com.weldano.models.entity.Currency
import com.weldano.models.entity.PaymentType
import com.weldano.models.entity.usercheck.User
import kh.b_2
import kh.l_2
import kh.q_2

class AccountService(
    private val userHolder: PaymentFormState,
    private val profileRepository: ProfileRepository,
    private val walletRepository: WalletRepository,
    private val analytics: AnalyticsDispatcher,
    private val kycHolder: KycHolder,
    private val appInfoHolder: WalletSettings
) {

    /**
     * Only the data list of the countries response is passed on.
     */
    fun getProfileCountries(): q_2<List<Country>> =
        profileRepository.getCountriesList().y { it.data }

    fun getCurrentCountry(code: String) = profileRepository.getCountry(code)

    fun getIsAppDataLoaded() = appInfoHolder.getIsAppDataLoaded()
    fun getMarketingStatus() = profileRepository.getMarketingStatus()
    fun getProfileStatus(text: String) = profileRepository.getProfileStatus(text)
    fun getRateLimits() = profileRepository.getLimitStatus()
    fun getCurrency() = profileRepository.getCurrency()
    fun getProfile() = profileRepository.getProfile()
    fun getCard() = profileRepository.getCard()
    fun getPaymentType() = profileRepository.getPaymentType()

    fun getCryptoCurrencies(): q_2<List<Currency.Crypto>> =
        profileRepository.getVerificationInfo()
            .y { it.cryptos.map { crypto -> Currency.Crypto(crypto) } }

    fun getFiatCurrencies() =
        profileRepository.getVerificationInfo().y {
            it.fiats.map { fiat -> Currency.Fiat(fiat) }
        }

    fun logOut() = profileRepository.logOut()

    /**
     * Loads the KYC access for the user and pairs it with a handler
     * that loads the token again on demand.
     */
    fun tryLogin(email: String, acceptedPolicies: Boolean = false): q_2<Pair<KycAccess, SdkTheme>> =
        profileRepository.getKycDetails(email, acceptedPolicies).y {
            // The handler repeats the KYC request with the same email and policy flag each time it
            // is asked for a token.
            it to SdkTheme {
                try {
                    profileRepository.getKycDetails(email, acceptedPolicies).c().token
                } catch (ex: Throwable) {
                    // Any failure while reloading becomes a null token, so the handler never
                    // throws to its caller.
                    null
                }
            }
        }.o {
            // Analytics are notified only when policies were not accepted.
            if (!acceptedPolicies) {
                analytics.onNetworkChanged()
            }
        }

    /**
     * Stores the default currency and checks whether the profile can be loaded
     */
    fun updateProfile(): b_2 =
        profileRepository.getVerificationInfo()
            .o { appInfoHolder.setCurrency(it.defaultCurrency) }
            .Q(
                profileRepository.getProfile()
                    .y { true }
                    .B { q_2.x(false) }
            ) { _, isLoggedIn -> isLoggedIn }
            .w()


    val isVerified: Boolean
        get() = userHolder.isCardSaved

    fun observeKyc(): l_2<VerificationStatus> = profileRepository.tryGetUser()

    fun getUserOnce(): l_2<User> = profileRepository.tryGetUserOnce().x()

    fun updateCountry(country: String): b_2 = profileRepository.updateCountry(country)

    fun setAppFlag(value: Boolean) {
        appInfoHolder.setAppFlag(value)
    }

    fun setCurrency(currency: String): b_2 = profileRepository.updateCurrency(currency)

    /**
     * The currency is set only when there is no processing state and no transactions are found;
     * either condition leaves the profile unchanged.
     */
    fun initProfile(currency: String): b_2 =
        q_2.x(userHolder.processingState.value)
            .s { exists ->
                if (exists) {
                    b_2.f()
                } else {
                    checkInitialized()
                        .s { isInit ->
                            if (isInit) b_2.f()
                            else setCurrency(currency)
                        }
                }
            }

    fun setCrypto(crypto: Currency.Crypto) = profileRepository.setCrypto(crypto)

    fun setBiometricStatus(enable: Boolean): b_2 {
        appInfoHolder.setBiometricStatus(true)
        return profileRepository.updateMarketingStatus(enable)
    }

    fun setPaymentType(type: PaymentType) = profileRepository.setPaymentType(type)

    fun requestVerification(
        email: String,
        sendMarketingMaterial: Boolean = false,
        captcha: String? = null
    ): q_2<VerifyResponse> =
        profileRepository.requestVerification(email, sendMarketingMaterial, captcha)
            .y {
                // The email is recorded as card holder while the response is mapped, before its
                // data is returned.
                userHolder.setCardHolder(email)
                it.data
            }

    fun requestPhoneVerification(
        phone: String,
        sendMarketingMaterial: Boolean = false,
        captcha: String = ""
    ): q_2<VerifyResponse> =
        profileRepository.requestPhoneVerification(phone, sendMarketingMaterial, captcha)
            .y {
                // The phone is stored while the response is mapped, before its data is returned.
                kycHolder.setPhone(phone)
                it.data
            }

    /** Checks whether the user already has transactions and stores the result */
    @VisibleForTesting
    fun checkInitialized() = walletRepository.getTransactions(2, 0, Currency.Crypto("")).y {
        // Any transaction at all counts as initialized, and the same flag is stored as the loading
        // state before it is returned.
        val emailExists = it.isNotEmpty()
        userHolder.setLoading(emailExists)
        emailExists
    }

    companion object
}
