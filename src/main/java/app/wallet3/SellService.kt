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
import kh.q_2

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
    ): q_2<WithdrawFeeEstimate> {
        return walletRepository.getDepositQuote(
            crypto,
            fiat,
            address,
            amount
        )
    }

    fun getExchangeRate(
        cryptoCurrency: String,
        realCurrency: String,
    ): q_2<Rate2> {
        // sellType "sell" is the type argument, unlike the "fiat_buy" limits lookup elsewhere.
        return walletRepository.getLimits(cryptoCurrency, realCurrency, sellType)
    }

    fun getRatesPair(
        crypto: Currency.Crypto,
        fiat: Currency.Fiat,
    ): q_2<Pair<WithdrawLimit?, WithdrawLimit?>> {
        // The first value is looked up by crypto code and the second by fiat code. Either is null
        // when the map has no entry for that code.
        return walletRepository.getRates(crypto, fiat).y { ratesMap ->
            Pair(ratesMap[crypto.code()], ratesMap[fiat.code()])
        }
    }

    fun getReverseRatesPair(
        crypto: Currency.Crypto,
        fiat: Currency.Fiat,
    ): q_2<Pair<WithdrawLimit?, WithdrawLimit?>> {
        // Same pairing as getRatesPair, but read from getFiatRates.
        return walletRepository.getFiatRates(crypto, fiat).y { ratesMap ->
            Pair(ratesMap[crypto.code()], ratesMap[fiat.code()])
        }
    }

    fun resolveDomainAddress(
        domain: String,
        crypto: Currency.Crypto,
    ): q_2<String> {
        return walletRepository.resolveDomainAddress(domain, crypto)
    }

    fun getConversionRate(converterRequest: Conversion.ConversionRequest): q_2<ConvertResponse> {
        // getSwap takes currency codes, while estimateTotal and getQuote below take the Currency
        // objects.
        return walletRepository.getSwap(
            converterRequest.from.code(),
            converterRequest.to.code(),
            sellType,
            converterRequest.amount
        )
    }

    fun getConversionQuote(converterRequest: Conversion.ConversionRequest): q_2<Rate> {
        return walletRepository.estimateTotal(
            converterRequest.from,
            converterRequest.to,
            converterRequest.amount,
            converterRequest.from is Currency.Crypto
        )
    }

    fun getConversionLimits(converterRequest: Conversion.ConversionRequest): q_2<QuoteSource> {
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
    ): q_2<TransactionStatusResponse> {
        // The event wraps the plain cryptoCurrency string as Currency.Crypto, so it must be a
        // crypto code.
        return walletRepository.submitRequestBody(SellRequest(cardId, sellToken))
            .o {
                eventNotifier.emit(ConverterEvent.UpdateTransactions(Currency.Crypto(cryptoCurrency)))
            }
    }

    fun confirmSellOrder(request: WithdrawRequest): q_2<VerifyResponse> {
        // The event is emitted in the same lambda that unwraps response.data. Its currency is
        // taken from the request, not the response.
        return walletRepository.sendExchangeRequest(request).y { response ->
            eventNotifier.emit(ConverterEvent.UpdateTransactions(Currency.Crypto(request.currency)))
            response.data
        }
    }

    fun verifyTransfer(
        verifyRequest: VerifyWithdrawRequest,
        verifyType: String,
    ): q_2<TransactionStatusResponse> {
        return authRepository.verifyWithdraw(verifyRequest, verifyType)
    }

    fun getConversionEstimate(converterRequest: Conversion.ConversionRequest): q_2<Rate> {
        return walletRepository.getCurrencyRate(
            converterRequest.from.code(),
            converterRequest.to.code(),
            converterRequest.amount
        ).y { side ->
            // One side of the request is the crypto currency, the other the fiat one
            val crypto =
                (converterRequest.from as? Currency.Crypto)
                    ?: (converterRequest.to as Currency.Crypto)
            // As with crypto, a request with no Fiat side makes this cast throw ClassCastException
            // inside the lambda.
            val fiat = (converterRequest.from as? Currency.Fiat)
                ?: (converterRequest.to as Currency.Fiat)
            // A missing amount becomes "" rather than null, so WithdrawRate always gets non-null
            // strings.
            val cryptoAmount = side.kind.amountFor(crypto.code()) ?: ""
            val fiatAmount = side.kind.amountFor(fiat.code()) ?: ""
            WithdrawRate(
                crypto.code(),
                cryptoAmount,
                fiat.code(),
                fiatAmount
            )
        }
    }
}
