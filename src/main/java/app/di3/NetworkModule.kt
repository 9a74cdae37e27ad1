/*
 * Builds the ApiService that the app uses for network calls as a hand-written object that routes
 * each method to one of two backends. Most methods forward to an ApiImpl, which createApiImpl
 * constructs from the tracking SdkConfig. The rest forward to a Retrofit-generated implementation
 * of the same ApiService interface, created lazily from the shared OkHttpClient and Gson. Callers
 * see a single interface and cannot tell which backend serves a call, and the Retrofit instance
 * costs nothing until one of its routed methods is first invoked.
 */
package app.di3

import api.request.EmailRequest
import api.request.KeyRequest
import api.request.PasswordRequest
import api.request.PersonalDataRequest
import api.request.PhoneRequest
import api.request.SignUpRequest
import api.request.VerifyRequest
import api.request.VerifyWithdrawRequest
import app.api2.ApiImpl
import app.api2.ApiService
import app.conversion.UserEditRequest
import app.payment.BindCardRequest
import app.trade.BuyRequest
import app.trade.SellRequest
import app.trade.WithdrawRequest
import com.google.gson.Gson
import okhttp3.OkHttpClient
import app.payment.PaymentAlias
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import app.server.ServerAddress
import retrofit2.converter.gson.GsonConverterFactory
import tracking.SdkConfig

object NetworkModule {

