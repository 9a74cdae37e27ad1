/*
 * Declares the app's HTTP endpoints as a Retrofit interface: each annotated method maps a path,
 * query parameters, headers and a JSON body to one typed reply. Most calls return an RxJava Single
 * or Completable, so a request runs only when subscribed. The suspend calls return the decoded
 * body directly inside a coroutine. Paths that start with a slash resolve against the host root,
 * and the rest resolve against the base URL's path. Most replies are wrapped in ApiResponse, but
 * the rate calls return TxSide or TxPair bare, and getRates is the one method with a body of its
 * own.
 */
package app.api2

import app.exchange.ApiResponse
import app.exchange.PromoResponse
import app.exchange.Rate2
import app.exchange.ReferralDataResponse
import app.exchange.ReferralTransaction
import app.exchange.TransactionStatusResponse
import app.exchange.ValidateResponse
import app.exchange.WalletAddress
import app.exchange.WithdrawLimit
import app.bindcard.BindCardResponse
import app.bindcard.BindCardsLimitResponse
import app.bindcard.ZeroHashDisclaimerResponse
import app.conversion.UserEditRequest
import app.currency.AccountsResponse
import app.currency.UserLimits
import app.entity.response.TxPair
import app.entity.response.TxSide
import app.iban.BuyProcessResponse
import app.iban.SellProcessResponse
import app.kyc2.KycAccess
import app.payment.BindCardRequest
import app.trade.BuyRequest
import app.trade.SellRequest
import app.trade.WithdrawRequest
import app.verify.VerifyResponse
import api.request.EmailRequest
import api.request.KeyRequest
import api.request.PasswordRequest
import api.request.PersonalDataRequest
import api.request.PhoneRequest
import api.request.SignUpRequest
import api.request.VerifyRequest
import api.request.VerifyWithdrawRequest
import com.weldano.models.entity.Card
import com.weldano.models.entity.Country
import com.weldano.models.entity.IBANWallet
import com.weldano.models.entity.Transaction
import com.weldano.models.entity.response.WalletResponse
import com.weldano.models.entity.response.iban.IbanPage
import com.weldano.models.entity.response.iban.IbanTransaction
import com.weldano.models.entity.usercheck.User
import responses.ConvertResponse
import responses.CurrenciesResponse
import responses.EditUserResponse
import responses.FeeResponse
import responses.PushSettingsResponse
import app.payment.PaymentAlias
import io.reactivex.Completable
import io.reactivex.Single
import withdrawal.ResendAccountResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import java.util.HashMap

/**
 * Retrofit generates the implementation of this interface at runtime, and each method carrying an
 * HTTP annotation becomes one request.
 */
interface ApiService {

    // Auth & user
    @POST("user22/sign-in")
    fun signIn(@Body body: SignUpRequest): Single<ApiResponse<VerifyResponse>>

    /**
     * Both tokens are nullable, and Retrofit leaves out a header whose value is null, so the
     * request can go out with either token, both or neither.
     */
    @POST("user22/sign-in/set-email")
    fun setEmail(
        @Body body: EmailRequest,
        @Header("X-Api-Edit-Token") editToken: String?,
        @Header("X-Api-Token") token: String?,
    ): Single<ApiResponse<VerifyResponse>>

    /**
     * Change-phone and change-email reply with the same VerifyResponse as sign-in, the resend
     * calls and password recovery, so one reply handler can serve all of these calls.
     */
    @POST("user22/change-phone")
    fun changePhone(@Body body: PhoneRequest): Single<ApiResponse<VerifyResponse>>

    @POST("user22/change-email")
    fun changeEmail(@Body body: EmailRequest): Single<ApiResponse<VerifyResponse>>

    @POST("verification/resend")
    fun resendVerification(@Body body: KeyRequest): Single<ApiResponse<VerifyResponse>>

    /**
     * Takes the same KeyRequest body as resendVerification; only the path differs.
     */
    @POST("withdraw/resend")
    fun resendWithdrawal(@Body body: KeyRequest): Single<ApiResponse<VerifyResponse>>

    @POST("account/withdraw/resend")
    fun resendAccountWithdraw(key: String, code: String): Single<ApiResponse<ResendAccountResponse>>

    @POST("user/recover/set-password")
    fun recoverPassword(@Body body: PasswordRequest): Single<ApiResponse<VerifyResponse>>

