/*
 * Turns the converter, sell, balance and rate states into one SellState for the sell screen. The
 * four states come in together as a StateCombiner, and invoke reads each one. The crypto-side rows
 * are built by buildTargetField and the payment row by buildSourceField. The rate is cut to the
 * display digits of its fiat currency by formatAmount, which uses one shared DecimalFormat.
 */
package app.converter

import app.exchange3.CurrencyExchangeViewModel
import app.exchange3.SellCryptoFeature
import exchange.Converter
import app.manager.CurrencyResources
import app.ui.prefixWithNbsp
import app.ui.joinWithNbsp
import app.wallet.balance.CryptoBalanceFeature
import balanceview.BalanceViewDataMapper
import com.weldano.models.entity.Currency
import converter.sell.SellState
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class ConverterStateMapper(
    private val balanceTransformer: BalanceViewDataMapper = BalanceViewDataMapper()
) : (ConverterStateMapper.StateCombiner) -> SellState {

    /**
     * The pattern allows up to eight fraction digits and has no grouping. US symbols keep the
     * decimal point a dot in any locale. FLOOR rounding cuts off extra digits instead of rounding
     * up, so 0.129 shown with two digits becomes "0.12".
     */
    private val decimalFormat: DecimalFormat = DecimalFormat("#.########").apply {
        decimalFormatSymbols = DecimalFormatSymbols(Locale.US)
        roundingMode = RoundingMode.FLOOR
    }

    /**
     * A missing rate gives a null unitRate, so the rate field is null rather than just a currency
     * symbol.
     */
    override fun invoke(states: StateCombiner): SellState {
        val converterState = states.converterState
        val actionState = states.sellState
        val balanceState = states.balanceState
        val rateState = states.rateState
        val unitRate = rateState.rate?.let { formatAmount(it, rateState.fiat) }

        // The screen shows loading while either the converter or the sell action is busy.
        val isLoading = converterState.isLoading || actionState.isLoading

        return SellState(
            isLoading = isLoading,
            crypto = converterState.crypto.code,
            fiat = converterState.fiat.code,
            amount = converterState.amount,
            fiatAmount = converterState.fiatAmount,
            limitState = converterState.limitState,
            limitProgress = converterState.limitProgress,
            transactionWithoutFee = buildTargetField(converterState),
            actions = buildSourceField(converterState),
            rate = unitRate?.prefixWithNbsp(CurrencyResources.symbolForCode(rateState.fiat.code)),
            balance = balanceTransformer(balanceState)
        )
    }

    /**
     * Empty crypto fee amounts show as "--". An empty fiat fee becomes an empty string, not a bare
     * symbol. The total shows the entered amount only while the fee amount is not blank; with fee
     * "" and amount "0.5", the total is "--".
     */
    private fun buildTargetField(state: Converter.State): SellState.SellTransaction {
        val amount = state.fee
        val currency = state.crypto
        val amountBounded = amount.amount.isNotBlank()
        return SellState.SellTransaction(
            fee = amount.amount.ifEmpty { "--" }.joinWithNbsp(currency.code),
            fiatFee = amount.fiatAmount.ifEmpty { null }
                ?.prefixWithNbsp(CurrencyResources.symbolForCode(state.fiat.code)) ?: "",
            total = (if (amountBounded) state.amount else "").ifEmpty { "--" }.joinWithNbsp(currency.code),
            converterFiatAmount = state.fiatAmount,
            converterCryptoAmount = state.amount
        )
    }

    /**
     * Here the total is prefixed with the crypto symbol instead of being joined with the code,
     * unlike the totals in buildTargetField.
     */
    private fun buildSourceField(state: Converter.State): SellState.SellAction = SellState.SellAction(
        token = state.token,
        fiatAmount = state.fiatAmount,
        cryptoAmount = state.amount,
        total = state.amount.prefixWithNbsp(CurrencyResources.symbolForCode(state.crypto.code))
    )

    /**
     * Infinite and NaN rates give EMPTY instead of being formatted.
     */
    private fun formatAmount(amount: Double, currency: Currency): String = if (amount.isInfinite() || amount.isNaN()) {
        EMPTY
    } else {
        // The digit limit is set again before every format call because decimalFormat is shared.
        // Otherwise the last currency's limit would be reused.
        decimalFormat.maximumFractionDigits = CurrencyResources.getCurrencyInfo(currency.code).getDisplayDigits()
        decimalFormat.format(amount)
    }

    companion object {
        private const val EMPTY = ""
    }

    /**
     * Bundles the four states so the mapper can act as a one-argument function.
     */
    data class StateCombiner(
        val converterState: Converter.State,
        val sellState: SellCryptoFeature.State,
        val balanceState: CryptoBalanceFeature.State,
        val rateState: CurrencyExchangeViewModel.State,
    )
}
