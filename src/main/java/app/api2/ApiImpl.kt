/*
 * Exposes the app's backend calls as Rx types: each method hands the fields of its request objects
 * to one of the SDK's service objects inside a coroutine, mostly converts the answer into the
 * app's own models, and lets an error mapper chosen per method replace any failure. The private
 * helpers call and plain carry this path: call wraps the value in an ApiResponse, plain returns it
 * unchanged, and both route errors to the given mapper. deleteCard and createAccountIntention are
 * Completables without any mapper. The extension functions after the class turn SDK verification,
 * card-binding and card objects into the app's models.
 */
package app.api2

import api.request.EmailRequest
import api.request.KeyRequest
import api.request.PasswordRequest
import api.request.PersonalDataRequest
import api.request.PhoneRequest
import api.request.SignUpRequest
import api.request.VerifyRequest
import api.request.VerifyWithdrawRequest
import app.bindcard.BindCardResponse
import app.bindcard.BindCardsLimit
import app.bindcard.BindCardsLimitResponse
import app.bindcard.Redirect
import app.conversion.UserEditRequest
import app.card.format.CardFormat
import app.entity.response.BindCardStatus
import app.entity.response.Card2
import app.entity.response.TxPair
import app.entity.response.TxSide
import app.entity.response.VerificationState
import app.exchange.ApiResponse
import app.exchange.Rate2
import app.exchange.ReferralDataResponse
import app.exchange.ReferralSum
import app.exchange.ReferralTransaction
import app.exchange.TransactionStatusResponse
import app.exchange.ValidateResponse
import app.exchange.WalletAddress
import app.exchange.WithdrawLimit
import app.iban.BuyProcessResponse
import app.iban.SellProcessResponse
import app.kyc2.KycAccess
import app.mapper.mapToTxSide
import app.payment.BindCardRequest
import app.payment.PaymentAlias
import app.trade.BuyRequest
import app.trade.SellRequest
import app.trade.WithdrawRequest
import app.verify.VerifyResponse
import app.models.AppConfig
import com.weldano.models.entity.Card
import com.weldano.models.entity.Country
import com.weldano.models.entity.IBANWallet
import com.weldano.models.entity.ReferralMonth
import com.weldano.models.entity.Transaction
import com.weldano.models.entity.VerifyType
import com.weldano.models.entity.response.FiatBalanceResponse
import com.weldano.models.entity.response.WalletResponse
import com.weldano.models.entity.usercheck.Checks
import com.weldano.models.entity.usercheck.User
import app.entity.response.toResponse
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleSource
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle
import org.joda.time.DateTime
import responses.CurrenciesResponse
import responses.EditUserResponse
import responses.FeeResponse
import responses.PushSettingsResponse
import tracking.SdkConfig
import withdrawal.ResendAccountResponse

/**
 * The calls of the Retrofit ApiService that the app serves through the SDK (SdkConfig over the
 * Ktor client): each runs as a coroutine wrapped in an Rx Single, answers in the ApiResponse
 * envelope with the fixed success codes, and turns the SDK's errors into WeldanoApiException
 * through the error mapper of its result type.
 */
class ApiImpl(val sdk: SdkConfig) {

    // The error mappers only ever signal an error, so their value type never reaches the caller.
    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> call(mapper: (Throwable) -> SingleSource<*>, block: suspend () -> T): Single<ApiResponse<T>> =
        rxSingle { ApiResponse(200000, 200, block()) }.onErrorResumeNext { e: Throwable -> mapper(e) as SingleSource<ApiResponse<T>> }

    /**
     * Like call but without the ApiResponse envelope: used where the block already yields the
     * envelope itself (postToUrl, getExchangeRate, getTopupAddress) or where the caller takes the
     * bare value. The cast only tells the compiler that the mapper's source fits T.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> plain(mapper: (Throwable) -> SingleSource<*>, block: suspend () -> T): Single<T> =
        rxSingle { block() }.onErrorResumeNext { e: Throwable -> mapper(e) as SingleSource<T> }

    // --- auth and profile ---

    fun signIn(body: SignUpRequest): Single<ApiResponse<VerifyResponse>> = call(VerifyErrorMapper) {
        // The SDK's VerificationState comes back as a VerifyResponse through toModel below;
        // failures go through VerifyErrorMapper, the same mapper createWithdrawal uses.
        sdk.getStorage().signUp(body.countryCode, body.phone, body.email, body.refCode, body.captcha).toModel()
    }

    /**
     * Both tokens may be null and go to the SDK as they are.
     */
    fun setEmail(body: EmailRequest, editToken: String?, token: String?): Single<ApiResponse<VerifyResponse>> = call(VerifyErrorMapper2) {
        sdk.getStorage().sendEmail(body.email, editToken, body.sendMarketingMaterial, token).toModel()
    }