    @POST("user22/edit")
    fun editUser(@Body body: UserEditRequest): Single<ApiResponse<EditUserResponse>>

    @GET("user22/verification-info") fun getVerificationInfo(): Single<ApiResponse<app.user.VerificationInfo>>
    /**
     * Completable discards the response body, so the subscriber sees only completion or an error.
     */
    @POST("user22/logout") fun logOut(): Completable
    @GET("user22/data")
    fun getUserData(): Single<ApiResponse<User>>

    @POST("user22/sign-in/set-personal-data")
    fun setPersonalData(
        @Body body: PersonalDataRequest,
        @Header("X-Api-Edit-Token") editToken: String?,
    ): Single<ApiResponse<VerifyResponse>>

    /**
     * The header argument is non-null and therefore always sent as X-Api-Token. A null isKyc2
     * drops the kyc2 query parameter, while true or false is sent as the text "true" or "false".
     */
    @GET("user22/kyc-access-token")
    fun getKycAccessToken(
        @Header("X-Api-Token") editToken: String,
        @Query("kyc2") isKyc2: Boolean?
    ): io.reactivex.Single<ApiResponse<KycAccess>>

    /**
     * The map is serialized by the converter as a JSON object body. The reply is
     * PushSettingsResponse itself, not an ApiResponse wrapper.
     */
    @POST("mobile/save_push_settings")
    fun savePushSettings(
        @Header("X-Api-Token") token: String,
        @Body body: Map<String, String?>,
    ): Single<PushSettingsResponse>

    @GET("user22/zero-hash-disclaimer")
    fun getZeroHashDisclaimer(
        @Header("X-Api-Token") token: String?
    ): Single<ApiResponse<ZeroHashDisclaimerResponse>>

    // Exchanges & rates
    @GET("/v1.6/accounts/limits")
    suspend fun getAccountLimits(
        @Query("from") from: String,
        @Query("to") to: String,
        @Query("type") type: String,
        @Query("payment_method") paymentMethod: String,
    ): ApiResponse<UserLimits>

    /**
     * The amount goes out as the caller's text, URL-encoded, so "0.015" reaches the server with no
     * number formatting applied.
     */
    @GET("public/convert")
    fun convertCurrency(
        @Query("from") from: String,
        @Query("to") to: String,
        @Query("type") type: String,
        @Query("amount") amount: String,
    ): Single<ApiResponse<ConvertResponse>>

    /**
     * The reply is a bare TxPair; getRates below maps its from and to sides into a Kotlin Pair.
     */
    @GET("sell/rate-complex")
    fun getSellRateComplex(
        @Query("from") from: String,
        @Query("to") to: String,
        @Query("amount") amount: String,
    )
            : Single<TxPair>

    /** The sell estimate's two quotes, the one with the fee and the one without it, as a pair. */
    fun getRates(from: String, to: String, amount: String): Single<Pair<TxSide, TxSide>> =
        getSellRateComplex(from, to, amount).map { it.from to it.to }

    /**
     * The only difference from getSellRate is the path; is_total is sent as "true" or "false".
     */
    @GET("buy/rate")
    fun getBuyRate(
        @Query("from") from: String,
        @Query("to") to: String,
        @Query("amount") amount: String,
        @Query("is_total") isTotal: Boolean,
    ): Single<TxSide>

    @GET("sell/rate")
    fun getSellRate(
        @Query("from") from: String,
        @Query("to") to: String,
        @Query("amount") amount: String,
        @Query("is_total") isTotal: Boolean,
    ): Single<TxSide>

    @GET("buy/rate-complex")
    fun getBuyRateComplex(
        @Query("from") from: String,
        @Query("to") to: String,
        @Query("amount") amount: String,
    ): Single<TxPair>

    /**
     * This call shares its path with getWalletLimitsByCurrency, but crypto is non-null here, so
     * crypto_currency is always sent. The other method can drop crypto_currency by passing null.
     */
    @GET("wallet/limits")
    fun getWalletLimits(
        @Query("crypto_currency") crypto: String,
        @Query("currency") fiat: String?,
    ): Single<ApiResponse<HashMap<String, HashMap<String, WithdrawLimit>>>>

    @GET("wallet/limits")
    fun getWalletLimitsByCurrency(
        @Query("crypto_currency") cryptoCurrency: String?,
        @Query("currency") fiatCurrency: String?,
    ): Single<ApiResponse<HashMap<String, HashMap<String, WithdrawLimit>>>>

