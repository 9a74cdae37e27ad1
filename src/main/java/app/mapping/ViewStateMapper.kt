package app.mapping

import exchange.ConverterModels.State
import app.exchange3.CurrencyExchangeViewModel
import app.elvirix.ElviRixFeature
import app.elvirix.SellExtViewState
import app.manager.CurrencyResources
import app.ui.prefixWithNbsp
import app.wallet.balance.CryptoBalanceFeature
import balanceview.BalanceViewDataMapper
import com.weldano.models.entity.Currency
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Merges the converter, sell, balance and rate states into one view state.
 */
class ViewStateMapper(
    private val balanceTransformer: BalanceViewDataMapper = BalanceViewDataMapper()
) : (ViewStateMapper.StateCombiner) -> SellExtViewState {

    data class StateCombiner(
        val complexConverterState: State,
        val sellExtState: ElviRixFeature.State,
        val balanceState: CryptoBalanceFeature.State,
        val rateState: CurrencyExchangeViewModel.State
    )

    // Shared formatter; the fraction digits are set per currency before each use
    private val formatter: DecimalFormat = run {

        /**
         * Up to 8 fraction digits with no grouping; each call resets the limit to the currency's
         * digits.
         */
        val df = DecimalFormat("#.########")
        /**
         * US symbols keep the decimal separator '.' whatever the device locale.
         */
        df.decimalFormatSymbols = DecimalFormatSymbols(Locale.US)
        /**
         * FLOOR never rounds a positive amount up: with 2 digits, 12.349 shows as "12.34", and
         * 12.5 shows as "12.5" because '#' drops trailing zeros.
         */
        df.roundingMode = RoundingMode.FLOOR

        df
    }

    override fun invoke(states: StateCombiner): SellExtViewState {
        val converterState = states.complexConverterState
        val sellExtState = states.sellExtState
        val balanceState = states.balanceState
        val rateState = states.rateState

        // Loading shows while either the converter or the sell feature is loading; with no rate,
        // the converted amount text is null.
        return SellExtViewState(
            isLoading = converterState.isLoading || sellExtState.loading,
            sourceCryptoLabelText = converterState.crypto.code,
            sourceFiatLabelText = converterState.fiat.code,
            rateText = converterState.rateText,
            primaryAmountText = converterState.fiatAmountText,
            secondaryAmountText = converterState.limitState,
            sourceWarningState = converterState.limitReached,
            secondaryConvertedAmountText = rateState.rate?.let { formatAmount(it, rateState.fiat).prefixWithNbsp(CurrencyResources.symbolForCode(rateState.fiat.code)) },
            actionContainerState = toDetailsCard(converterState.withoutFee),
            summaryContainerState = toDetailsCard(converterState.withFee),
            transactionCardState = toCardSummary(converterState.withoutFee),
            balanceCardState = balanceTransformer(balanceState)
        )
    }

    companion object {
        /**
         * With no amounts every field becomes an empty string; fee and amount both come from the
         * secondary entry.
         */
        private fun toCardSummary(amounts: State.Transaction?) =
            SellExtViewState.SellExtAction(
                actionTitle = amounts?.title ?: "",
                feeText = amounts?.secondary?.text ?: "",
                amountText = amounts?.secondary?.value ?: "",
                secondary = amounts?.let { safeAmounts -> safeAmounts.secondary?.text?.prefixWithNbsp(CurrencyResources.symbolForCode(safeAmounts.currency.code)) } ?: ""
            )

        private fun toDetailsCard(amounts: State.Transaction?) =
            SellExtViewState.SellExtTransaction(
                primaryAmountText = amounts?.primary?.text?.let { safeAmounts -> safeAmounts.prefixWithNbsp(CurrencyResources.symbolForCode(amounts.currency.code)) } ?: "",
                secondaryAmountText = amounts?.secondary?.text?.let { safeAmounts -> safeAmounts.prefixWithNbsp(CurrencyResources.symbolForCode(amounts.currency.code)) } ?: "",
                feeText = amounts?.secondary?.text ?: "",
                amountText = amounts?.secondary?.value ?: ""
            )
    }

    private fun formatAmount(amount: Double, currency: Currency): String {
        // An infinite or NaN rate gives empty text instead of DecimalFormat's infinity or NaN
        // symbol.
        return if (amount.isInfinite() || amount.isNaN()) {
            ""
        } else {
            formatter.apply { maximumFractionDigits = CurrencyResources.getFormat(currency.code).digits }.format(amount)
        }
    }
}
