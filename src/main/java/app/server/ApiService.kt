/*
 * Declares, as one interface, the suspending operations the app calls for wallets and conversion,
 * history and transactions, payment cards, verification and settings, push registration and KYC
 * status. Every member is a suspend function, so callers must invoke them from a coroutine or from
 * another suspend function. The interface holds no state and fixes no order between calls.
 * Identifiers such as transaction ids, card ids, buy and sell tokens and edit tokens are plain
 * strings that the caller passes in. Every amount parameter is a String rather than a numeric
 * type, so parsing is left to implementations.
 */
package app.server

import app.entity.response.Bindings
import app.entity.response.BindCardStatus
import app.entity.response.Card2
import app.entity.response.Country2
import app.entity.response.CurrencyLimit
import app.entity.response.FlutterwaveValidate
import app.entity.response.HistoryEntry
import app.entity.response.KycStatus2
import app.entity.response.WeldanoUser
import app.entity.response.PaymentMethod
import app.entity.response.PublicRate
import app.entity.response.PushSettingsChangedResponse
import app.entity.response.Rate
import app.entity.response.ReferralTransaction
import app.entity.response.SupportedCurrency
import app.entity.response.TransactionStatus
import app.entity.response.UserReferralInfo
import app.entity.response.UserSettings
import app.entity.response.VerifyResponse
import app.entity.response.ZendeskVerify
import app.entity.response.EstimateWithdrawFee
import app.iban.BuyProcessResponse
import app.iban.IbanAccount
import app.iban.IbanCreate
import app.iban.IbanWithdrawalVerifyResponse
import app.iban.SellProcessResponse
import app.rate.BuyRate
import app.rate.ComplexRate
import app.rate.ValreNorRate
import app.rate.ZenteDorRate
import app.rate.ElviRixRate
import app.rate.OrderQuote
import app.rate.SellRate
import app.transaction.TransactionType
import app.payment.PaymentAlias

/**
 * Implementations supply all behaviour. Overrides inherit the default values declared on verify
 * and cannot redeclare them.
 */
interface ApiService {
    /* Кошельки и Конвертация */

    suspend fun getWallets(): List<Country2>

    suspend fun getBalances(): SupportedCurrency

    suspend fun getDepositAddress(
        currency: String,
    ): String

    /**
     * Needs the destination address and amount as well as the crypto and fiat currencies, so a fee
     * estimate is requested for one concrete withdrawal rather than for a currency alone.
     */
    suspend fun getWithdrawalFee(
        currency: String,
        fiatCurrency: String,
        address: String,
        amount: String
    ): EstimateWithdrawFee

    /**
     * estimateId is nullable, so a withdrawal can be requested with or without an id. The result
     * is a VerifyResponse, not a TransactionStatus.
     */
    suspend fun withdrawCrypto(
        currency: String,
        address: String,
        amount: String,
        estimateId: String?
    ): VerifyResponse

    /**
     * Takes the same three arguments as getRates, but the ComplexRate wrapper here is
     * parameterised with SellRate instead of BuyRate.
     */
    suspend fun getQuotes(
        from: String,
        to: String,
        amount: String
    ): ComplexRate<SellRate>

    suspend fun getRates(
        from: String,
        to: String,
        amount: String
    ): ComplexRate<BuyRate>

    /**
     * Returns a single BuyRate rather than a ComplexRate wrapper. isTotal is required here, while
     * createPaymentOrder and createPaymentPreview take it as nullable.
     */
    suspend fun getQuoteDetails(
        from: String,
        to: String,
        amount: String,
        isTotal: Boolean
    ): BuyRate

    suspend fun getConversionPreview(
        from: String,
        to: String,
        amount: String
    ): ValreNorRate

    /**
     * Same arguments as getOrderQuote; only the result type differs, SellRate here and OrderQuote
     * there.
     */
    suspend fun getExchangeQuote(
        from: String,
        to: String,
        amount: String,
        isTotal: Boolean
    ): SellRate

    suspend fun getOrderQuote(
        from: String,
        to: String,
        amount: String,
        isTotal: Boolean
    ): OrderQuote