    /**
     * This relative path resolves under the base URL's path. With a base URL ending in api/, it
     * becomes api/accounts/limits, while getAccountLimits' leading slash gives
     * v1.6/accounts/limits at the host root.
     */
    @GET("accounts/limits")
    fun getAccountLimitsFiltered(
        @Query("from") crypto: String,
        @Query("to") fiat: String?,
        @Query("type") type: String?,
        @Query("payment_method") paymentMethod: String,
    ): Single<ApiResponse<HashMap<String, HashMap<String, WithdrawLimit>>>>

    @GET("wallet")
    fun getWallets(
        fiatCurrency: String?,
    ): Single<ApiResponse<HashMap<String, WalletResponse>>>

    @GET("topup/address")
    fun getTopupAddress(@Query("currency") cryptoCurrency: String): Single<ApiResponse<WalletAddress>>

    /**
     * A non-null types list repeats the parameter once per element, as types=a&types=b. With limit
     * 20 and offset 40, the request asks for the third page of 20.
     */
    @GET("transactions")
    fun getTransactions(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("currency") currency: String?,
        @Query("type") type: String?,
        @Query("types") types: List<String>?,
    ): Single<ApiResponse<List<Transaction>>>

    @GET("withdraw/estimate-fee")
    @Headers("Connection-Timeout-Header:60000", "Read-Timeout-Header:60000")
    fun estimateWithdrawFee(
        @Query("currency") crypto: String,
        @Query("fiat_currency") fiat: String?,
        @Query("address") address: String?,
        @Query("amount") amount: Double?,
    ): Single<ApiResponse<FeeResponse>>

    // Sell/Exchange
    fun getRateSimple(
        from: String,
        to: String,
        amount: String,
    ): Single<TxSide>

    @POST("sell")
    fun createSell(@Body body: SellRequest): Single<ApiResponse<TransactionStatusResponse>>

    fun getSellQuote(token: String, sellToken: String): Single<SellProcessResponse>

    fun getTransactionStatusByToken(token: String): Single<TransactionStatusResponse>

    fun getTransactionStatus(transactionId: String): Single<TransactionStatusResponse>

    /**
     * verifyType is URL-encoded and substituted into the path, so a value of "code" posts to
     * withdraw/code.
     */
    @POST("withdraw/{verifyType}")
    fun withdrawWithVerify(
        @Body verifyRequest: VerifyWithdrawRequest,
        @Path("verifyType") verifyType: String,
    ): Single<ApiResponse<TransactionStatusResponse>>

    @POST("withdraw")
    fun createWithdrawal(@Body body: WithdrawRequest): Single<ApiResponse<VerifyResponse>>

    /**
     * Kotlin callers that omit isTotal send is_total=true.
     */
    @GET("withdraw/rate")
    @Headers("Connection-Timeout-Header:60000", "Read-Timeout-Header:60000")
    fun getWithdrawRate(
        @Query("from") from: String,
        @Query("to") to: String,
        @Query("amount") amount: String,
        @Query("is_total") isTotal: Boolean = true,
    ): Single<TxSide>

    @GET("rate")
    fun getExchangeRate(
        @Query("from") from: String,
        @Query("to") to: String,
        @Query("type") type: String,
    ): Single<ApiResponse<Rate2>>

    // Buy/Trade
    @GET("buy/{id}/status")
    fun getTransactions(@Path("id") transactionId: String): Single<ApiResponse<TransactionStatusResponse>>

    @POST("buy")
    fun createBuy(@Body request: BuyRequest): Single<ApiResponse<TransactionStatusResponse>>

    fun getBuyQuote(buyToken: String): Single<BuyProcessResponse>

    /**
     * The id fills the same slot as in the buy status path, and the map is sent as the JSON body.
     */
    @POST("buy/{id}/status/verify-descriptor")
    fun verifyBuyDescriptor(
        @Path("id") transactionId: String,
        @Body body: Map<String, String?>,
    ): Single<ApiResponse<TransactionStatusResponse>>

    // Cards
    @POST("cards/bind")
    fun bindCard(@Body body: BindCardRequest): Single<ApiResponse<BindCardResponse>>

    /**
     * Cards are paged by limit and offset in the same way as getTransactions.
     */
    @GET("cards")
    fun getCards(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): Single<ApiResponse<List<Card>>>

