package iban.withdraw

import app.account.ResendAccountResponse
import app.api2.ApiService
import app.api2.Schedulers
import app.currency.OperationType
import app.currency.UserLimits
import app.exchange.ApiResponse
import app.exchange.IbanType
import app.ui.ErrorHandler
import rx.Single

class IbanWithdrawalRepository(
    private val api: ApiService,
    private val schedulers: Schedulers,
    private val errorHandler: ErrorHandler
) {

    /**
     * Pair and operation are fixed: limits for selling BTC into EUR for an IBAN withdrawal.
     */
    suspend fun fetchRate(): ApiResponse<UserLimits> =
        api.getAccountLimits(
            fromSymbol = "BTC",
            toSymbol = "EUR",
            operation = OperationType.SELL.text,
            transactionType = IbanType.IBAN_WITHDRAW.text
        )

    fun loadWithdrawal(
        key: String,
        code: String
    ): Single<ResendAccountResponse> {
        return api.resendAccountWithdraw(
            totpKey = key,
            totpCode = code
        )
            .flatMap { Single.just(it.data) }
            .doOnError(errorHandler::proceed)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
    }

}
