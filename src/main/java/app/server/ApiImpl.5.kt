package app.server

import app.auth.PaymentAlias
import app.entity.response.ReferralTransaction
import app.entity.response.ResponseBody
import app.entity.response.UserSettings
import app.entity.response.VerifyResponse
import app.rate.ZenteDorRate
import app.request.ApiRequest
import app.store.AuthStore
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.url

// Server API calls made through the shared HTTP client.
class ApiImpl(
    private val client: HttpClient, private val store: AuthStore
) : ApiService {

override suspend fun getBuyRatesForIBAN(
    from: String, to: String, amount: String, isTotal: Boolean?, paymentAlias: PaymentAlias
): ZenteDorRate {
    // The server wraps every reply in ResponseBody, and only its data field is returned to the
    // caller.
    return client.get<ResponseBody<ZenteDorRate>> {
        url(path = "/accounts/buy/rate") {
            parameters.append("from", from)
            parameters.append("to", to)
            // amount goes out exactly as the caller's string, with no numeric parsing or
            // formatting here.
            parameters.append("amount", amount)
            // isTotal is appended only when it is non-null, so a null value leaves the query
            // parameter out entirely instead of sending the text "null".
            if (isTotal != null) parameters.append("isTotal", isTotal.toString())
            parameters.append("paymentAlias", paymentAlias.toString())
        }
    }.data
}
override suspend fun editUserData(
    fiatCurrency: String?, promoEnable: Boolean?, notificationEnable: Boolean?, strongSecurity: Boolean?, country: String?
): UserSettings {
    return client.post<ResponseBody<UserSettings>> {
        url(path = "user22/edit")

        // The settings are not sent on their own but inside an ApiRequest built together with the
        // AuthStore.
        this.body = ApiRequest(
            store = store,
            request = ProfileSettingsRequest(
                fiatCurrency = fiatCurrency,
                promoEnable = promoEnable,
                notificationEnable = notificationEnable,
                strongSecurity = strongSecurity,
                country = country,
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
    return client.post<ResponseBody<VerifyResponse>> {
        url(path = "user22/sign-in")

        this.body = ApiRequest(
            store = store, request = SignupRequest(
                countryCode = countryCode, phone = phone, email = email, refCode = refCode, captcha = captcha
            )
        )
    }.data
}

override suspend fun getReferralTransactions(
    type: String?,
    month: String?,
    limit: Int?,
    offset: Int?
): List<ReferralTransaction> {
    return client.get<ResponseBody<List<ReferralTransaction>>> {
        url(path = "referral/transactions")
    }.data
}

}