    /**
     * Deletion is a POST, and Completable ignores any reply body.
     */
    @POST("cards/{id}/delete")
    fun deleteCard(@Path("id") cardId: String): Completable

    @GET("cards/limit")
    fun getCardLimit(): Single<ApiResponse<BindCardsLimitResponse>>

    /**
     * Returns the same BindCardResponse as bindCard, so the id from a bind can be used to query
     * its bind status.
     */
    @GET("cards/{id}/bind-status")
    fun getCardBindStatus(@Path("id") cardId: String): Single<ApiResponse<BindCardResponse>>

    // Referral
    @GET("referral")
    fun getReferral(): Single<ApiResponse<ReferralDataResponse>>

    /**
     * Every parameter defaults to null, and a null query parameter is omitted, so
     * getReferralTransactions() sends no query string at all.
     */
    @GET("referral/transactions")
    fun getReferralTransactions(
        @Query("type") type: String? = null,
        @Query("month") month: String? = null,
        @Query("limit") limit: Int? = null,
        @Query("offset") offset: Int? = null,
    ): Single<ApiResponse<List<ReferralTransaction>>>

    // Misc
    @GET("/ext/api.airtable.com/v0/AIRTABLE_BASE_ID/Promos")
    fun getPromos(
        @Query("maxRecords") limit: Int = 20,
        @Query("filterByFormula") filterByFormula: String?,
    ): Single<PromoResponse>

    /**
     * The leading slash makes this path resolve against the host root rather than the base URL's
     * path.
     */
    @POST("/ext/hooks.slack.com/services/SLACK_WEBHOOK_PATH")
    fun sendSlackNotification(@Body body: Map<String, String?>): Completable

    @GET("lib/countries")
    fun getCountries(): Single<ApiResponse<List<Country>>>

    @GET("lib/currencies")
    fun getCurrencies(): Single<ApiResponse<CurrenciesResponse>>

    // Flutterwave validation
    @POST("flutterwave/validate")
    fun validateFlutterwave(
        @Query("payment_id") paymentId: String?,
        @Query("from") otp: String,
    ): Single<ApiResponse<ValidateResponse>>

    // IBAN wallet API
    @POST("/accounts")
    fun createAccount(): Single<ApiResponse<IBANWallet>>

    /**
     * Only success or failure is reported; any reply body is ignored.
     */
    @POST("accounts/intention")
    fun createAccountIntention(): Completable

    fun getIbanWalletList(): Single<ApiResponse<List<IBANWallet>>>

    suspend fun getIbanWallets(): List<IBANWallet>

    /**
     * A suspend call that gets a non-2xx status throws Retrofit's HttpException instead of
     * returning, while the Single calls emit that exception as an error.
     */
    @GET("/v1.6/accounts")
    suspend fun getAccounts(): ApiResponse<List<AccountsResponse>>

    /**
     * Uses the same path as getAccounts, with POST instead of GET, and returns the same wrapped
     * list type.
     */
    @POST("/v1.6/accounts")
    suspend fun createAccounts(): ApiResponse<List<AccountsResponse>>

    /**
     * Every parameter is nullable and omitted when null. The reply is an IbanPage rather than an
     * ApiResponse.
     */
    @GET("/v1.6/accounts/transactions")
    suspend fun getIbanTransactions(
        @Query("offset") offset: Int?,
        @Query("limit") limit: Int?,
        @Query("total") total: Boolean?,
        @Query("types") types: List<String>?,
    ): IbanPage<List<IbanTransaction>>

    @POST
    fun postToUrl(
        @Url url: String,
        @Body body: VerifyRequest,
        @Header("X-Api-Edit-Token") editToken: String?,
    ): Single<ApiResponse<VerifyResponse>>

    // Declared without Retrofit annotations
    fun getPaymentQuote(
        from: String,
        to: String,
        amount: String,
        isTotal: Boolean,
        paymentAlias: PaymentAlias,
    ): io.reactivex.Single<TxSide>

    fun getAliasQuote(
        from: String,
        to: String,
        amount: String,
        isTotal: Boolean,
        paymentAlias: PaymentAlias,
    ): io.reactivex.Single<TxSide>

    /**
     * The two limits come back as a Kotlin Pair, read through first and second.
     */
    fun getCurrencyPair(cryptoCurrency: String, fiatCurrency: String)
            : io.reactivex.Single<Pair<WithdrawLimit, WithdrawLimit>>

}
