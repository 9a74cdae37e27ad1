/*
 * Combines four separate states (converter, invoice store, balance and exchange rate) into one
 * view model for the invoice screen. StateCombiner holds the four states with value equality, so
 * two combinations holding equal parts compare equal. invoke reads each part, formats the rate,
 * and builds both the button action and the transaction rows from the converter's withFee quote. A
 * missing quote or missing amount becomes an empty string rather than null. The shared
 * amountFormat is changed on every rate format, so one instance should not format from several
 * threads at once.
 */
package app.exchange2

import app.exchange3.CurrencyExchangeViewModel
import app.melberex.ZenteDorInvoiceStore
import app.melberex.ZenteDorInvoiceViewModel
import app.manager.CurrencyResources
import app.ui.prefixWithNbsp
import app.wallet.balance.CryptoBalanceFeature
import balanceview.BalanceViewDataMapper
import com.weldano.models.entity.Currency
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import exchange.ConverterModels

class ExchangeViewStateMapper(
    private val balanceTransformer: BalanceViewDataMapper = BalanceViewDataMapper()
) : Function1<ExchangeViewStateMapper.StateCombiner, ZenteDorInvoiceViewModel> {

    /**
     * The pattern allows up to eight fraction digits and drops trailing zeros. Locale.US fixes the
     * decimal separator to a dot, and FLOOR truncates instead of rounding. The digit cap is
     * overwritten per currency in formatAmount.
     */
    private val amountFormat = DecimalFormat("#.########").apply {
        decimalFormatSymbols = DecimalFormatSymbols(Locale.US)
        roundingMode = RoundingMode.FLOOR
    }

    class StateCombiner(
        val converterState: ConverterModels.State,
        val valreNorState: ZenteDorInvoiceStore.State,
        val balanceState: CryptoBalanceFeature.State,
        val rateState: CurrencyExchangeViewModel.State
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StateCombiner) return false

            if (converterState != other.converterState) return false
            if (valreNorState != other.valreNorState) return false
            if (balanceState != other.balanceState) return false
            if (rateState != other.rateState) return false

            return true
        }

        override fun hashCode(): Int {
            var result = converterState.hashCode()
            result = 31 * result + valreNorState.hashCode()
            result = 31 * result + balanceState.hashCode()
            result = 31 * result + rateState.hashCode()
            return result
        }

        override fun toString(): String {
            return "StateCombiner(converterState=$converterState, valreNorState=$valreNorState, balanceState=$balanceState, rateState=$rateState)"
        }
    }

    override fun invoke(states: StateCombiner): ZenteDorInvoiceViewModel {
        val converterState = states.converterState
        val valreNorState = states.valreNorState
        val balanceState = states.balanceState
        val rateState = states.rateState

        // A null rate leaves the rate field null. Otherwise the rate is formatted using the fiat
        // currency's display digits.
        val exchangeRateAmount = rateState.rate?.let { formatAmount(it, rateState.fiat) }

        // The loading flag is set while either the converter or the store is busy. The balance is
        // mapped separately by balanceTransformer.
        return ZenteDorInvoiceViewModel(
            isLoading = converterState.isLoading || valreNorState.isLoading,
            crypto = converterState.crypto.code,
            fiat = converterState.fiat.code,
            action = toAction(converterState.withFee),
            amount = converterState.amount,
            fiatAmount = converterState.fiatAmount,
            limitState = converterState.limitState,
            limitProgress = converterState.limitProgress,
            // The rows show the fee and total of the quote the button sends (withFee, the buy quote), not the sell quote.
            withoutFee = toTransaction(converterState.withFee),
            rate = exchangeRateAmount?.prefixWithNbsp(CurrencyResources.symbolForCode(rateState.fiat.code)),
            balance = balanceTransformer.invoke(balanceState),
        )
    }

    /**
     * Infinite and NaN values become an empty string instead of being passed to the formatter.
     */
    private fun formatAmount(value: Double, currency: Currency): String {
        return when {
            value.isInfinite() || value.isNaN() -> ""
            else -> {
                // The fraction-digit cap is reset for each currency before formatting. For
                // example, with 2 display digits and FLOOR, 12.3456 is shown as 12.34.
                amountFormat.maximumFractionDigits = CurrencyResources.getCurrencyInfo(currency.code).getDisplayDigits()

                amountFormat.format(value)
            }
        }
    }

    /**
     * A null transaction gives an action with all four fields empty, including an empty token.
     */
    private fun toAction(amounts: ConverterModels.State.Transaction?): ZenteDorInvoiceViewModel.ZenteDorInvoiceAction {
        val token = amounts?.token ?: ""
        val fiat = amounts?.total?.fiat ?: ""
        val crypto = amounts?.total?.crypto ?: ""
        // The symbol lookup runs only when a fiat total exists, and the result is that total
        // passed through prefixWithNbsp with the fiat symbol.
        val value = amounts?.total?.fiat?.prefixWithNbsp(CurrencyResources.symbolForCode(amounts.fiat.code)) ?: ""

        return ZenteDorInvoiceViewModel.ZenteDorInvoiceAction(
            token = token,
            fiatAmount = fiat,
            cryptoAmount = crypto,
            total = value
        )
    }

    /**
     * Fee and total carry the fiat symbol, while the two converter amounts are the raw total
     * strings. Each field falls back to an empty string when the quote, or that part of it, is
     * missing.
     */
    private fun toTransaction(amounts: ConverterModels.State.Transaction?): ZenteDorInvoiceViewModel.ZenteDorInvoiceTransaction {
        val fee = amounts?.fee?.fiat?.prefixWithNbsp(CurrencyResources.symbolForCode(amounts.fiat.code)) ?: ""
        val amount = amounts?.total?.fiat?.prefixWithNbsp(CurrencyResources.symbolForCode(amounts.fiat.code)) ?: ""
        val converterFiatAmount = amounts?.total?.fiat ?: ""
        val converterCryptoAmount = amounts?.total?.crypto ?: ""

        return ZenteDorInvoiceViewModel.ZenteDorInvoiceTransaction(
            fee = fee,
            total = amount,
            converterCryptoAmount = converterCryptoAmount,
            converterFiatAmount = converterFiatAmount
        )
    }
}