    /**
     * Same flow as setEmail for name, birthday and promo consent, with its own error mapper.
     */
    fun setPersonalData(body: PersonalDataRequest, editToken: String?): Single<ApiResponse<VerifyResponse>> = call(VerifyErrorMapper3) {
        sdk.getStorage().sendPersonalData(body.firstName, body.lastName, body.birthDay, body.sendPromo, editToken).toModel()
    }

    /**
     * Asks again for a verification code under an existing key, with the captcha answer.
     */
    fun submitKey(body: KeyRequest): Single<ApiResponse<VerifyResponse>> = call(VerifyErrorMapper4) {
        sdk.getStorage().resendVerifyCode(body.key, body.captcha).toModel()
    }

    /**
     * The key and code from a verification step go along with the new password.
     */
    fun recoverPassword(body: PasswordRequest): Single<ApiResponse<VerifyResponse>> = call(VerifyErrorMapper5) {
        sdk.getStorage().setNewPassword(body.key, body.code, body.password).toModel()
    }

    /**
     * Email and phone changes go through the events API, not storage, and carry the captcha
     * answer.
     */
    fun changeEmail(body: EmailRequest): Single<ApiResponse<VerifyResponse>> = call(ErrorResultMapperVerify) {
        sdk.getEventsApi().changeEmail(body.email, body.sendMarketingMaterial, body.captcha).toModel()
    }

    fun changePhone(body: PhoneRequest): Single<ApiResponse<VerifyResponse>> = call(ErrorResultMapperVerifySecond) {
        sdk.getEventsApi().changePhone(body.phone, body.sendMarketingMaterial, body.captcha).toModel()
    }

    /**
     * The withdrawal's code is sent again through the session API.
     */
    fun resendWithdrawal(body: KeyRequest): Single<ApiResponse<VerifyResponse>> = call(ErrorResultMapperVerifyThird) {
        sdk.getSessionApi().withdrawResend(body.key, body.captcha).toModel()
    }

    /** Verifies a code or a password at [url], the step's address (e.g. "user22/sign-in/verify-phone"). */
    fun postToUrl(url: String, body: VerifyRequest, editToken: String?): Single<ApiResponse<VerifyResponse>> =
        plain(ApiErrorMapperD) { verifyRequestCoroutine(url, this, body, editToken.orEmpty()) }

    /**
     * The arguments to User are positional, so a field added to User has to be slotted in at the
     * same place here.
     */
    fun getUserData(): Single<ApiResponse<User>> = call(UserErrorMapper) {
        val user = sdk.getEventsApi().getAccount()
        // Checks is built from the whole account object, not from single fields.
        User(
            user.uuid, user.firstName, user.lastName, user.firstNameEn, user.lastNameEn, user.birthday, user.email,
            user.ableToUpload, user.ibanStatus, user.referral, user.sendPromo, user.countryCode, user.languageCode,
            user.phone, Checks(user), user.fiatCurrency, user.strongSecurity, user.vip, user.isCardEnabled,
            user.hasPassword, user.riskifiedToken
        )
    }

    fun editUser(body: UserEditRequest): Single<ApiResponse<EditUserResponse>> = call(ErrorResultMapperEditUser) {
        // The fourth argument is always null here, so no value from the request reaches that slot.
        val settings = sdk.getEventsApi().updateSettings(body.fiatCurrency, body.sendPromo, null, body.strongSecurity, body.country)
        EditUserResponse(settings.fiatCurrency, settings.promoEnable, settings.notificationEnable, settings.strongSecurity, settings.country, settings.token)
    }

    fun getKycAccess(editToken: String, isKyc2: Boolean?): Single<ApiResponse<KycAccess>> = call(ErrorResultMapperKycAccess) {
        val access = sdk.getEventsApi().checkKyc(editToken, isKyc2)
        KycAccess(access.userId, access.token, access.applicantId, access.flowName)
    }

