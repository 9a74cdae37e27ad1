/*
 * Wraps ApiService calls for IBAN withdrawals: a suspend query for BTC-to-EUR sell limits, and an
 * Rx withdrawal call that reports errors and sets its threads.
 */
package iban.withdraw

import withdrawal.ResendAccountResponse
import app.api2.ApiService
import app.api2.ResultFactory
import app.currency.OperationType
import app.currency.UserLimits
import app.exchange.ApiResponse
import app.exchange.IbanType
import app.ui.ErrorHandler
import io.reactivex.Single

class IbanWithdrawalRepository(
    private val api: ApiService,
    private val schedulers: ResultFactory,
    private val errorHandler: ErrorHandler
) {

    suspend fun fetchRate(): ApiResponse<UserLimits> =
        api.getAccountLimits(
            from = "BTC",
            to = "EUR",
            type = OperationType.SELL.text,
            paymentMethod = IbanType.IBAN_WITHDRAW.text
        )

    fun loadWithdrawal(
        key: String,
        code: String
    ): Single<ResendAccountResponse> {
        // A null data field throws inside flatMap, so the Single turns it into an error that
        // errorHandler.proceed sees before subscribers do. Work subscribes on schedulers.io() and
        // results arrive on schedulers.main().
        return api.resendAccountWithdraw(
            key = key,
            code = code
        )
            .flatMap { Single.just(it.data!!) }
            .doOnError(errorHandler::proceed)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
    }

}
