/*
 * Builds the single ElviRixExtViewModel shown by the sell screen from four feature states:
 * converter, sell feature, crypto balance and exchange rate. invoke copies most converter fields
 * as they are and ORs the two loading flags. It formats the rate with the fiat's display digits
 * and turns the with-fee and without-fee transactions into display cards. Missing transaction data
 * becomes empty strings rather than nulls. The balance part is delegated to BalanceViewDataMapper.
 */
package app.mapping

import exchange.ConverterModels.State
import app.exchange3.CurrencyExchangeViewModel
import app.elvirix.ElviRixFeature
import app.elvirix.ElviRixExtViewModel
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
 * balanceTransformer defaults to a fresh BalanceViewDataMapper but can be injected.
 */
class ViewStateMapper(
    private val balanceTransformer: BalanceViewDataMapper = BalanceViewDataMapper()
) : (ViewStateMapper.StateCombiner) -> ElviRixExtViewModel {

    /**
     * Bundles the latest state of each source so that the mapper stays a one-argument function.
     */
    data class StateCombiner(
        val complexConverterState: State,
        val sellExtState: ElviRixFeature.State,
        val balanceState: CryptoBalanceFeature.State,
        val rateState: CurrencyExchangeViewModel.State
    )

    // Shared formatter; the fraction digits are set per currency before each use
    private val formatter: DecimalFormat = run {

        /**
         * The pattern allows up to eight fraction digits, drops trailing zeros and has no
         * grouping, so 1.50 prints as "1.5".
         */
        val df = DecimalFormat("#.########")
        /**
         * US symbols fix '.' as the decimal separator whatever the device locale is.
         */
        df.decimalFormatSymbols = DecimalFormatSymbols(Locale.US)
        /**
         * FLOOR rounds toward negative infinity. With two digits, 1.239 becomes "1.23" and -1.231
         * becomes "-1.24".
         */
        df.roundingMode = RoundingMode.FLOOR

        df
    }

    override fun invoke(states: StateCombiner): ElviRixExtViewModel {
        val converterState = states.complexConverterState
        val sellExtState = states.sellExtState
        val balanceState = states.balanceState
        val rateState = states.rateState

        // The screen shows loading while either the converter or the sell feature is loading. A
        // null rate stays null. The actions summary is built from the without-fee transaction.
        return ElviRixExtViewModel(
            isLoading = converterState.isLoading || sellExtState.isLoading,
            crypto = converterState.crypto.code,
            fiat = converterState.fiat.code,
            amount = converterState.amount,
            fiatAmount = converterState.fiatAmount,
            limitState = converterState.limitState,
            limitProgress = converterState.limitProgress,
            rate = rateState.rate?.let { formatAmount(it, rateState.fiat).prefixWithNbsp(CurrencyResources.symbolForCode(rateState.fiat.code)) },
            transactionWithoutFee = toDetailsCard(converterState.withoutFee),
            transactionWithFee = toDetailsCard(converterState.withFee),
            actions = toCardSummary(converterState.withoutFee),
            balance = balanceTransformer(balanceState)
        )
    }

    companion object {
        /**
         * A null transaction gives empty strings in every field. Otherwise total is the fiat total
         * passed through prefixWithNbsp with the fiat's symbol.
         */
        private fun toCardSummary(amounts: State.Transaction?) =
            ElviRixExtViewModel.SellExtAction(
                token = amounts?.token ?: "",
                fiatAmount = amounts?.total?.fiat ?: "",
                cryptoAmount = amounts?.total?.crypto ?: "",
                total = amounts?.let { safeAmounts -> safeAmounts.total.fiat.prefixWithNbsp(CurrencyResources.symbolForCode(safeAmounts.fiat.code)) } ?: ""
            )

        /**
         * The fee and the total get the fiat symbol via prefixWithNbsp, while the converter
         * amounts stay raw. Each falls back to an empty string when the transaction or that value
         * is null.
         */
        private fun toDetailsCard(amounts: State.Transaction?) =
            ElviRixExtViewModel.SellExtTransaction(
                fee = amounts?.fee?.fiat?.let { safeAmounts -> safeAmounts.prefixWithNbsp(CurrencyResources.symbolForCode(amounts.fiat.code)) } ?: "",
                total = amounts?.total?.fiat?.let { safeAmounts -> safeAmounts.prefixWithNbsp(CurrencyResources.symbolForCode(amounts.fiat.code)) } ?: "",
                converterFiatAmount = amounts?.total?.fiat ?: "",
                converterCryptoAmount = amounts?.total?.crypto ?: ""
            )
    }

    private fun formatAmount(amount: Double, currency: Currency): String {
        // DecimalFormat would otherwise print "∞" or "NaN", so such values are shown as empty.
        return if (amount.isInfinite() || amount.isNaN()) {
            ""
        } else {
            // maximumFractionDigits overrides the pattern's eight. With two display digits, a rate
            // of 1.0987 prints as "1.09".
            formatter.apply { maximumFractionDigits = CurrencyResources.getCurrencyInfo(currency.code).getDisplayDigits() }.format(amount)
        }
    }
}
