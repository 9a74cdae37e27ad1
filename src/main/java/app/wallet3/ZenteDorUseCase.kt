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
import app.payment2.WalletRepository
import responses.ConvertResponse
import app.schedulers.SchedulerFactory
import app.trade.BuyRequest
import app.ui.ResourceManager
import app.ui.failedStatuses
import app.ui.formatBalance
import app.ui.supportedLocale
import app.wallet2.UserHolder
import com.weldano.models.entity.Currency
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import kh.Single
import pi.Pair

/**
 * Buy flow for cards and rates, with polling of pending transactions.
 */
internal class ZenteDorUseCase(
    private val walletRepository: WalletRepository,
    private val schedulers: SchedulerFactory,
    private val resourceManager: ResourceManager,
    private val redirectUrl: String,
    private val userHolder: UserHolder
) {

    private val pendingStatus = "pending"
    private val buyOrderType = "buy"

    fun getExchangeRateBuy(cryptoCurrency: String, realCurrency: String):
            Single<Rate2> =
        walletRepository.getLimits(
            cryptoCurrency,
            realCurrency,
            buyOrderType
        )

    fun createCardPayment(
        cardId: String,
        cvc: String,
        buyToken: String,
        pin: String?,
        userAgent: String
    ): Single<TransactionStatusResponse> =
        walletRepository.submitRequest(
            BuyRequest(
                cardId = cardId,
                cvv = cvc,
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
                sessionId = userHolder.cardLast4
            )
        )
            .flatMap { response ->
                response.toTransactionResult()
                    .filter { it is Success }
                    .map { (it as Success).payload }
                    .singleOrError()
            }


    fun getTransactionById(
        id: String
    ): Observable<Outcome<TransactionStatusResponse>> =
        walletRepository.getTransaction(id)
            .flatMapObservable { it.toTransactionResult() }

    fun confirmTransaction(
        transactionId: String,
        code: String
    ): Observable<Outcome<TransactionStatusResponse>> =
        walletRepository.confirmTransaction(
            id = transactionId,
            code = code
        ).flatMapObservable { it.toTransactionResult() }


    /**
     * The one-minute timeout covers the whole polling chain. At 2 seconds per retry, that allows
     * roughly 30 status requests before a TimeoutException.
     */
    fun watchTransaction(transactionId: String): Single<TransactionStatusResponse> =
        pollTransaction(transactionId)
            .timeout(1, TimeUnit.MINUTES)
            .observeOn(schedulers.io())

    // Polls again every 2 seconds while the transaction is still pending without a next step or redirect.
    private fun pollTransaction(transactionId: String): Single<TransactionStatusResponse> =
        walletRepository.getTransaction(transactionId)
            .flatMap {
                // Each retry issues a fresh request. Polling continues only for a plain pending
                // status with no next step and no redirect.
                if (it.next == null && it.redirect == null && it.status == pendingStatus)
                    Single.just(it)
                        .delay(2, TimeUnit.SECONDS)
                        .flatMap { pollTransaction(transactionId) }
                else {
                    // Statuses in failedStatuses become errors. Any other state, including pending
                    // with a next step or redirect, is returned to the caller.
                    if (failedStatuses.contains(it.status))
                        Single.error(Throwable("Transaction status is ${it.status}"))
                    else Single.just(it)
                }
            }

    fun getConverterQuote(converterRequest: Conversion.ConversionRequest): Single<Rate> {
        return walletRepository.estimateConversion(
            converterRequest.from,
            converterRequest.to,
            converterRequest.amount,
            converterRequest.from is Currency.Fiat
        )
    }

    fun getConverterRate(converterRequest: Conversion.ConversionRequest): Single<QuoteSource> {
        return walletRepository.getPrice(
            converterRequest.from,
            converterRequest.to,
            converterRequest.amount
        )
    }

    fun getWalletRates(crypto: Currency.Crypto, fiat: Currency.Fiat): Single<ConvertResponse> =
        walletRepository.getWallets(fiat)
            .map { wallets ->
                val cryptoWallet = wallets.getValue(crypto.code)
                ConvertResponse(
                    cryptoWallet.currency,
                    cryptoWallet.balance.formatBalance(),
                    cryptoWallet.fiatCurrency,
                    cryptoWallet.fiatBalance.formatBalance()
                )
            }

    fun getWalletPairs(crypto: Currency.Crypto, fiat: Currency.Fiat):
            Single<Pair<WithdrawLimit?, WithdrawLimit?>> =
        walletRepository.getFeeRates(crypto, fiat)
            .map { limitMap ->
                val cryptoLimit = limitMap[crypto.code]
                val fiatLimit = limitMap[fiat.code]
                Pair(
                    cryptoLimit,
                    fiatLimit
                )
            }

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
     * A transaction still pending counts as final once it has a verify descriptor or a redirect,
     * since the user must act next.
     */
    private fun TransactionStatusResponse.isFinal(): Boolean =
        isVerifyDescriptor() || redirect != null || status != pendingStatus
}
