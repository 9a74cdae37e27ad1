package app.converter

import app.exchange3.CurrencyExchangeViewModel
import app.exchange3.SellCryptoFeature
import exchange.Converter
import app.manager.CurrencyResources
import app.ui.withTokenPrefix
import app.ui.withTokenSymbol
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
     * Pattern allows up to eight fraction digits with no trailing zeros or grouping; US symbols
     * force a dot separator on any device locale, and FLOOR rounds down, so a rate is never shown
     * higher than it is.
     */
    private val decimalFormat: DecimalFormat = DecimalFormat("#.########").apply {
        decimalFormatSymbols = DecimalFormatSymbols(Locale.US)
        roundingMode = RoundingMode.FLOOR
    }

    override fun invoke(states: StateCombiner): SellState {
        val converterState = states.converterState
        val actionState = states.sellState
        val balanceState = states.balanceState
        val rateState = states.rateState
        // Stays null while no rate is known, which leaves exchangeRate null.
        val unitRate = rateState.rate?.let { formatAmount(it, rateState.fiat) }

        // Loading shows while either the converter or the sell action is busy.
        val isLoading = converterState.isLoading || actionState.isLoading

        return SellState(
            loading = isLoading,
            balance = converterState.cryptoCurrency.code,
            currency = converterState.fiatCurrency.code,
            limit = converterState.limit,
            converterValue = converterState.converterValue,
            converterFocused = converterState.converterFocused,
            transferValue = converterState.transferValue,
            transaction = buildTargetField(converterState),
            action = buildSourceField(converterState),
            exchangeRate = unitRate?.withTokenPrefix(CurrencyResources.symbolForCode(rateState.fiat.code)),
            balanceData = balanceTransformer(balanceState)
        )
    }

    private fun buildTargetField(state: Converter.ConverterState): SellState.SellTransaction {
        val amount = state.amounts
        val currency = state.cryptoCurrency
        // The limit is shown only once a crypto amount is entered; before that it shows "--".
        val amountBounded = amount.crypto.isNotBlank()
        return SellState.SellTransaction(
            icon = amount.crypto.ifEmpty { "--" }.withTokenSymbol(currency.code),
            amount = amount.fiat.ifEmpty { null }
                ?.withTokenPrefix(CurrencyResources.symbolForCode(state.fiatCurrency.code)) ?: "",
            limit = (if (amountBounded) state.limit else "").ifEmpty { "--" }.withTokenSymbol(currency.code),
            balance = state.converterValue,
            currency = state.limit
        )
    }

    private fun buildSourceField(state: Converter.ConverterState): SellState.SourceField = SellState.SourceField(
        balance = state.balance,
        currency = state.converterValue,
        limit = state.limit,
        converterValue = state.limit.withTokenPrefix(CurrencyResources.symbolForCode(state.cryptoCurrency.code))
    )

    /**
     * Infinite or NaN rates render as an empty string.
     */
    private fun formatAmount(amount: Double, currency: Currency): String = if (amount.isInfinite() || amount.isNaN()) {
        EMPTY
    } else {
        // Fraction digits are set on every call from the currency's format, replacing the
        // pattern's eight. Example: 2 digits and 0.129 give "0.12".
        decimalFormat.maximumFractionDigits = CurrencyResources.getCurrencyInfo(currency.code).getDisplayDigits()
        decimalFormat.format(amount)
    }

    companion object {
        private const val EMPTY = ""
    }

    /**
     * Bundles the four states that are combined into one SellState.
     */
    data class StateCombiner(
        val converterState: Converter.ConverterState,
        val sellState: SellCryptoFeature.State,
        val balanceState: CryptoBalanceFeature.State,
        val rateState: CurrencyExchangeViewModel.State,
    )
}