    /* История и Транзакции */

    suspend fun listTransactions(
        type: String?,
        types: List<String>?,
        limit: Int?,
        offset: Int?,
        currency: String?
    ): List<HistoryEntry>

    /**
     * getTransaction, cancelTransaction and confirmTransaction all take a transaction id and
     * return TransactionStatus. Confirmation also needs a code.
     */
    suspend fun getTransaction(
        transactionId: String
    ): TransactionStatus

    suspend fun cancelTransaction(
        transactionId: String
    ): TransactionStatus

    suspend fun confirmTransaction(
        transactionId: String,
        code: String
    ): TransactionStatus

    /**
     * paymentId may be null while otp is required. The result type is FlutterwaveValidate, not
     * TransactionStatus.
     */
    suspend fun confirmPaymentOtp(
        paymentId: String?,
        otp: String
    ): FlutterwaveValidate

    suspend fun getMonthlyReports(
        type: String?,
        month: String?,
        limit: Int?,
        offset: Int?
    ): List<ReferralTransaction>

    /**
     * Looks up by a token rather than a transaction id, yet returns the same TransactionStatus
     * type as getTransaction.
     */
    suspend fun getOrder(
        token: String
    ): TransactionStatus

    /**
     * limit and offset are required here, unlike the nullable paging arguments of
     * listTransactions.
     */
    suspend fun getRecentActivity(
        limit: Int,
        offset: Int,
    ): List<Card2>


    /* Платежи и Карты */

    suspend fun addCard(
        holderName: String,
        number: String,
        cvv: String,
        expirationMonth: String,
        expirationYear: String,
        redirectUrl: String,
        colorDepth: Int,
        language: String,
        screenHeight: Int,
        screenWidth: Int,
        timezone: Int,
        userAgent: String,
        javaScriptEnable: Boolean,
        windowHeight: Int,
        windowWidth: Int,
        pin: String?,
        zhAgree: Boolean?
    ): BindCardStatus

    /**
     * Besides card, cvv and buyToken, it carries the same browser-style fields as addCard: colour
     * depth, screen and window size, timezone, user agent and the JavaScript flag. pin and
     * sessionId are nullable.
     */
    suspend fun submitCardBuy(
        cardId: String,
        cvv: String,
        buyToken: String,
        redirectUrl: String,
        colorDepth: Int,
        language: String,
        screenHeight: Int,
        screenWidth: Int,
        timezone: Int,
        userAgent: String,
        javaScriptEnable: Boolean,
        windowHeight: Int,
        windowWidth: Int,
        pin: String?,
        sessionId: String?
    ): TransactionStatus

    /**
     * Needs only the card id and sell token, without the cvv and device fields that submitCardBuy
     * requires.
     */
    suspend fun submitCardSell(
        cardId: String,
        sellToken: String
    ): TransactionStatus

    /**
     * Returns Unit, so the caller gets no result to inspect.
     */
    suspend fun removeCard(
        cardId: String
    )

    suspend fun getCard(
        cardId: String
    ): BindCardStatus

    suspend fun getPaymentCards(): Bindings

    /**
     * fiatCurrency is nullable, so the list can be requested without naming a currency.
     */
    suspend fun getPaymentMethods(
        fiatCurrency: String?
    ): List<PaymentMethod>

    /**
     * Takes the same arguments as createPaymentPreview, but returns ZenteDorRate where the preview
     * returns ElviRixRate.
     */
    suspend fun createPaymentOrder(
        from: String,
        to: String,
        amount: String,
        isTotal: Boolean?,
        paymentAlias: PaymentAlias
    ): ZenteDorRate

    suspend fun createPaymentPreview(
        from: String,
        to: String,
        amount: String,
        isTotal: Boolean?,
        paymentAlias: PaymentAlias
    ): ElviRixRate

    /* Верификация и Настройки */

    suspend fun verify(
        endpoint: String,
        key: String?,
        code: String? = null,
        editToken: String? = null,
        password: String? = null,
        token: String? = null,
        newPassword: String? = null,
        captcha: String? = null
    ): VerifyResponse

