/*
 * Combines four states (converter, buy feature, crypto balance and exchange rate) into the single
 * BuyViewState for the buy screen. invoke reads each state, formats the rate with a shared
 * DecimalFormat and leaves the card action and fee/total blocks to private helpers. The balance
 * block goes through the injected BalanceViewDataMapper. Displayed amounts are prefixed with the
 * fiat currency symbol. The one formatter instance has its fraction digits changed on every rate
 * format.
 */
package buy.mapper

import exchange.Converter.State as ConverterState
import app.converter.buy.BuyViewState
import app.converter.buy.BuyViewState.BuyAction
import app.converter.buy.BuyViewState.BuyTransaction
import app.exchange3.CurrencyExchangeViewModel
import app.manager.CurrencyResources
import app.text.isZero
import app.ui.prefixWithNbsp
import app.wallet.balance.CryptoBalanceFeature
import balanceview.BalanceViewDataMapper
import com.weldano.domain.features.BuyFeature
import com.weldano.models.entity.Currency
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class ViewStateMapper(
    private val balanceTransformer: BalanceViewDataMapper = BalanceViewDataMapper()
) : (ViewStateMapper.StateCombiner) -> BuyViewState {

    private val formatter: DecimalFormat

    init {
        // The pattern allows up to eight fraction digits and drops trailing zeros. US symbols keep
        // the decimal separator a dot whatever the device locale. FLOOR rounds toward negative
        // infinity, so 1.239 shown with two digits becomes 1.23.
        formatter = DecimalFormat("#.########")
        formatter.decimalFormatSymbols = DecimalFormatSymbols(Locale.US)
        formatter.roundingMode = RoundingMode.FLOOR
    }

    /**
     * Combines the converter, buy, balance and rate states
     */
    data class StateCombiner(
        val converterState: ConverterState,
        val buyState: BuyFeature.State,
        val balanceState: CryptoBalanceFeature.State,
        val rateState: CurrencyExchangeViewModel.State
    )

    override fun invoke(states: StateCombiner): BuyViewState {

        val converterState = states.converterState
        val buyState = states.buyState

        val balanceState = states.balanceState
        val rateState = states.rateState
        /**
         * When no rate is present this stays null, and the view's rate field is then null too
         * instead of a prefixed string.
         */
        val rate = rateState.rate?.let { formatAmount(it, rateState.fiat) }

        /**
         * The screen shows loading while either the converter or the buy feature is loading.
         */
        return BuyViewState(
            isLoading = converterState.isLoading || buyState.isLoading,
            needPin = buyState.needPin,
            cvc = buyState.cvc,
            pin = buyState.pin,
            crypto = converterState.crypto.code,
            fiat = converterState.fiat.code,
            amount = converterState.amount,
            fiatAmount = converterState.fiatAmount,
            limitState = converterState.limitState,
            limitProgress = converterState.limitProgress,
            rate = rate?.let { it.prefixWithNbsp(CurrencyResources.getSymbol2(rateState.fiat.code)) },
            transactionWithoutFee = createAccountState(converterState),
            actions = createCardState(converterState, buyState.cvc),
            balance = balanceTransformer(balanceState)
        )
    }

    private fun createCardState(
        state: ConverterState,
        cvc: String,
    ): BuyAction {
        return BuyAction(
            token = if (cvc.length == 3) state.token.orEmpty() else "",
            fiatAmount = state.fiatAmount.prefixWithNbsp(CurrencyResources.getSymbol2(state.fiat.code)),
            total = state.fiatAmount,
            cryptoAmount = state.amount
        )
    }

    private fun createAccountState(state: ConverterState): BuyTransaction {
        val fee = state.fee.fiatAmount
        // When the fee reports zero, the total string is empty and is displayed as "--". Otherwise
        // the total is the converter's fiat amount. An empty fee string is likewise shown as "--"
        // with the currency symbol.
        val cardFee = if (fee.isZero()) "" else state.fiatAmount
        return BuyTransaction(
            fee = fee.ifEmpty { "--" }.prefixWithNbsp(CurrencyResources.getSymbol2(state.fiat.code)),
            total = cardFee.ifEmpty { "--" }.prefixWithNbsp(CurrencyResources.getSymbol2(state.fiat.code)),
            converterFiatAmount = state.fiatAmount,
            converterCryptoAmount = state.amount
        )
    }

    private fun formatAmount(value: Double, currency: Currency): String {
        // NaN and infinite values are not formatted and give an empty string.
        return if (value.isFinite()) {
            // Format result and show to user
            formatter.apply {
                // Per-currency display digits override the pattern's eight-digit limit. The change
                // stays on the shared formatter until the next call sets it again.
                maximumFractionDigits = CurrencyResources.getCurrencyInfo(currency.code).getDisplayDigits()
            }.format(value)
        } else {
            // Clear amount if we cant
            EMPTY_STRING
        }
    }

    companion object {
        const val EMPTY_STRING = ""
    }

}