    fun savePushSettings(token: String, body: Map<String, String?>): Single<PushSettingsResponse> =
        plain(ErrorResultMapperPushSettings) {
            // Null values are dropped first, which makes the cast to a non-null map hold: {"a" to
            // "1", "b" to null} is sent as {"a" to "1"}. SendNotificationsCall is built with this
            // ApiImpl and the token, then invoked.
            @Suppress("UNCHECKED_CAST")
            SendNotificationsCall(body.filterValues { it != null } as Map<String, String>, this, token)()
        }

    // --- reference data ---

    fun getCountries(): Single<ApiResponse<List<Country>>> = call(CountriesErrorMapper) {
        sdk.getAnalyticsApi().getCards().map { Country(it.name, it.phonePrefix, it.phoneMask, it.code) }
    }

    fun getCurrencies(): Single<ApiResponse<CurrenciesResponse>> = call(CurrenciesErrorMapper) {
        val supported = sdk.getAnalyticsApi().getProfile()
        // A missing displayOptions or icons map stays null; a present one is copied into a new
        // HashMap with its keys kept and each value rebuilt as AppConfig's own type.
        val config = supported.appConfig
        CurrenciesResponse(
            supported.fiat, supported.crypto,
            AppConfig(
                config.base,
                config.displayOptions?.mapValuesTo(HashMap()) { (_, o) -> AppConfig.DisplayOption(o.fullName, o.totalDigits, o.displayDigits) },
                config.icons?.mapValuesTo(HashMap()) { (_, icon) -> AppConfig.Icon(icon.url) }
            )
        )
    }

    /**
     * The block already returns the envelope, hence plain; the rate type goes first, then this
     * ApiImpl, then the pair.
     */
    fun getExchangeRate(from: String, to: String, type: String): Single<ApiResponse<Rate2>> =
        plain(ApiErrorMapperF) { rateRequestCoroutine(type, this, from, to) }

    // --- wallets and limits ---

    fun getWallets(fiatCurrency: String?): Single<ApiResponse<HashMap<String, WalletResponse>>> = call(ErrorResultMapperWallets) {
        // A LinkedHashMap keeps the wallets in the order the SDK returns them while the declared
        // type stays HashMap; a currency listed twice keeps its last entry.
        sdk.getSessionApi().getPairs(fiatCurrency).associateTo(LinkedHashMap()) { wallet ->
            wallet.currency to WalletResponse(
                wallet.currency, wallet.balance, wallet.fiatCurrency, wallet.fiatBalance,
                wallet.fiats.map { FiatBalanceResponse(it.currency, it.balance) }, wallet.percent
            )
        }
    }

    /**
     * WalletAddressCall gets the crypto code and this ApiImpl and yields the envelope itself, so
     * plain is used.
     */
    @Suppress("UNCHECKED_CAST")
    fun getTopupAddress(cryptoCurrency: String): Single<ApiResponse<WalletAddress>> =
        plain(ErrorResultMapperWalletAddress) { WalletAddressCall(cryptoCurrency, this)() as ApiResponse<WalletAddress> }

    /**
     * Same as getWalletLimitsByCurrency except that the crypto code is required here.
     */
    fun getWalletLimits(crypto: String, fiat: String?): Single<ApiResponse<HashMap<String, HashMap<String, WithdrawLimit>>>> =
        getWalletLimitsByCurrency(crypto, fiat)

    fun getWalletLimitsByCurrency(cryptoCurrency: String?, fiatCurrency: String?): Single<ApiResponse<HashMap<String, HashMap<String, WithdrawLimit>>>> =
        call(ErrorResultMapperWithdrawLimits) {
            // Both levels of the SDK's nested map keep their keys; only each innermost limit is
            // wrapped in WithdrawLimit, in fresh HashMaps.
            sdk.getSessionApi().getRates(cryptoCurrency, fiatCurrency).mapValuesTo(HashMap()) { (_, limits) ->
                limits.mapValuesTo(HashMap()) { (_, limit) -> WithdrawLimit(limit) }
            }
        }

    /** The fiat and the crypto limits of a pair, in that order. */
    fun getCurrencyPair(cryptoCurrency: String, fiatCurrency: String): Single<Pair<WithdrawLimit, WithdrawLimit>> =
        plain(ErrorResultMapperWithdrawLimits) {
            // Unlike the other limit calls this goes through the user API's push service and
            // returns a bare Pair, not an envelope.
            val limits = sdk.getUserApi().pushService.getLimits(cryptoCurrency, fiatCurrency)
            WithdrawLimit(limits.fiatLimit) to WithdrawLimit(limits.cryptoLimit)
        }