    /**
     * Unlike verify, every argument is required and the result is a TransactionStatus rather than
     * a VerifyResponse.
     */
    suspend fun verifyTransaction(
        endpoint: String,
        key: String,
        code: String
    ): TransactionStatus

    /**
     * captcha is nullable here and in sendEmailCode, resendVerificationCode, requestPasswordReset
     * and signUp.
     */
    suspend fun requestPhoneVerification(
        phone: String,
        sendMarketingMaterial: Boolean,
        captcha: String?
    ): VerifyResponse

    suspend fun sendEmailCode(
        email: String,
        sendMarketingMaterial: Boolean,
        captcha: String?
    ): VerifyResponse

    suspend fun resendVerificationCode(
        key: String,
        captcha: String?
    ): VerifyResponse

    suspend fun requestPasswordReset(
        key: String,
        captcha: String?
    ): VerifyResponse

    /**
     * Takes no captcha, only the key, the code and the new password.
     */
    suspend fun resetPassword(
        verificationKey: String,
        verificationCode: String,
        newPassword: String
    ): VerifyResponse

    /**
     * Every argument is nullable, so the signature itself does not force a phone or an email to be
     * supplied.
     */
    suspend fun signUp(
        countryCode: String?,
        phone: String?,
        email: String?,
        refCode: String?,
        captcha: String?
    ): VerifyResponse

    /**
     * Returns ZendeskVerify, while updateSettings returns UserSettings.
     */
    suspend fun getSettings(): ZendeskVerify

    /**
     * All fields are nullable, so a call can carry any subset of them.
     */
    suspend fun updateSettings(
        fiatCurrency: String?,
        promoEnable: Boolean?,
        notificationEnable: Boolean?,
        strongSecurity: Boolean?,
        country: String?
    ): UserSettings

    /**
     * editToken is nullable while the name, birth date and promo flag are required.
     */
    suspend fun updateProfile(
        firstName: String,
        lastName: String,
        birthDay: String,
        promoEnable: Boolean,
        editToken: String?
    ): VerifyResponse

    suspend fun updateEmail(
        email: String,
        editToken: String?,
        sendMarketingMaterial: Boolean,
        token: String?
    ): VerifyResponse

    suspend fun getAccountSummary(): WeldanoUser

    suspend fun logout()

    /**
     * Both currencies and the TransactionType are required, and one Rate comes back for the pair.
     */
    suspend fun getPairLimits(
        from: String,
        to: String,
        type: TransactionType
    ): Rate

    /**
     * A lookup needs two String keys, as in result[a]?.get(b), and either step can give null. All
     * three filters are nullable.
     */
    suspend fun getPrices(
        cryptoCurrency: String?,
        fiatCurrency: String?,
        type: TransactionType?
    ): HashMap<String, HashMap<String, CurrencyLimit>>

    suspend fun getUserLimits(): UserReferralInfo

    /* Push */

    suspend fun registerDevice(
        token: String,
        idfa: String,
        isPushAllowed: Boolean,
        requestUrl: String
    ): PushSettingsChangedResponse

    /**
     * Same inputs as getPairLimits plus an amount, but here the type comes before the amount and a
     * PublicRate is returned.
     */
    suspend fun getOrderPreview(
        from: String,
        to: String,
        type: TransactionType,
        amount: String
    ): PublicRate

    suspend fun getSupportedAssets(): List<IbanAccount>


    /**
     * Takes a key and code like verifyTransaction, but returns IbanWithdrawalVerifyResponse.
     */
    suspend fun verifyKey(
        key: String,
        code: String
    ): IbanWithdrawalVerifyResponse

    suspend fun getBuyOrder(
        buyToken: String
    ): BuyProcessResponse

    suspend fun getAvailableFunds(): IbanCreate

    /**
     * Takes both a token and a sellToken, while getBuyOrder needs only a buyToken.
     */
    suspend fun getSellStatus(
        token: String,
        sellToken: String
    ): SellProcessResponse

    // --- KYC ---

    suspend fun getKycStatus(
        editToken: String,
        isKyc2: Boolean?
    ): KycStatus2


}
