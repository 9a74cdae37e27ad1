/*
 * Wraps an ApiService so every request reaches the wrapped service. For four account-changing
 * calls, it also removes the keyValueStorage entry named by the key field of the returned
 * VerifyResponse. Control goes from the caller to api, then the result passes through
 * evictCachedKey, which runs only once the delegate's suspend call has returned normally. The only
 * state is the two constructor collaborators, and the class mutates neither itself, so its methods
 * need no particular call order.
 */
package api

import app.entity.response.Card2
import app.entity.response.Country2
import app.entity.response.EstimateWithdrawFee
import app.entity.response.KycStatus2
import app.entity.response.PaymentMethod
import app.entity.response.TransactionStatus
import app.entity.response.WeldanoUser
import app.entity.response.UserReferralInfo
import app.entity.response.VerifyResponse
import app.rate.BuyRate
import app.rate.OrderQuote
import app.server.ApiService
import app.transaction.TransactionType
import app.payment.PaymentAlias
import storage.KeyValueStorage

/**
 * Decorator over ApiService that forwards every call to the wrapped api unchanged. Only signUp,
 * updateProfile, updateEmail and resetPassword also touch keyValueStorage, after the delegate
 * returns.
 */
class CacheInvalidatingApi(
    private val api: ApiService,
    private val keyValueStorage: KeyValueStorage,
) : ApiService {

    /**
     * Extension on the delegate's response that removes the storage entry named by key, or does
     * nothing when key is null. It gives back the same response so it can be chained directly onto
     * a delegate call without a temporary variable.
     */
    private fun VerifyResponse.evictCachedKey(): VerifyResponse {
        key?.let { keyValueStorage.remove(it) }
        // Returning this rather than building a new response keeps the caller's result identical
        // to what the delegate produced.
        return this
    }

    /**
     * Eviction runs only after api.signUp returns; if the delegate throws, the exception
     * propagates and storage is left unchanged. Example: a response whose key is "k1" removes
     * entry "k1" before being handed back.
     */
    override suspend fun signUp(
        countryCode: String?,
        phone: String?,
        email: String?,
        refCode: String?,
        captcha: String?,
    ): VerifyResponse = api.signUp(countryCode, phone, email, refCode, captcha).evictCachedKey()

    /**
     * Same chain as signUp: the delegate result comes first, then the entry named by the response
     * key is removed, so a failed update never evicts anything.
     */
    override suspend fun updateProfile(
        firstName: String,
        lastName: String,
        birthDay: String,
        promoEnable: Boolean,
        editToken: String?,
    ): VerifyResponse = api.updateProfile(firstName, lastName, birthDay, promoEnable, editToken).evictCachedKey()

    override suspend fun getUserLimits(): UserReferralInfo = api.getUserLimits()

    /**
     * Returns a VerifyResponse like signUp but is passed through without eviction, so any entry
     * named by its key stays in storage.
     */
    override suspend fun verify(
        endpoint: String,
        key: String?,
        code: String?,
        editToken: String?,
        password: String?,
        token: String?,
        newPassword: String?,
        captcha: String?,
    ): VerifyResponse = api.verify(
        endpoint, key, code, editToken, password, token, newPassword, captcha,
    )

    /**
     * This layer caches no transaction status; each call reaches the delegate.
     */
    override suspend fun getTransaction(transactionId: String): TransactionStatus = api.getTransaction(transactionId)

    override suspend fun getPaymentMethods(fiatCurrency: String?): List<PaymentMethod> =
        api.getPaymentMethods(fiatCurrency)

    /**
     * Also a VerifyResponse passthrough with no storage removal.
     */
    override suspend fun requestPhoneVerification(
        phone: String,
        sendMarketingMaterial: Boolean,
        captcha: String?,
    ): VerifyResponse = api.requestPhoneVerification(phone, sendMarketingMaterial, captcha)

    /**
     * The return type is inferred from api.listTransactions, so a change to the interface's return
     * type flows through here without edits.
     */
    override suspend fun listTransactions(
        type: String?,
        types: List<String>?,
        limit: Int?,
        offset: Int?,
        currency: String?,
    ) = api.listTransactions(type, types, limit, offset, currency)

    /**
     * Pass-through only: logout here does not touch keyValueStorage, so stored entries remain
     * after it.
     */
    override suspend fun logout() = api.logout()

    override suspend fun getExchangeQuote(
        from: String,
        to: String,
        amount: String,
        isTotal: Boolean,
    ) = api.getExchangeQuote(from, to, amount, isTotal)

    override suspend fun confirmPaymentOtp(paymentId: String?, otp: String) =
        api.confirmPaymentOtp(paymentId, otp)

    override suspend fun getBalances() = api.getBalances()

    override suspend fun resendVerificationCode(key: String, captcha: String?) =
        api.resendVerificationCode(key, captcha)

    override suspend fun getConversionPreview(from: String, to: String, amount: String) =
        api.getConversionPreview(from, to, amount)

    /**
     * Arguments are forwarded positionally in declared order. Many neighbours share a type (Int
     * screen and window sizes, several Strings), so a reordering here would still compile but
     * would send wrong values.
     */
    override suspend fun addCard(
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
        zhAgree: Boolean?,
    ) = api.addCard(
        holderName, number, cvv, expirationMonth, expirationYear, redirectUrl, colorDepth, language,
        screenHeight, screenWidth, timezone, userAgent, javaScriptEnable,
        windowHeight, windowWidth, pin, zhAgree,
    )

    override suspend fun submitCardSell(cardId: String, sellToken: String) =
        api.submitCardSell(cardId, sellToken)

    /**
     * Positional forwarding again: screenHeight, screenWidth, windowHeight and windowWidth are all
     * Int, so a swap between them would compile silently.
     */
    override suspend fun submitCardBuy(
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
        sessionId: String?,
    ) = api.submitCardBuy(
        cardId, cvv, buyToken, redirectUrl, colorDepth, language, screenHeight,
        screenWidth, timezone, userAgent, javaScriptEnable, windowHeight, windowWidth,
        pin, sessionId,
    )

    override suspend fun createPaymentOrder(
        from: String, to: String, amount: String, isTotal: Boolean?, paymentAlias: PaymentAlias,
    ) = api.createPaymentOrder(from, to, amount, isTotal, paymentAlias)

    override suspend fun updateSettings(
        fiatCurrency: String?,
        promoEnable: Boolean?,
        notificationEnable: Boolean?,
        strongSecurity: Boolean?,
        country: String?,
    ) = api.updateSettings(fiatCurrency, promoEnable, notificationEnable, strongSecurity, country)

    override suspend fun getMonthlyReports(
        type: String?, month: String?, limit: Int?, offset: Int?,
    ) = api.getMonthlyReports(type, month, limit, offset)

    override suspend fun getSettings() = api.getSettings()

    override suspend fun getPaymentCards() = api.getPaymentCards()

    override suspend fun cancelTransaction(transactionId: String) = api.cancelTransaction(transactionId)

    override suspend fun getCard(cardId: String) = api.getCard(cardId)

    override suspend fun getRates(from: String, to: String, amount: String) =
        api.getRates(from, to, amount)

    override suspend fun getSupportedAssets() = api.getSupportedAssets()

    override suspend fun getPairLimits(from: String, to: String, type: TransactionType) =
        api.getPairLimits(from, to, type)

    override suspend fun verifyKey(key: String, code: String) = api.verifyKey(key, code)

    override suspend fun getBuyOrder(buyToken: String) = api.getBuyOrder(buyToken)

    override suspend fun getAvailableFunds() = api.getAvailableFunds()

    override suspend fun getSellStatus(token: String, sellToken: String) =
        api.getSellStatus(token, sellToken)

    override suspend fun registerDevice(
        token: String, idfa: String, isPushAllowed: Boolean, requestUrl: String,
    ) = api.registerDevice(token, idfa, isPushAllowed, requestUrl)

    override suspend fun getOrderPreview(
        from: String, to: String, type: TransactionType, amount: String,
    ) = api.getOrderPreview(from, to, type, amount)

    override suspend fun withdrawCrypto(
        currency: String, address: String, amount: String, estimateId: String?,
    ) = api.withdrawCrypto(currency, address, amount, estimateId)

    override suspend fun getPrices(
        cryptoCurrency: String?,
        fiatCurrency: String?,
        type: TransactionType?,
    ) = api.getPrices(cryptoCurrency, fiatCurrency, type)

    override suspend fun getKycStatus(
        editToken: String,
        isKyc2: Boolean?,
    ): KycStatus2 = api.getKycStatus(editToken, isKyc2)

    override suspend fun createPaymentPreview(
        from: String,
        to: String,
        amount: String,
        isTotal: Boolean?,
        paymentAlias: PaymentAlias,
    ) = api.createPaymentPreview(from, to, amount, isTotal, paymentAlias)

    override suspend fun getQuotes(
        from: String,
        to: String,
        amount: String,
    ) = api.getQuotes(from, to, amount)

    override suspend fun getOrder(token: String): TransactionStatus =
        api.getOrder(token)

    override suspend fun verifyTransaction(
        endpoint: String,
        key: String,
        code: String,
    ): TransactionStatus = api.verifyTransaction(endpoint, key, code)

    /**
     * Passes through without eviction; of the password-related calls, only resetPassword removes a
     * stored entry.
     */
    override suspend fun requestPasswordReset(key: String, captcha: String?): VerifyResponse =
        api.requestPasswordReset(key, captcha)

    /**
     * Evicts after the delegate returns, using the key from the response rather than the email or
     * any token passed in.
     */
    override suspend fun updateEmail(
        email: String,
        editToken: String?,
        sendMarketingMaterial: Boolean,
        token: String?,
    ): VerifyResponse = api.updateEmail(email, editToken, sendMarketingMaterial, token).evictCachedKey()

    /**
     * Unlike updateEmail, this passes through without eviction.
     */
    override suspend fun sendEmailCode(
        email: String,
        sendMarketingMaterial: Boolean,
        captcha: String?,
    ): VerifyResponse = api.sendEmailCode(email, sendMarketingMaterial, captcha)

    override suspend fun getQuoteDetails(
        from: String,
        to: String,
        amount: String,
        isTotal: Boolean,
    ): BuyRate = api.getQuoteDetails(from, to, amount, isTotal)

    override suspend fun getWallets(): List<Country2> = api.getWallets()

    override suspend fun confirmTransaction(transactionId: String, code: String): TransactionStatus =
        api.confirmTransaction(transactionId, code)

    override suspend fun getWithdrawalFee(
        currency: String,
        fiatCurrency: String,
        address: String,
        amount: String,
    ): EstimateWithdrawFee = api.getWithdrawalFee(currency, fiatCurrency, address, amount)

    /**
     * The entry removed is the one named by the returned response's key, not by the
     * verificationKey argument.
     */
    override suspend fun resetPassword(
        verificationKey: String,
        verificationCode: String,
        newPassword: String,
    ): VerifyResponse = api.resetPassword(verificationKey, verificationCode, newPassword).evictCachedKey()

    override suspend fun getDepositAddress(currency: String): String =
        api.getDepositAddress(currency)

    override suspend fun getOrderQuote(
        from: String,
        to: String,
        amount: String,
        isTotal: Boolean,
    ): OrderQuote = api.getOrderQuote(from, to, amount, isTotal)

    override suspend fun removeCard(cardId: String) = api.removeCard(cardId)

    /**
     * Limit and offset are passed straight through with no range checks here, so zero or negative
     * values reach the delegate as given.
     */
    override suspend fun getRecentActivity(limit: Int, offset: Int): List<Card2> =
        api.getRecentActivity(limit, offset)

    override suspend fun getAccountSummary(): WeldanoUser =
        api.getAccountSummary()
}