    fun getTransactions(limit: Int, offset: Int, currency: String?, type: String?, types: List<String>?): Single<ApiResponse<List<Transaction>>> =
        call(TransactionsErrorMapper) {
            // The SDK takes the filters in another order (type, types, limit, offset, currency);
            // each record becomes a Transaction.
            sdk.getSessionApi().getOperations(type, types, limit, offset, currency).map { Transaction(it) }
        }

    fun estimateWithdrawFee(crypto: String, fiat: String?, address: String?, amount: Double?): Single<ApiResponse<FeeResponse>> =
        call(FeeErrorMapper) {
            // Missing fiat and address are sent as empty strings, and the amount as its Double
            // text or empty: 0.5 becomes "0.5", null becomes "".
            val estimate = sdk.component.getWithdrawalFee(crypto, fiat.orEmpty(), address.orEmpty(), amount?.toString().orEmpty())
            // Each fee slot keeps its id, level, fee, fiat amount, who pays, and the estimated
            // time's min and max.
            FeeResponse(estimate.cryptoCurrency, estimate.fiatCurrency, estimate.fees.map {
                FeeResponse.Slot(it.id, it.level, it.fee, it.fiatAmount, it.isPaidByUser, FeeResponse.Time(it.estimatedTime.min, it.estimatedTime.max))
            })
        }

    // --- quotes ---

    fun getBuyRate(from: String, to: String, amount: String, isTotal: Boolean): Single<TxSide> =
        plain(TxSideErrorMapper) { sdk.getUserApi().paymentService.convert(from, to, amount, isTotal) }

    fun getBuyRateComplex(from: String, to: String, amount: String): Single<TxPair> =
        plain(ApiErrorMapperA) { sdk.getUserApi().paymentService.convertComplex(from, to, amount) }

    /**
     * The exchange quote becomes a TxSide through mapToTxSide; failures go through
     * TxSideErrorMapper2, unlike getBuyRate's TxSideErrorMapper.
     */
    fun getSellRate(from: String, to: String, amount: String, isTotal: Boolean): Single<TxSide> =
        plain(TxSideErrorMapper2) { sdk.component.getExchangeQuote(from, to, amount, isTotal).mapToTxSide() }

    fun getSellRateComplex(from: String, to: String, amount: String): Single<TxPair> =
        plain(ApiErrorMapperA) {
            // One quote call gives both sides: from is the rate with the fee and to the rate
            // without it, each mapped to a TxSide.
            val rates = sdk.component.getQuotes(from, to, amount)
            object : TxPair {
                override val from: TxSide = rates.withFee.mapToTxSide()
                override val to: TxSide = rates.withoutFee.mapToTxSide()
            }
        }

    /**
     * No isTotal flag here; the push service's convert takes only the pair and the amount.
     */
    fun getRateSimple(from: String, to: String, amount: String): Single<TxSide> =
        plain(TxSideErrorMapper) { sdk.getUserApi().pushService.convert(from, to, amount) }

    /**
     * Same service call as getBuyRate, with errors routed through TxSideErrorMapper2 instead.
     */
    fun getWithdrawRate(from: String, to: String, amount: String, isTotal: Boolean): Single<TxSide> =
        plain(TxSideErrorMapper2) { sdk.getUserApi().paymentService.convert(from, to, amount, isTotal) }

    /**
     * Quotes a buy through the card service with the payment alias; getAliasQuote below does the
     * same for a sell.
     */
    fun getPaymentQuote(from: String, to: String, amount: String, isTotal: Boolean, paymentAlias: PaymentAlias): Single<TxSide> =
        plain(TxSideErrorMapper) { sdk.getUserApi().cardService.convertBuy(from, to, amount, isTotal, paymentAlias) }

    fun getAliasQuote(from: String, to: String, amount: String, isTotal: Boolean, paymentAlias: PaymentAlias): Single<TxSide> =
        plain(TxSideErrorMapper2) { sdk.getUserApi().cardService.convertSell(from, to, amount, isTotal, paymentAlias) }

    // --- orders ---

    fun createBuy(request: BuyRequest): Single<ApiResponse<TransactionStatusResponse>> = call(ApiErrorMapperI) {
        // The card id, CVV, buy token and the browser and screen details go to the SDK
        // positionally in this order, with the pin and session id last; the status returned is
        // wrapped in TransactionStatusResponse.
        TransactionStatusResponse(
            sdk.getUserApi().paymentService.payByCard(
                request.cardId, request.cvvCard, request.buyToken, request.redirectUrl, request.colorDepth, request.language,
                request.screenHeight, request.screenWidth, request.timezone, request.userAgent, request.javaScriptEnable,
                request.windowHeight, request.windowWidth, request.pin, request.sessionId
            )
        )
    }

