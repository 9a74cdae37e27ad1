/*
 * Builds sell, withdrawal and conversion requests for WalletRepository, with one verification call
 * going to AuthRepository instead. Most methods forward their arguments and return the
 * repository's Single unchanged, and the limit and conversion-rate lookups tag their calls with
 * the fixed "sell" type. sellCrypto and confirmSellOrder send ConverterEventRelay an
 * UpdateTransactions event for the crypto currency once their request succeeds.
 * getConversionEstimate reshapes a quote into a WithdrawRate keyed by the crypto and fiat codes.
 */
package app.wallet3

import api.request.VerifyWithdrawRequest
import app.auth.AuthRepository
import app.conversion.Conversion
import responses.ConvertResponse
import app.exchange.QuoteSource
import app.exchange.Rate
import app.exchange.Rate2
import app.exchange.TransactionStatusResponse
import app.exchange.WithdrawFeeEstimate
import app.exchange.WithdrawLimit
import app.exchange.WithdrawRate
import repository.WalletRepository
import app.trade.SellRequest
import app.trade.WithdrawRequest
import app.verify.VerifyResponse
import com.weldano.models.entity.Currency
import converter.event.ConverterEvent
import converter.event.ConverterEventRelay
import io.reactivex.Single

class SellService(
    private val walletRepository: WalletRepository,
    private val authRepository: AuthRepository,
    private val eventNotifier: ConverterEventRelay,
) {
    private val sellType = "sell"

    fun requestWithdrawal(
        crypto: String,
        fiat: String,
        address: String?,
        amount: Double?,
    ): Single<WithdrawFeeEstimate> {
        return walletRepository.getWithdrawFee(
            crypto,
            fiat,
            address,
            amount
        )
    }

    fun getExchangeRate(
        cryptoCurrency: String,
        realCurrency: String,
    ): Single<Rate2> {
        return walletRepository.getLimits(cryptoCurrency, realCurrency, sellType)
    }

    fun getRatesPair(
        crypto: Currency.Crypto,
        fiat: Currency.Fiat,
    ): Single<Pair<WithdrawLimit?, WithdrawLimit?>> {
        // Both values are looked up by currency code; a code missing from the returned map yields
        // null in that slot, not an error.
        return walletRepository.getRatesMap(crypto, fiat).map { ratesMap ->
            Pair(ratesMap[crypto.code()], ratesMap[fiat.code()])
        }
    }

    fun getReverseRatesPair(
        crypto: Currency.Crypto,
        fiat: Currency.Fiat,
    ): Single<Pair<WithdrawLimit?, WithdrawLimit?>> {
        // Same lookup as getRatesPair, over the map from getLimitsMap.
        return walletRepository.getLimitsMap(crypto, fiat).map { ratesMap ->
            Pair(ratesMap[crypto.code()], ratesMap[fiat.code()])
        }
    }

    fun resolveDomainAddress(
        domain: String,
        crypto: Currency.Crypto,
    ): Single<String> {
        return walletRepository.resolveDomain(domain, crypto)
    }

    fun getConversionRate(converterRequest: Conversion.ConversionRequest): Single<ConvertResponse> {
        return walletRepository.convert(
            converterRequest.from.code(),
            converterRequest.to.code(),
            sellType,
            converterRequest.amount
        )
    }

    fun getConversionQuote(converterRequest: Conversion.ConversionRequest): Single<Rate> {
        // The last argument is true only when the source currency is crypto: BTC to USD gives
        // true, USD to BTC gives false.
        return walletRepository.getExchangeQuote(
            converterRequest.from,
            converterRequest.to,
            converterRequest.amount,
            converterRequest.from is Currency.Crypto
        )
    }

    fun getConversionLimits(converterRequest: Conversion.ConversionRequest): Single<QuoteSource> {
        return walletRepository.getQuote(
            converterRequest.from,
            converterRequest.to,
            converterRequest.amount
        )
    }

    fun sellCrypto(
        cardId: String,
        sellToken: String,
        cryptoCurrency: String,
    ): Single<TransactionStatusResponse> {
        // doOnSuccess emits the refresh event only after a successful response; an error skips it
        // and reaches the subscriber unchanged.
        return walletRepository.sendSellRequest(SellRequest(cardId, sellToken))
            .doOnSuccess {
                eventNotifier.emit(ConverterEvent.UpdateTransactions(Currency.Crypto(cryptoCurrency)))
            }
    }

    fun confirmSellOrder(request: WithdrawRequest): Single<VerifyResponse> {
        // The event is emitted inside map, before response.data is returned, so if emit throws,
        // the Single fails instead of delivering the data.
        return walletRepository.sendWithdrawRequest(request).map { response ->
            eventNotifier.emit(ConverterEvent.UpdateTransactions(Currency.Crypto(request.currency)))
            response.data
        }
    }

    fun verifyTransfer(
        verifyRequest: VerifyWithdrawRequest,
        verifyType: String,
    ): Single<TransactionStatusResponse> {
        return authRepository.verifyWithdraw(verifyRequest, verifyType)
    }

    fun getConversionEstimate(converterRequest: Conversion.ConversionRequest): Single<Rate> {
        return walletRepository.getQuote(
            converterRequest.from.code(),
            converterRequest.to.code(),
            converterRequest.amount
        ).map { side ->
            // One side of the request is the crypto currency, the other the fiat one
            val crypto =
                (converterRequest.from as? Currency.Crypto)
                    ?: (converterRequest.to as Currency.Crypto)
            // Works in either direction: for BTC to USD crypto is taken from from and fiat from
            // to, for USD to BTC the reverse. If neither side is crypto, or neither is fiat, the
            // hard cast throws inside map and the Single errors.
            val fiat = (converterRequest.from as? Currency.Fiat)
                ?: (converterRequest.to as Currency.Fiat)
            // A code absent from the quote gives an empty string instead of null.
            val cryptoAmount = side.kind.getAmount(crypto.code()) ?: ""
            val fiatAmount = side.kind.getAmount(fiat.code()) ?: ""
            WithdrawRate(
                crypto.code(),
                cryptoAmount,
                fiat.code(),
                fiatAmount
            )
        }
    }
}
