/*
 * Wraps ApiService card calls as suspend functions that pass their arguments straight through and
 * return the service's result unchanged. No state is held beyond the shared ApiService, so calls
 * may come in any order, and errors raised by the service reach the caller untouched.
 */
package app.api

import app.entity.response.BindCardStatus
import app.entity.response.Bindings
import app.entity.response.Card2
import app.entity.response.FlutterwaveValidate
import app.server.ApiService

class CardPaymentApi(
    private val api: ApiService
) {
    suspend fun payByCard(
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
    ): BindCardStatus {
        // Arguments go to addCard by position in the declared order, so any change to addCard's
        // parameter order must be mirrored here; the nullable pin and zhAgree are passed on as
        // given.
        return api.addCard(
            holderName,
            number,
            cvv,
            expirationMonth,
            expirationYear,
            redirectUrl,
            colorDepth,
            language,
            screenHeight,
            screenWidth,
            timezone,
            userAgent,
            javaScriptEnable,
            windowHeight,
            windowWidth,
            pin,
            zhAgree
        )
    }

    suspend fun deleteCard(cardId: String) {
        api.removeCard(cardId)
    }

    suspend fun confirmPayment(paymentId: String?, otp: String): FlutterwaveValidate {
        return api.confirmPaymentOtp(
            paymentId,
            otp
        )
    }

    suspend fun getLimits(): Bindings {
        return api.getPaymentCards()
    }

    /**
     * limit and offset are handed on unchanged, with no range check at this level.
     */
    suspend fun getTransactions(limit: Int, offset: Int): List<Card2> {
        return api.getRecentActivity(
            limit,
            offset
        )
    }

    suspend fun getCard(cardId: String): BindCardStatus {
        return api.getCard(cardId)
    }

}