    fun createSell(body: SellRequest): Single<ApiResponse<TransactionStatusResponse>> = call(WrappedTransactionStatusErrorMapper) {
        // A sell needs only the card id and the sell token.
        TransactionStatusResponse(sdk.component.submitCardSell(body.cardId, body.sellToken))
    }

    fun createWithdrawal(body: WithdrawRequest): Single<ApiResponse<VerifyResponse>> = call(VerifyErrorMapper) {
        // The SDK answer goes through toResponse and then toModel to reach the VerifyResponse
        // shape the auth steps use.
        sdk.component.withdrawCrypto(body.currency, body.address, body.amount, body.estimateId).toResponse().toModel()
    }

    fun withdrawWithVerify(verifyRequest: VerifyWithdrawRequest, verifyType: String): Single<ApiResponse<TransactionStatusResponse>> =
        call(ApiErrorMapperI) {
            // The verify type is appended to the path: verifyType "phone" targets
            // "withdraw/phone".
            TransactionStatusResponse(sdk.component.verifyTransaction("withdraw/$verifyType", verifyRequest.key, verifyRequest.code))
        }

    fun verifyBuyDescriptor(transactionId: String, body: Map<String, String?>): Single<ApiResponse<TransactionStatusResponse>> =
        call(ApiErrorMapperI) {
            // Only the "code" entry of the body is read; a missing or null code is sent as an
            // empty string.
            TransactionStatusResponse(sdk.getUserApi().paymentService.verifyPayment(transactionId, body["code"].orEmpty()))
        }

    fun getBuyStatus(transactionId: String): Single<ApiResponse<TransactionStatusResponse>> = call(ApiErrorMapperI) {
        // Read through the payment service and enveloped, while getTransaction reads through the
        // push service and returns the bare status.
        TransactionStatusResponse(sdk.getUserApi().paymentService.getTransactionStatus(transactionId))
    }

    fun getTransaction(transactionId: String): Single<TransactionStatusResponse> = plain(TransactionStatusErrorMapper) {
        TransactionStatusResponse(sdk.getUserApi().pushService.getTransactionStatus(transactionId))
    }

    fun getTransactionStatusByToken(token: String): Single<TransactionStatusResponse> = plain(TransactionStatusErrorMapper) {
        TransactionStatusResponse(sdk.getUserApi().pushService.getTransactionByToken(token))
    }

    fun getBuyQuote(buyToken: String): Single<BuyProcessResponse> = plain(ApiErrorMapperJ) {
        // The card service's buy details are returned as they are; getSellQuote does the same for
        // a sell and also takes a token.
        sdk.getUserApi().cardService.getBuyDetails(buyToken)
    }

    fun getSellQuote(token: String, sellToken: String): Single<SellProcessResponse> = plain(ApiErrorMapperJ) {
        sdk.getUserApi().cardService.getSellDetails(token, sellToken)
    }

    fun validateFlutterwave(paymentId: String?, otp: String): Single<ApiResponse<ValidateResponse>> = call(ErrorResultMapperValidate) {
        val result = sdk.getConfigApi().confirmPayment(paymentId, otp)
        // A missing redirect stays null; a present one is wrapped in Redirect.
        ValidateResponse(result.result, result.redirect?.let { Redirect(it) })
    }

    // --- cards ---

    fun bindCard(body: BindCardRequest): Single<ApiResponse<BindCardResponse>> = call(BindCardErrorMapper) {
        // Card data, the redirect address and browser details go positionally to the SDK, ending
        // with the agreement flag; the binding status returned becomes a BindCardResponse through
        // the private toModel below.
        sdk.getConfigApi().payByCard(
            body.holderName, body.number, body.cvc, body.expirationMonth, body.expirationYear, body.redirect, body.colorDepth,
            body.language, body.screenHeight, body.screenWidth, body.timezone, body.userAgent, body.javaScriptEnable,
            body.windowHeight, body.windowWidth, body.pin, body.zhAgree
        ).toModel()
    }

    fun getCardBindStatus(cardId: String): Single<ApiResponse<BindCardResponse>> = call(BindCardErrorMapper2) {
        // Reads one card's binding state and shares the BindCardResponse mapping with bindCard.
        sdk.getConfigApi().getCard(cardId).toModel()
    }

