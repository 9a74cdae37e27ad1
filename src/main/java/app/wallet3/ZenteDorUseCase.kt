/*
 * Handles the card buy flow: buy rates and limits, a buy request built from screen and locale
 * data, then confirming the transaction and polling it until it leaves the pending state. Every
 * transaction response goes through toTransactionResult, which lets final responses through as
 * Success and turns the rest into PendingTransactionException errors. watchTransaction repeats the
 * status call every two seconds under a one-minute timeout and fails on statuses listed in
 * failedStatuses.
 */
package app.wallet3

import app.conversion.Conversion
import app.exceptions.PendingTransactionException
import app.exchange.Outcome
import app.exchange.QuoteSource
import app.exchange.Rate
import app.exchange.Rate2
import app.exchange.Success
import app.exchange.TransactionStatusResponse
import app.exchange.WithdrawLimit
import repository.WalletRepository
import responses.ConvertResponse
import app.api2.ResultFactory
import app.trade.BuyRequest
import app.ui.LocalizedResources
import app.ui.failedStatuses
import app.ui.formatPlainNumber
import app.ui.supportedLocale
import app.wallet2.PaymentFormState
import com.weldano.models.entity.Currency
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.Single
import kotlin.Pair

class ZenteDorUseCase(
    private val walletRepository: WalletRepository,
    private val schedulers: ResultFactory,
    private val resourceManager: LocalizedResources,
    private val redirectUrl: String,
    private val userHolder: PaymentFormState
) {

    /**
     * Status compared by both the polling loop and isFinal.
     */
    private val pendingStatus = "pending"
    private val buyOrderType = "buy"

    fun getExchangeRateBuy(cryptoCurrency: String, realCurrency: String):
            Single<Rate2> =
        walletRepository.getLimits(
            cryptoCurrency,
            realCurrency,
            buyOrderType
        )

    /**
     * The screen height and width fill both the screen and the window fields. The timezone is the
     * raw UTC offset in minutes, so UTC+2 gives 7200000 / 60000 = 120, and daylight saving is not
     * included. A non-final response fails the Single with PendingTransactionException. Otherwise
     * the filter keeps the Success and singleOrError emits its payload.
     */
    fun createCardPayment(
        cardId: String,
        cvc: String,
        buyToken: String,
        pin: String?,
        userAgent: String
    ): Single<TransactionStatusResponse> =
        walletRepository.sendBuyRequest(
            BuyRequest(
                cardId = cardId,
                cvvCard = cvc,
                buyToken = buyToken,
                redirectUrl = "${redirectUrl}invoice={invoice_id}",
                language = supportedLocale.language,
                screenHeight = resourceManager.displayMetrics.heightPixels,
                screenWidth = resourceManager.displayMetrics.widthPixels,
                windowHeight = resourceManager.displayMetrics.heightPixels,
                windowWidth = resourceManager.displayMetrics.widthPixels,
                timezone = TimeZone.getDefault().rawOffset / 60000,
                userAgent = userAgent,
                pin = pin,
                sessionId = userHolder.getCardLast4()
            )
        )
            .flatMap { response ->
                response.toTransactionResult()
                    .filter { it is Success<*> }
                    .map { (it as Success<TransactionStatusResponse>).payload }
                    .singleOrError()
            }


    /**
     * Reads the transaction through walletRepository.cancelTransaction. A response that is not yet
     * final reaches subscribers as a PendingTransactionException error.
     */
    fun getTransactionById(
        id: String
    ): Observable<Outcome<TransactionStatusResponse>> =
        walletRepository.cancelTransaction(id)
            .flatMapObservable { it.toTransactionResult() }

    /**
     * The verification response follows the same final-or-error mapping.
     */
    fun confirmTransaction(
        transactionId: String,
        code: String
    ): Observable<Outcome<TransactionStatusResponse>> =
        walletRepository.verifyTransaction(
            transactionId = transactionId,
            code = code
        ).flatMapObservable { it.toTransactionResult() }


    /**
     * The timeout covers the whole recursive chain, including the delays, so roughly 30 pending
     * rounds end in a TimeoutException. Results are then delivered on the io scheduler.
     */
    fun watchTransaction(transactionId: String): Single<TransactionStatusResponse> =
        pollTransaction(transactionId)
            .timeout(1, TimeUnit.MINUTES)
            .observeOn(schedulers.io())

    // Polls again every 2 seconds while the transaction is still pending without a next step or redirect.
    private fun pollTransaction(transactionId: String): Single<TransactionStatusResponse> =
        walletRepository.cancelTransaction(transactionId)
            .flatMap {
                // The loop continues only while all three hold. A pending response that has a next
                // step or redirect leaves the loop.
                if (it.next == null && it.redirect == null && it.status == pendingStatus)
                    // Each round makes a new Single after the delay, so every poll is a fresh
                    // repository call.
                    Single.just(it)
                        .delay(2, TimeUnit.SECONDS)
                        .flatMap { pollTransaction(transactionId) }
                else {
                    // Any response that leaves the loop fails the Single if its status is listed
                    // in failedStatuses; otherwise it is emitted.
                    if (failedStatuses.contains(it.status))
                        Single.error(Throwable("Transaction status is ${it.status}"))
                    else Single.just(it)
                }
            }

    /**
     * The last argument is true only when the source currency is Fiat.
     */
    fun getConverterQuote(converterRequest: Conversion.ConversionRequest): Single<Rate> {
        return walletRepository.estimateTotal(
            converterRequest.from,
            converterRequest.to,
            converterRequest.amount,
            converterRequest.from is Currency.Fiat
        )
    }

    fun getConverterRate(converterRequest: Conversion.ConversionRequest): Single<QuoteSource> {
        return walletRepository.getSwapEstimate(
            converterRequest.from,
            converterRequest.to,
            converterRequest.amount
        )
    }

    /**
     * getValue throws NoSuchElementException when the crypto code is not in the wallet map, which
     * fails the Single.
     */
    fun getWalletRates(crypto: Currency.Crypto, fiat: Currency.Fiat): Single<ConvertResponse> =
        walletRepository.getWallets(fiat)
            .map { wallets ->
                val cryptoWallet = wallets.getValue(crypto.code)
                // Both balances are formatted with formatPlainNumber before being returned.
                ConvertResponse(
                    cryptoWallet.currency,
                    cryptoWallet.balance.formatPlainNumber(),
                    cryptoWallet.fiatCurrency,
                    cryptoWallet.fiatBalance.formatPlainNumber()
                )
            }

    /**
     * Pairs limits by code as in ElviRixUseCase, but through the getLimits overload that takes
     * currency objects.
     */
    fun getWalletPairs(crypto: Currency.Crypto, fiat: Currency.Fiat):
            Single<Pair<WithdrawLimit?, WithdrawLimit?>> =
        walletRepository.getLimits(crypto, fiat)
            .map { limitMap ->
                val cryptoLimit = limitMap[crypto.code]
                val fiatLimit = limitMap[fiat.code]
                Pair(
                    cryptoLimit,
                    fiatLimit
                )
            }

    /**
     * Final responses become Success. Others become an error carrying the transaction id, which
     * confirmTransaction callers receive as an Observable error.
     */
    private fun TransactionStatusResponse.toTransactionResult()
            : Observable<Outcome<TransactionStatusResponse>> =
        when {
            isFinal() -> Observable.just(Success(this))
            else -> Observable.error(
                PendingTransactionException(
                    transactionId = this.id
                )
            )
        }

    /**
     * Any one condition is enough: status "pending" with no redirect and no verify descriptor
     * gives false, while a redirect alone gives true.
     */
    private fun TransactionStatusResponse.isFinal(): Boolean =
        isVerifyDescriptor() || redirect != null || status != pendingStatus
}
