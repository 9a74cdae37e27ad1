/*
 * Turns each ApiService call into one HTTP request on the injected Ktor client and returns the
 * decoded payload. Most calls read a ResponseBody envelope and return its data field.
 * getConversionPreview, cancelTransaction, registerDevice and getOrder decode their response type
 * directly, and removeCard and logout drop the response. Inputs travel as path segments, query
 * parameters (null ones are left out), token headers, or bodies built by JsonBody with the
 * injected Json instance. The class holds only that client and Json, and beyond unwrapping only
 * getPaymentMethods, getDepositAddress and getAccountSummary reshape what was decoded.
 */
package app.server

import app.entity.response.BindCardStatus
import app.entity.response.Bindings
import app.entity.response.Card2
import app.entity.response.Country2
import app.entity.response.CurrencyLimit
import app.entity.response.EstimateWithdrawFee
import app.entity.response.FlutterwaveValidate
import app.entity.response.HistoryEntry
import app.entity.response.IbanStatus
import app.entity.response.KycStatus2
import app.entity.response.PaymentMethod
import app.entity.response.PublicRate
import app.entity.response.PushSettingsChangedResponse
import app.entity.response.Rate
import app.entity.response.ReferralTransaction
import app.entity.response.ResponseBody
import app.entity.response.SupportedCurrency
import app.entity.response.TransactionStatus
import app.entity.response.UserReferralInfo
import app.entity.response.UserSettings
import app.entity.response.VerifyResponse
import app.entity.response.WeldanoUser
import app.entity.response.ZendeskVerify
import app.iban.BuyProcessResponse
import app.iban.IbanAccount
import app.iban.IbanCreate
import app.iban.IbanWithdrawalVerifyResponse
import app.iban.SellProcessResponse
import app.payment.PaymentAlias
import app.rate.BuyRate
import app.rate.ComplexRate
import app.rate.ElviRixRate
import app.rate.OrderQuote
import app.rate.SellRate
import app.rate.UserTemp
import app.rate.ValreNorRate
import app.rate.ZenteDorRate
import app.request.JsonBody
import app.transaction.TransactionType
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import kotlinx.serialization.json.Json