    /**
     * The returned object captures all three dependencies. okHttpClient and gson are only touched
     * when the lazy Retrofit service is first built, so their interceptors and adapters apply only
     * to Retrofit-routed calls. apiImpl is used directly.
     */
    fun createApiService(
        okHttpClient: OkHttpClient,
        gson: Gson,
        apiImpl: ApiImpl
    ): ApiService {
        // The anonymous object implements ApiService itself, while the lazy value is a Retrofit
        // proxy of the same interface. Every override must therefore be written out explicitly and
        // point at the right backend, and any abstract method added to ApiService needs a matching
        // override here.
        return object : ApiService {
            // Retrofit service, built on first use
            private val lazyApi = lazy {
                // Kotlin's default lazy is synchronized, so concurrent first calls build the
                // service only once. ServerAddress.apiUrl is read at that moment, not when
                // createApiService runs. The RxJava2 adapter lets interface methods return Rx
                // types, and the Gson converter reuses the registered deserializers.
                Retrofit.Builder()
                    .baseUrl(ServerAddress.apiUrl)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService::class.java)
            }
            /**
             * This is a getter rather than a stored property, so reading it inside an override
             * triggers the lazy build on the first Retrofit-routed call instead of at object
             * creation.
             */
            private val apiService get() = lazyApi.value

            // Most calls are delegated to ApiImpl
            override fun signIn(body: SignUpRequest) = apiImpl.signIn(body)
            override fun setEmail(body: EmailRequest, editToken: String?, token: String?) = apiImpl.setEmail(body, editToken, token)
            override fun setPersonalData(body: PersonalDataRequest, editToken: String?) = apiImpl.setPersonalData(body, editToken)
            override fun bindCard(body: BindCardRequest) = apiImpl.bindCard(body)
            override fun getCardBindStatus(cardId: String) = apiImpl.getCardBindStatus(cardId)
            /**
             * The interface and ApiImpl use different names in several places: resendVerification
             * goes to submitKey, getTransactionStatus goes to getTransaction, and
             * getKycAccessToken goes to getKycAccess.
             */
            override fun resendVerification(body: KeyRequest) = apiImpl.submitKey(body)
            override fun recoverPassword(body: PasswordRequest) = apiImpl.recoverPassword(body)
            override fun changeEmail(body: EmailRequest) = apiImpl.changeEmail(body)
            override fun changePhone(body: PhoneRequest) = apiImpl.changePhone(body)
            override fun getUserData() = apiImpl.getUserData()
            override fun deleteCard(cardId: String) = apiImpl.deleteCard(cardId)
            override fun getCardLimit() = apiImpl.getCardLimit()
            override fun getCurrencies() = apiImpl.getCurrencies()
            override fun getExchangeRate(from: String, to: String, type: String) = apiImpl.getExchangeRate(from, to, type)
            override fun getWalletLimitsByCurrency(cryptoCurrency: String?, fiatCurrency: String?) = apiImpl.getWalletLimitsByCurrency(cryptoCurrency, fiatCurrency)
            override fun editUser(body: UserEditRequest) = apiImpl.editUser(body)
            override fun resendWithdrawal(body: KeyRequest) = apiImpl.resendWithdrawal(body)
            override fun getCards(limit: Int, offset: Int) = apiImpl.getCards(limit, offset)
            override fun getTransactionStatus(transactionId: String) = apiImpl.getTransaction(transactionId)
            override fun getKycAccessToken(editToken: String, isKyc2: Boolean?) = apiImpl.getKycAccess(editToken, isKyc2)
            override fun getCountries() = apiImpl.getCountries()
            override fun getWallets(fiatCurrency: String?) = apiImpl.getWallets(fiatCurrency)
            override fun getTransactions(limit: Int, offset: Int, currency: String?, type: String?, types: List<String>?) = apiImpl.getTransactions(limit, offset, currency, type, types)
            override fun getPaymentQuote(from: String, to: String, amount: String, isTotal: Boolean, paymentAlias: PaymentAlias) = apiImpl.getPaymentQuote(from, to, amount, isTotal, paymentAlias)
            override fun getAliasQuote(from: String, to: String, amount: String, isTotal: Boolean, paymentAlias: PaymentAlias) = apiImpl.getAliasQuote(from, to, amount, isTotal, paymentAlias)
            override fun getReferral() = apiImpl.getReferral()
            override fun getReferralTransactions(type: String?, month: String?, limit: Int?, offset: Int?) = apiImpl.getReferralTransactions(type, month, limit, offset)
            /**
             * This getTransactions overload takes a single id and returns ApiImpl.getBuyStatus,
             * unlike the paged getTransactions above, which keeps its name.
             */
            override fun getTransactions(transactionId: String) = apiImpl.getBuyStatus(transactionId)
            override fun getTransactionStatusByToken(token: String) = apiImpl.getTransactionStatusByToken(token)
            override fun getIbanWalletList() = apiImpl.getIbanWalletList()
            override fun getRateSimple(from: String, to: String, amount: String) = apiImpl.getRateSimple(from, to, amount)
            override fun getBuyRate(from: String, to: String, amount: String, isTotal: Boolean) = apiImpl.getBuyRate(from, to, amount, isTotal)
            override fun getBuyRateComplex(from: String, to: String, amount: String) = apiImpl.getBuyRateComplex(from, to, amount)
            override fun getSellRate(from: String, to: String, amount: String, isTotal: Boolean) = apiImpl.getSellRate(from, to, amount, isTotal)
            override fun getSellRateComplex(from: String, to: String, amount: String) = apiImpl.getSellRateComplex(from, to, amount)
            override fun getCurrencyPair(cryptoCurrency: String, fiatCurrency: String) = apiImpl.getCurrencyPair(cryptoCurrency, fiatCurrency)
            override fun estimateWithdrawFee(crypto: String, fiat: String?, address: String?, amount: Double?) = apiImpl.estimateWithdrawFee(crypto, fiat, address, amount)
            override fun getWithdrawRate(from: String, to: String, amount: String, isTotal: Boolean) = apiImpl.getWithdrawRate(from, to, amount, isTotal)
            override fun createBuy(request: BuyRequest) = apiImpl.createBuy(request)
            override fun getBuyQuote(buyToken: String) = apiImpl.getBuyQuote(buyToken)
            override fun getSellQuote(token: String, sellToken: String) = apiImpl.getSellQuote(token, sellToken)
            override fun validateFlutterwave(paymentId: String?, otp: String) = apiImpl.validateFlutterwave(paymentId, otp)
            override fun verifyBuyDescriptor(transactionId: String, body: Map<String, String?>) = apiImpl.verifyBuyDescriptor(transactionId, body)
            override fun getWalletLimits(crypto: String, fiat: String?) = apiImpl.getWalletLimits(crypto, fiat)
            override fun getTopupAddress(cryptoCurrency: String) = apiImpl.getTopupAddress(cryptoCurrency)
            override fun createAccount() = apiImpl.createAccount()
            override fun createAccountIntention() = apiImpl.createAccountIntention()
            override fun resendAccountWithdraw(key: String, code: String) = apiImpl.resendAccountWithdraw(key, code)
            override fun withdrawWithVerify(verifyRequest: VerifyWithdrawRequest, verifyType: String) = apiImpl.withdrawWithVerify(verifyRequest, verifyType)
            /**
             * Suspend overrides must stay suspend to match the interface. This one awaits ApiImpl,
             * while the later suspend calls go to Retrofit.
             */
            override suspend fun getIbanWallets() = apiImpl.getIbanWallets()
            override fun createWithdrawal(body: WithdrawRequest) = apiImpl.createWithdrawal(body)
            override fun createSell(body: SellRequest) = apiImpl.createSell(body)
            override fun postToUrl(url: String, body: VerifyRequest, editToken: String?) = apiImpl.postToUrl(url, body, editToken)
            override fun savePushSettings(token: String, body: Map<String, String?>) = apiImpl.savePushSettings(token, body)
            /**
             * From here to the end of the object, every call goes to the Retrofit service and
             * builds it on first use.
             */
            override fun sendSlackNotification(body: Map<String, String?>) = apiService.sendSlackNotification(body)
            override fun getZeroHashDisclaimer(token: String?) = apiService.getZeroHashDisclaimer(token)
            override fun getVerificationInfo() = apiService.getVerificationInfo()
            override fun logOut() = apiService.logOut()

            // Calls served by the Retrofit service
            override suspend fun getAccounts() = apiService.getAccounts()
            override suspend fun createAccounts() = apiService.createAccounts()
            override suspend fun getIbanTransactions(offset: Int?, limit: Int?, total: Boolean?, types: List<String>?) =
                apiService.getIbanTransactions(offset, limit, total, types)
            override suspend fun getAccountLimits(from: String, to: String, type: String, paymentMethod: String) =
                apiService.getAccountLimits(from, to, type, paymentMethod)
            /**
             * Unlike the suspend calls around them, getAccountLimitsFiltered and convertCurrency
             * are plain functions, so their return types come straight from the Retrofit interface
             * declarations.
             */
            override fun getAccountLimitsFiltered(crypto: String, fiat: String?, type: String?, paymentMethod: String) =
                apiService.getAccountLimitsFiltered(crypto, fiat, type, paymentMethod)
            override fun convertCurrency(from: String, to: String, type: String, amount: String) =
                apiService.convertCurrency(from, to, type, amount)

            override fun getPromos(limit: Int, filterByFormula: String?) = apiService.getPromos(limit, filterByFormula)
        }
    }

    /**
     * ApiImpl is built only from the SdkConfig and does nothing else here. It must be passed to
     * createApiService before it can serve the forwarded calls.
     */
    fun createApiImpl(sdkConfig: SdkConfig): ApiImpl {
        return ApiImpl(sdkConfig)
    }
}
