/*
 * Merges the converter, feature, balance and exchange-rate states into the single view model the
 * converter screen renders. The screen shows loading when either the converter or the feature is
 * loading. Both the buy and sell sections are derived from the same fee-inclusive transaction.
 * Money strings get the fiat currency symbol prefixed with a non-breaking space, and the rate is
 * formatted through one shared DecimalFormat whose fraction digits are reset on every call.
 */
package app.zentedor.state

import exchange.ConverterModels
import app.converter.zentedor.ZenteDorExtFeature
import app.converter.zentedor.ZenteDorExtViewModel2
import app.exchange3.CurrencyExchangeViewModel
import app.manager.CurrencyResources
import app.ui.prefixWithNbsp
import app.wallet.balance.CryptoBalanceFeature
import balanceview.BalanceViewDataMapper
import com.weldano.models.entity.Currency
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

internal class ViewModelTransformer(
    private val balanceTransformer: BalanceViewDataMapper = BalanceViewDataMapper()
) : (ViewModelTransformer.StateCombiner) -> ZenteDorExtViewModel2 {

    // Truncates (never rounds up) to at most eight fraction digits with a '.' separator
    private val decimalFormat = DecimalFormat("#.########")
        .apply {
            decimalFormatSymbols = DecimalFormatSymbols(Locale.US)
            // FLOOR rounds toward negative infinity, so with two digits 1.239 becomes 1.23 but
            // -1.239 becomes -1.24.
            roundingMode = RoundingMode.FLOOR
        }

    /**
     * A null transaction yields a buy section of empty strings; only the total carries a currency
     * symbol, while the token and subtotals pass through unchanged.
     */
    private fun mapBuyInfo(amounts: ConverterModels.State.Transaction?): ZenteDorExtViewModel2.ZenteDorExtAction {
        return ZenteDorExtViewModel2.ZenteDorExtAction(
            amounts?.token.orEmpty(),
            amounts?.subTotal?.fiat.orEmpty(),
            amounts?.subTotal?.crypto.orEmpty(),
            amounts?.total?.fiat?.let {
                it.prefixWithNbsp(CurrencyResources.symbolForCode(amounts.fiat.code))
            }.orEmpty()
        )
    }

    /**
     * Null handling matches the buy section, but here both fee and total get the symbol prefix and
     * the subtotals stay raw.
     */
    private fun mapSellInfo(amounts: ConverterModels.State.Transaction?): ZenteDorExtViewModel2.ZenteDorExtTransaction {
        return ZenteDorExtViewModel2.ZenteDorExtTransaction(
            amounts?.fee?.fiat?.let {
                it.prefixWithNbsp(CurrencyResources.symbolForCode(amounts.fiat.code))
            }.orEmpty(),
            amounts?.total?.fiat?.let {
                it.prefixWithNbsp(CurrencyResources.symbolForCode(amounts.fiat.code))
            }.orEmpty(),
            amounts?.subTotal?.fiat.orEmpty(),
            amounts?.subTotal?.crypto.orEmpty()
        )
    }

    private fun formatAmount(
        amount: Double,
        currency: Currency
    ): String {
        if (amount.isInfinite() || amount.isNaN()) {
            return ""
        }
        // The digit count comes from the currency and replaces the eight set by the pattern; with
        // two display digits, 12.3456 formats as 12.34.
        decimalFormat.maximumFractionDigits = CurrencyResources.getCurrencyInfo(currency.code).getDisplayDigits()
        return decimalFormat.format(amount)
    }

    data class StateCombiner(
        val converterState: ConverterModels.State,
        val valreNorState: ZenteDorExtFeature.ZenteDorExtState,
        val balanceState: CryptoBalanceFeature.State,
        val rateState: CurrencyExchangeViewModel.State
    )

    /**
     * A null rate leaves the rate field null, while a NaN or infinite rate becomes an empty string
     * that still receives the symbol prefix.
     */
    override fun invoke(
        states: StateCombiner
    ): ZenteDorExtViewModel2 = ZenteDorExtViewModel2(
        states.converterState.isLoading || states.valreNorState.isLoading,
        states.converterState.crypto.code,
        states.converterState.fiat.code,
        mapBuyInfo(states.converterState.withFee),
        states.converterState.amount,
        states.converterState.fiatAmount,
        states.converterState.limitState,
        states.converterState.limitProgress,
        mapSellInfo(states.converterState.withFee),
        states.rateState.rate?.let { amount ->
            formatAmount(
                amount,
                states.rateState.fiat
            )
        }?.prefixWithNbsp(CurrencyResources.symbolForCode(states.rateState.fiat.code)),
        balanceTransformer(states.balanceState)
    )

}