// Ktor-based implementation of the ApiService calls: withdraw, email, rate, card, IBAN, push and
// profile calls, each reading back its typed response.
class ApiImpl(
  private val httpClient: HttpClient,
  internal val json: Json
) : ApiService {

  /**
   * Posts to the card's delete path with no body; the reply is read as a raw HttpResponse and
   * discarded, so nothing about the result reaches the caller.
   */
  override suspend fun removeCard(cardId: String) {
    httpClient.post<HttpResponse> {
      url(path = "cards/$cardId/delete")
    }
  }

  /**
   * Takes no arguments and returns the data field of the referral record as UserReferralInfo.
   */
  override suspend fun getUserLimits(): UserReferralInfo {
    val referral: ResponseBody<UserReferralInfo> = httpClient.get {
      url(path = "referral")
    }
    return referral.data
  }

  override suspend fun verify(
    endpoint: String,
    key: String?,
    code: String?,
    editToken: String?,
    password: String?,
    token: String?,
    newPassword: String?,
    captcha: String?
  ): VerifyResponse = httpClient.post<ResponseBody<VerifyResponse>> {
    // trimStart removes every leading slash, so an endpoint of "/a/b" or "//a/b" becomes "a/b";
    // verifyTransaction, by contrast, uses its endpoint exactly as passed.
    url(path = endpoint.trimStart('/'))
    // The edit token takes precedence; the plain token is only sent without it
    editToken?.also {
      // also returns its receiver, so a non-null editToken never reaches the elvis branch; when
      // both tokens are null neither header call runs and the request carries no token header.
      header("X-Api-Edit-Token", it)
    } ?: token?.also {
      header("X-Api-Token", it)
    }
    // Only key, code, password, newPassword and captcha go into the body; the endpoint and both
    // tokens stay out of it.
    body = JsonBody(json, PasswordChangeRequest(key, code, password, newPassword, captcha))
  }.data

  override suspend fun getTransaction(transactionId: String): TransactionStatus {
    val resp: ResponseBody<TransactionStatus> = httpClient.get {
      // The transaction id is placed in the path, so an id of 42 reads buy/42/status.
      url(path = "buy/$transactionId/status")
    }
    return resp.data
  }

  override suspend fun getPaymentMethods(fiatCurrency: String?): List<PaymentMethod> {
    // The wallet payload is a JSON object of PaymentMethod values; decoding into a LinkedHashMap
    // keeps the entries in the order they were read.
    val response: ResponseBody<LinkedHashMap<String, PaymentMethod>> = httpClient.get {
      url(path = "wallet") {
        // Ktor's parameter skips null values, so a null fiatCurrency sends no fiat_currency at
        // all.
        parameter("fiat_currency", fiatCurrency)
      }
    }

    // The keys are dropped and the list follows the map's insertion order.
    return response.data.values.toList()
  }

  override suspend fun requestPhoneVerification(
    phone: String,
    sendMarketingMaterial: Boolean,
    captcha: String?
  ): VerifyResponse {
    // Uses PUT, while sendEmailCode POSTs to change-email; phone, marketing flag and captcha all
    // go in the body.
    val response: ResponseBody<VerifyResponse> = httpClient.put {
      url(path = "user22/change-phone")

      body = JsonBody(json, PhoneSubscriptionRequest(phone, sendMarketingMaterial, captcha))
    }

    return response.data
  }

  override suspend fun listTransactions(
    type: String?,
    types: List<String>?,
    limit: Int?,
    offset: Int?,
    currency: String?
  ): List<HistoryEntry> {
    val response: ResponseBody<List<HistoryEntry>> = httpClient.get {
      url(path = "transactions") {
        parameter("type", type)
        // Each entry becomes its own types[] parameter, so types = ["a", "b"] yields
        // types[]=a&types[]=b; a null or empty list adds none, and type can be sent alongside it.
        types?.forEach { parameter("types[]", it) }
        // A null limit, offset or currency is left out of the query.
        parameter("limit", limit)
        parameter("offset", offset)
        parameter("currency", currency)
      }
    }

    return response.data
  }

  override suspend fun logout() {
    // The response content is not used.
    httpClient.put<HttpResponse> {
      url(path = "accounts/intention")
    }
  }

  override suspend fun getExchangeQuote(
    from: String,
    to: String,
    amount: String,
    isTotal: Boolean,
  ): SellRate {
    return httpClient.get<ResponseBody<SellRate>> {
      url(path = "sell/rate") {
        // Resolves to the enclosing request builder's query parameters.
        parameter("from", from)
        parameter("to", to)
        parameter("amount", amount)
        // isTotal is sent as the literal text "true" or "false".
        parameter("isTotal", isTotal.toString())
      }
    }.data
  }

  override suspend fun confirmPaymentOtp(paymentId: String?, otp: String): FlutterwaveValidate {
    return httpClient.post<ResponseBody<FlutterwaveValidate>> {
      // The request targets an address from ServerAddress.external instead of a relative path, yet
      // the reply is still unwrapped from the ResponseBody envelope.
      url(ServerAddress.external("https://api.payments.example/flutterwave/validate"))
      body = JsonBody(json) {
        // paymentId is nullable and handed to the body builder as received; otp is always present.
        put("paymentId", paymentId)
        put("otp", otp)
      }
    }.data
  }

  override suspend fun getBalances(): SupportedCurrency {
    return httpClient.get<ResponseBody<SupportedCurrency>> {
      // Takes no arguments and returns the SupportedCurrency payload read from lib/currencies.
      url(path = "lib/currencies")
    }.data
  }

  override suspend fun resendVerificationCode(key: String, captcha: String?): VerifyResponse {
    return httpClient.post<ResponseBody<VerifyResponse>> {
      // The verification key and the optional captcha are posted to verification/resend as two
      // separate body fields.
      url(path = "verification/resend")
      body = JsonBody(json) {
        put("key", key)
        put("captcha", captcha)
      }
    }.data
  }

  /**
   * Unlike the card calls, this response is read directly as ValreNorRate, with no ResponseBody
   * envelope to unwrap. The amount is sent as the string it arrives as, not parsed.
   */
  override suspend fun getConversionPreview(
    from: String,
    to: String,
    amount: String
  ): ValreNorRate = httpClient.get<ValreNorRate>(ServerAddress.external("https://api.exchange.example/wallet/exchange/rate")) {
    parameter("from", from)
    parameter("to", to)
    parameter("amount", amount)
  }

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
    zhAgree: Boolean?
  ): BindCardStatus =
    httpClient.post<ResponseBody<BindCardStatus>> {
      url(path = "cards/bind")
      // The signature's short names are renamed here (colorDepth to browserColorDepth, language to
      // userLanguage, timezone to userTimeZone, userAgent to userUserAgent, javaScriptEnable to
      // browserJavaEnabled), so a new browser field must be added to both the signature and this
      // constructor call.
      val cardPayment = CardPaymentRequest(
        holderName = holderName,
        number = number,
        cvv = cvv,
        expirationMonth = expirationMonth,
        expirationYear = expirationYear,
        redirectUrl = redirectUrl,
        browserColorDepth = colorDepth,
        userLanguage = language,
        browserScreenHeight = screenHeight,
        browserScreenWidth = screenWidth,
        userTimeZone = timezone,
        userUserAgent = userAgent,
        browserJavaEnabled = javaScriptEnable,
        windowHeight = windowHeight,
        windowWidth = windowWidth,
        pin = pin,
        zhAgree = zhAgree
      )

      // Every card call wraps its payload in the same JSON body, so changes to that wrapper
      // affect bind, sell and buy alike.
      body = JsonBody(json, cardPayment)
    }.data

  override suspend fun submitCardSell(
    cardId: String,
    sellToken: String
  ): TransactionStatus = httpClient.post<ResponseBody<TransactionStatus>> {
    url(path = "sell")
    // Only the card id and the sell token are sent, wrapped by CardSellBodyBuilder, and the reply
    // is decoded as TransactionStatus.
    body = JsonBody(json, CardSellBodyBuilder(cardId = cardId, sellToken = sellToken))
  }.data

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
    sessionId: String?
  ): TransactionStatus = httpClient.post<ResponseBody<TransactionStatus>> {
    url(path = "buy")
    // Carries the same browser fields and renames as addCard, plus cardId, buyToken and sessionId,
    // but no holder name, card number, expiry or zhAgree; the cvv is still sent.
    val buyRequest = CardBuyRequest(
      cardId = cardId,
      cvv = cvv,
      buyToken = buyToken,
      redirectUrl = redirectUrl,
      browserColorDepth = colorDepth,
      userLanguage = language,
      browserScreenHeight = screenHeight,
      browserScreenWidth = screenWidth,
      userTimeZone = timezone,
      userUserAgent = userAgent,
      browserJavaEnabled = javaScriptEnable,
      windowHeight = windowHeight,
      windowWidth = windowWidth,
      sessionId = sessionId,
      pin = pin
    )

    body = JsonBody(json, buyRequest)
  }.data

  override suspend fun createPaymentOrder(
    from: String, to: String, amount: String, isTotal: Boolean?, paymentAlias: PaymentAlias
  ): ZenteDorRate {
    return httpClient.get<ResponseBody<ZenteDorRate>> {
      url(path = "/accounts/buy/rate") {
        // The query is built with parameters.append here, which takes strings, so every non-string
        // value is converted explicitly.
        parameters.append("from", from)
        parameters.append("to", to)
        parameters.append("amount", amount)
        // A null isTotal is left out, which matches what parameter does; true or false goes as
        // text.
        if (isTotal != null) parameters.append("isTotal", isTotal.toString())
        // The PaymentAlias is sent in its toString() form.
        parameters.append("paymentAlias", paymentAlias.toString())
      }
    }.data
  }

  override suspend fun updateSettings(
    fiatCurrency: String?, promoEnable: Boolean?, notificationEnable: Boolean?, strongSecurity: Boolean?, country: String?
  ): UserSettings {
    return httpClient.post<ResponseBody<UserSettings>> {
      url(path = "user22/edit")

      // Arguments are renamed on the way: promoEnable becomes sendMarketingMaterial,
      // notificationEnable becomes sendNotification and country becomes countryCode; every field
      // is nullable and passed as received.
      this.body = JsonBody(
        json, ProfileSettingsRequest(
          fiatCurrency = fiatCurrency,
          sendMarketingMaterial = promoEnable,
          sendNotification = notificationEnable,
          strongSecurity = strongSecurity,
          countryCode = country,
        )
      )
    }.data
  }

  override suspend fun signUp(
    countryCode: String?,
    phone: String?,
    email: String?,
    refCode: String?,
    captcha: String?
  ): VerifyResponse {
    return httpClient.post<ResponseBody<VerifyResponse>> {
      url(path = "user22/sign-in")

      // refCode is sent as referralCode; the other fields keep their names, and any of them may be
      // null.
      this.body = JsonBody(
        json, SignupRequest(
          countryCode = countryCode, phone = phone, email = email, referralCode = refCode, captcha = captcha
        )
      )
    }.data
  }

  override suspend fun getMonthlyReports(
    type: String?,
    month: String?,
    limit: Int?,
    offset: Int?
  ): List<ReferralTransaction> {
    return httpClient.get<ResponseBody<List<ReferralTransaction>>> {
      // Any of type, month, limit and offset that is null is left out of the query.
      url(path = "referral/transactions") {
        parameter("type", type)
        parameter("month", month)
        parameter("limit", limit)
        parameter("offset", offset)
      }
    }.data
  }

  override suspend fun getSettings(): ZendeskVerify =
    httpClient.get<ResponseBody<ZendeskVerify>> {
      // Takes no arguments and returns the ZendeskVerify payload read from verification/zendesk.
      url(path = "verification/zendesk")
    }.data

  override suspend fun getPaymentCards(): Bindings =
    httpClient.get<ResponseBody<Bindings>> {
      // Reads the cards/limit path and returns its payload as Bindings.
      url(path = "cards/limit")
    }.data

  /**
   * Sends only the transaction id, as the "id" query parameter of a GET to an external address,
   * and decodes the reply directly as TransactionStatus without the ResponseBody envelope.
   */
  override suspend fun cancelTransaction(
    transactionId: String,
  ): TransactionStatus =
    httpClient.get<TransactionStatus>(ServerAddress.external("https://api.wallet.example/wallet/exchange/view")) {
      parameter("id", transactionId)
    }

  override suspend fun getCard(cardId: String): BindCardStatus =
    httpClient.get<ResponseBody<BindCardStatus>> {
      // The card id goes in the path, and the reply has the same BindCardStatus type that addCard
      // returns.
      url(path = "cards/$cardId/bind-status")
    }.data

  override suspend fun getRates(
    from: String,
    to: String,
    amount: String
  ): ComplexRate<BuyRate> = httpClient.get<ResponseBody<ComplexRate<BuyRate>>> {
    // This is the buy-side counterpart of getQuotes: it sends the same three parameters but calls
    // buy/rate-complex and reads BuyRate entries.
    url(path = "buy/rate-complex") {
      parameter("from", from)
      parameter("to", to)
      parameter("amount", amount)
    }
  }.data

  override suspend fun updateProfile(
    firstName: String,
    lastName: String,
    birthDay: String,
    promoEnable: Boolean,
    editToken: String?,
  ) = httpClient.post<ResponseBody<VerifyResponse>> {
    url(path = "user22/sign-in/set-personal-data")
    // editToken is nullable, and Ktor's header skips a null value, so without a token the request
    // has no edit header; the return type is inferred as VerifyResponse.
    header("X-Api-Edit-Token", editToken)
    body = JsonBody(json, ProfileBodyBuilder(firstName, lastName, birthDay, promoEnable))
  }.data

  /**
   * A GET on accounts returns a list of IbanAccount, while getAvailableFunds POSTs to the same
   * path and reads an IbanCreate, so only the HTTP method tells the two apart.
   */
  override suspend fun getSupportedAssets() = httpClient.get<ResponseBody<List<IbanAccount>>> {
    url(path = "accounts")
  }.data

  override suspend fun getPairLimits(
    from: String,
    to: String,
    type: TransactionType
  ) = httpClient.get<ResponseBody<Rate>> {
    url(path = "rate") {
      parameter("from", from)
      parameter("to", to)
      // parameter sends the TransactionType through toString(), so the query carries its string
      // form.
      parameter("type", type)
    }
  }.data

  override suspend fun verifyKey(
    key: String,
    code: String
  ) = httpClient.post<ResponseBody<IbanWithdrawalVerifyResponse>> {
    url(path = "accounts/withdraw/email-verify")
    // The key and code travel together in KeyCodeRequest.
    body = JsonBody(json, KeyCodeRequest(key, code))
  }.data

  override suspend fun getBuyOrder(buyToken: String): BuyProcessResponse =
    httpClient.post<ResponseBody<BuyProcessResponse>> {
      url(path = "/accounts/buy")
      // The buy token travels in the body through BuyTokenRequest.
      body = JsonBody(json, BuyTokenRequest(buyToken))
    }.data

  override suspend fun getAvailableFunds(): IbanCreate =
    httpClient.post<ResponseBody<IbanCreate>> {
      // A POST with no body, on the same path that getSupportedAssets reads with GET.
      url(path = "accounts")
    }.data

  override suspend fun getSellStatus(token: String, sellToken: String): SellProcessResponse =
    httpClient.post<ResponseBody<SellProcessResponse>> {
      // Both tokens go in the query string of this POST rather than in a body.
      url(path = "/accounts/sell") {
        parameter("token", token)
        parameter("sellToken", sellToken)
      }
    }.data

  override suspend fun registerDevice(
    token: String,
    idfa: String,
    isPushAllowed: Boolean,
    requestUrl: String
  ): PushSettingsChangedResponse =
    httpClient.post<PushSettingsChangedResponse> {
      // The token goes in X-Api-Token, and the reply is read as PushSettingsChangedResponse
      // directly, without the ResponseBody envelope.
      header("X-Api-Token", token)
      // requestUrl is used as the host of this request, reached through the backend address
      url(ServerAddress.external("https://$requestUrl/mobile/save_push_settings"))
      body = JsonBody(json, PushDeviceRequest(idfa, isPushAllowed))
    }

  override suspend fun getKycStatus(editToken: String, isKyc2: Boolean?): KycStatus2 {
    return httpClient.get<ResponseBody<KycStatus2>> {
      // editToken is sent under X-Api-Token here, not under X-Api-Edit-Token as verify and
      // updateProfile do.
      header("X-Api-Token", editToken)
      url(path = "user22/kyc-access-token")
      // This GET gets a body only when isKyc2 is non-null; otherwise it is sent without one.
      if (isKyc2 != null) {
        body = JsonBody(json) {
          put("isKyc2", isKyc2)
        }
      }
    }.data
  }

  override suspend fun getOrderPreview(
    from: String,
    to: String,
    type: TransactionType,
    amount: String,
  ): PublicRate {
    return httpClient.get<ResponseBody<PublicRate>> {
      url(path = "public/convert") {
        parameter("from", from)
        parameter("to", to)
        parameter("type", type)
        // The amount argument is sent under the name "price".
        parameter("price", amount)
      }
    }.data
  }

  override suspend fun withdrawCrypto(
    currency: String,
    address: String,
    amount: String,
    estimateId: String?,
  ): VerifyResponse {
    return httpClient.post<ResponseBody<VerifyResponse>> {
      url(path = "withdraw")
      // Currency, address and amount are strings; estimateId is nullable and passed as given.
      body = JsonBody(json) {
        put("currency", currency)
        put("address", address)
        put("amount", amount)
        put("estimateId", estimateId)
      }
    }.data
  }

  override suspend fun getPrices(
    cryptoCurrency: String?,
    fiatCurrency: String?,
    type: TransactionType?,
  ): HashMap<String, HashMap<String, CurrencyLimit>> {
    return httpClient.get<ResponseBody<HashMap<String, HashMap<String, CurrencyLimit>>>> {
      url(path = "wallet/limits") {
        // Each filter is added only when non-null, under short names: cc for the crypto currency,
        // fc for the fiat currency and op for the type's string form; the two-level map is
        // returned exactly as decoded.
        cryptoCurrency?.let { parameter("cc", it) }
        fiatCurrency?.let { parameter("fc", it) }
        type?.let { parameter("op", it) }
      }
    }.data
  }

  override suspend fun createPaymentPreview(
    from: String,
    to: String,
    amount: String,
    isTotal: Boolean?,
    paymentAlias: PaymentAlias,
  ): ElviRixRate {
    return httpClient.get<ResponseBody<ElviRixRate>> {
      url(path = "/accounts/sell/rate") {
        parameter("from", from)
        parameter("to", to)
        parameter("amount", amount)
        // These names are snake_case (is_total, payment_alias), unlike the camelCase names in
        // createPaymentOrder; a null isTotal is left out and paymentAlias is sent through
        // toString().
        parameter("is_total", isTotal)
        parameter("payment_alias", paymentAlias)
      }
    }.data
  }

  override suspend fun getQuotes(from: String, to: String, amount: String): ComplexRate<SellRate> {
    return httpClient.get<ResponseBody<ComplexRate<SellRate>>> {
      // This is the sell-side counterpart of getRates.
      url(path = "sell/rate-complex") {
        parameter("from", from)
        parameter("to", to)
        parameter("amount", amount)
      }
    }.data
  }

  override suspend fun getOrder(token: String): TransactionStatus {
    // The token is the only body field, and the reply is decoded straight into TransactionStatus
    // with no envelope.
    return httpClient.post<TransactionStatus> {
      url(ServerAddress.external("https://api.wallet.example/wallet/exchange/create"))
      body = JsonBody(json) {
        put("token", token)
      }
    }
  }

  override suspend fun verifyTransaction(endpoint: String, key: String, code: String): TransactionStatus {
    return httpClient.post<ResponseBody<TransactionStatus>> {
      // The endpoint is used exactly as passed, without the leading-slash trimming that verify
      // applies.
      url(path = endpoint)
      body = JsonBody(json) {
        put("key", key)
        put("code", code)
      }
    }.data
  }

  override suspend fun requestPasswordReset(key: String, captcha: String?): VerifyResponse {
    return httpClient.post<ResponseBody<VerifyResponse>> {
      // Posts the key and captcha to withdraw/resend as separate body fields; the captcha may be
      // null.
      url(path = "withdraw/resend")
      body = JsonBody(json) {
        put("key", key)
        put("captcha", captcha)
      }
    }.data
  }

  override suspend fun updateEmail(
    email: String,
    editToken: String?,
    sendMarketingMaterial: Boolean,
    token: String?
  ): VerifyResponse {
    return httpClient.post<ResponseBody<VerifyResponse>> {
      url(path = "user22/sign-in/set-email")
      // The edit token takes precedence over the regular token
      if (editToken != null) {
        header("X-Api-Edit-Token", editToken)
      } else {
        // Ktor skips a null header value, so if both tokens are null the request goes out without
        // either header.
        header("X-Api-Token", token)
      }
      body = JsonBody(json) {
        // Unlike sendEmailCode, this call uses the field names "email" and
        // "sendMarketingMaterial".
        put("email", email)
        put("sendMarketingMaterial", sendMarketingMaterial)
      }
    }.data
  }

  override suspend fun sendEmailCode(
    email: String,
    sendMarketingMaterial: Boolean,
    captcha: String?
  ): VerifyResponse {
    return httpClient.post<ResponseBody<VerifyResponse>> {
      url(path = "user22/change-email")
      body = JsonBody(json) {
        // These field names differ from updateEmail: the address goes as "newEmail" and the
        // marketing flag as "isAcceptedMarketingMaterial".
        put("newEmail", email)
        put("isAcceptedMarketingMaterial", sendMarketingMaterial)
        // The captcha value is sent under the "key" field here, while requestPasswordReset sends
        // its key and its captcha as separate fields.
        put("key", captcha)
      }
    }.data
  }

  override suspend fun getQuoteDetails(
    from: String,
    to: String,
    amount: String,
    isTotal: Boolean
  ): BuyRate {
    return httpClient.get<ResponseBody<BuyRate>> {
      // isTotal becomes "true" or "false" in the query, and all four parameters are required.
      url(path = "buy/rate") {
        parameter("from", from)
        parameter("to", to)
        parameter("amount", amount)
        parameter("isTotal", isTotal)
      }
    }.data
  }

  override suspend fun getWallets(): List<Country2> {
    return httpClient
      .get<ResponseBody<List<Country2>>> {
        // Reads the country list from lib/countries and returns it unchanged.
        url(path = "lib/countries")
      }.data
  }

  override suspend fun confirmTransaction(
    transactionId: String,
    code: String
  ): TransactionStatus {
    return httpClient
      .post<ResponseBody<TransactionStatus>> {
        // The transaction id is sent twice: once in the path and once as transaction_id in the
        // body, next to the code.
        url(path = "buy/$transactionId/status/verify-descriptor")
        body = JsonBody(json) {
          put("transaction_id", transactionId)
          put("code", code)
        }
      }
      .data
  }

  override suspend fun getWithdrawalFee(
    currency: String,
    fiatCurrency: String,
    address: String,
    amount: String
  ): EstimateWithdrawFee {
    return httpClient
      .get<ResponseBody<EstimateWithdrawFee>> {
        // All four values are required; fiatCurrency is sent as fiat_currency.
        url(path = "withdraw/estimate-fee") {
          parameter("currency", currency)
          parameter("fiat_currency", fiatCurrency)
          parameter("address", address)
          parameter("amount", amount)
        }
      }
      .data
  }

  override suspend fun resetPassword(
    verificationKey: String,
    verificationCode: String,
    newPassword: String
  ): VerifyResponse {
    return httpClient
      .post<ResponseBody<VerifyResponse>> {
        url(path = "user/recover/set-password")
        body = JsonBody(json) {
          // newPassword is sent as "password", verificationKey as "key" and verificationCode as
          // "code".
          put("password", newPassword)
          put("key", verificationKey)
          put("code", verificationCode)
        }
      }.data
  }

  override suspend fun getDepositAddress(currency: String): String {
    val response: ResponseBody<HashMap<String, String>> = httpClient.get {
      url(path = "topup/address") {
        parameter("currency", currency)
      }
    }
    // Only the "address" entry of the map is used and any other entries are ignored; if there is
    // no such entry, the caller gets an empty string instead of null.
    return response.data["address"] ?: ""
  }

  override suspend fun getOrderQuote(from: String, to: String, amount: String, isTotal: Boolean): OrderQuote {
    val response: ResponseBody<OrderQuote> = httpClient.get {
      url(path = "withdraw/rate") {
        parameter("from", from)
        parameter("to", to)
        parameter("amount", amount)
        // isTotal goes into the query as "true" or "false".
        parameter("isTotal", isTotal)
      }
    }
    return response.data
  }

  override suspend fun getRecentActivity(limit: Int, offset: Int): List<Card2> {
    val response: ResponseBody<List<Card2>> = httpClient.get {
      // limit and offset are non-null Ints, so both are sent on every call.
      url(path = "cards") {
        parameter("limit", limit)
        parameter("offset", offset)
      }
    }
    return response.data
  }

  override suspend fun getAccountSummary(): WeldanoUser {
    val response: ResponseBody<UserTemp> = httpClient.get {
      url(path = "user22/data")
    }
    val data = response.data
    // Any ibanStatus other than CREATED forces isCardEnabled to true on a copy, and CREATED keeps
    // the server's flag. For example, CREATED with isCardEnabled false stays false, while any
    // other status with false becomes true.
    val user = if (data.ibanStatus != IbanStatus.CREATED) {
      data.copy(isCardEnabled = true)
    } else {
      data
    }
    // The adjusted UserTemp is wrapped in WeldanoUser before it is returned.
    return WeldanoUser(user)
  }

}