    fun getCards(limit: Int, offset: Int): Single<ApiResponse<List<Card>>> = call(BindCardErrorMapper) {
        // Pages with limit and offset; each Card2 becomes a Card through the private toModel
        // below.
        sdk.getConfigApi().getTransactions(limit, offset).map { it.toModel() }
    }

    /**
     * No error mapper here: a failure reaches the subscriber as the SDK threw it.
     */
    fun deleteCard(cardId: String): Completable = rxCompletable { sdk.getConfigApi().deleteCard(cardId) }

    fun getCardLimit(): Single<ApiResponse<BindCardsLimitResponse>> = call(ErrorResultMapperBindCardsLimit) {
        val limits = sdk.getConfigApi().getLimits().bindings
        BindCardsLimitResponse(BindCardsLimit(limits.count, limits.limit))
    }

    // --- referral ---

    fun getReferral(): Single<ApiResponse<ReferralDataResponse>> = call(ApiErrorMapperH) {
        val info = sdk.getEventsApi().getUserInfo()
        // The referral code, link, count, sum and monthly figures are copied into the app's
        // models.
        ReferralDataResponse(
            info.code, info.url, info.count, ReferralSum(info.sum.total, info.sum.expected),
            info.monthly.map { ReferralMonth(it.month, it.total, it.expected) }
        )
    }

    fun getReferralTransactions(type: String?, month: String?, limit: Int?, offset: Int?): Single<ApiResponse<List<ReferralTransaction>>> =
        call(ApiErrorMapperH) {
            sdk.getEventsApi().getTransactions(type, month, limit, offset).map {
                // createdAt is parsed with DateTime.parse; a text it cannot parse fails the
                // coroutine, so the error goes through ApiErrorMapperH like any other.
                ReferralTransaction(it.id, DateTime.parse(it.createdAt), it.currency, it.amount, it.status)
            }
        }

    // --- IBAN accounts ---

    fun getIbanWalletList(): Single<ApiResponse<List<IBANWallet>>> = call(ErrorResultMapperIbanWallets) { getIbanWallets() }

    /**
     * A suspend function, so coroutine code can read the IBAN aliases directly; getIbanWalletList
     * wraps it for Rx.
     */
    suspend fun getIbanWallets(): List<IBANWallet> =
        sdk.getUserApi().cardService.getAliases().map { IBANWallet(it.iban, it.currency, it.fiatBalance) }

    fun createAccount(): Single<ApiResponse<IBANWallet>> = call(WalletErrorMapper) {
        // A new account reports a balance of 0.0 instead of reading one from the SDK.
        sdk.getUserApi().cardService.getConfig().let { IBANWallet(it.iban, it.currency, 0.0) }
    }

    /**
     * Completes once closeSession returns, with no mapper, as deleteCard does.
     */
    fun createAccountIntention(): Completable = rxCompletable { sdk.getStorage().closeSession() }

    fun resendAccountWithdraw(key: String, code: String): Single<ApiResponse<ResendAccountResponse>> = call(ApiErrorMapperG) {
        ResendAccountResponse(sdk.getUserApi().cardService.getAliasDetails(key, code).status)
    }
}

/** The Retrofit form of a verification step's answer. */
fun VerificationState.toModel(): VerifyResponse =
    VerifyResponse(token, key, codeLength, step?.value, timeout, recipient, editToken, captcha)

/** The step of the verification flow a VerifyType's address names. */
fun VerifyType.toAuthType(): VerificationState.Step? = VerificationState.Step.values().firstOrNull { it.value == url }

private fun BindCardStatus.toModel(): BindCardResponse =
    BindCardResponse(redirect?.let { Redirect(it) }, id, status, next)

/**
 * createdAt is multiplied by 1000 because DateTime takes milliseconds: 60 becomes 60,000 ms after
 * the epoch. The payment system is matched case-insensitively, so "VISA" and "Visa" both give VISA
 * and any other name gives UNKNOWN; a missing bank gives null.
 */
private fun Card2.toModel(): Card = Card(
    getId(), DateTime(createdAt * 1000), getCardNumber(), getCardExpirationMonth(), getCardExpirationYear(),
    when (getPaymentSystem().lowercase()) {
        "visa" -> CardFormat.VISA
        "mastercard" -> CardFormat.MASTERCARD
        else -> CardFormat.UNKNOWN
    },
    bank?.let { Card.Bank(it.title, it.icon, Card.Color(it.color.background, it.color.foreground)) }
)
