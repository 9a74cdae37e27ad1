/*
 * Merges four feature states into one ValreNorViewModel for the buy screen. invoke takes the
 * converter, purchase, balance and rate states from a StateCombiner. It turns the converter's
 * fee-inclusive transaction into the action model and its fee-exclusive one into the transaction
 * model, formats the rate, and hands the balance to the injected BalanceViewDataMapper. The
 * formatter is a single mutable DecimalFormat whose fraction digits are reset on every call.
 */
package mapper

import balanceview.BalanceViewDataMapper
import exchange.ConverterModels
import app.converter.buy2.ValreNorViewModel
import app.exchange3.BuyCryptoFeature
import app.exchange3.CurrencyExchangeViewModel
import app.manager.CurrencyResources
import app.ui.prefixWithNbsp
import app.wallet.balance.CryptoBalanceFeature
import com.weldano.models.entity.Currency
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class CombinedStateMapper(
    private val balanceTransformer: BalanceViewDataMapper = BalanceViewDataMapper()
) : (CombinedStateMapper.StateCombiner) -> ValreNorViewModel {

    /**
     * Allows up to eight fraction digits with no grouping, and the "#" pattern drops trailing
     * zeros, so 2.50 prints as "2.5". US symbols keep "." as the decimal separator whatever the
     * device locale is.
     */
    private val formatter = DecimalFormat("#.########").also {
        it.decimalFormatSymbols = DecimalFormatSymbols(Locale.US)
        // FLOOR truncates rather than rounds, so a shown rate never exceeds the real one for
        // positive values.
        it.roundingMode = RoundingMode.FLOOR
    }

    override fun invoke(states: StateCombiner): ValreNorViewModel {
        val converter = states.converterState
        val buyCrypto = states.valreNorState
        val balance = states.balanceState
        val rateState = states.rateState
        // A null rate stays null all the way to the view model. A non-finite rate becomes an empty
        // string that is still given the symbol prefix.
        val rate = rateState.rate?.let { formatAmount(it, rateState.fiat) }

        // The screen shows loading while either the converter or the purchase is busy.
        val isLoading = converter.isLoading || buyCrypto.isLoading
        val cryptoToken = converter.crypto.code
        val fiatToken = converter.fiat.code
        val limitState = converter.limitState
        val withoutFee = converter.withoutFee
        val cryptoAmount = converter.amount
        val fiatAmount = converter.fiatAmount

        return ValreNorViewModel(
            isLoading = isLoading,
            crypto = cryptoToken,
            fiat = fiatToken,
            action = toAction(converter.withFee),
            amount = cryptoAmount,
            fiatAmount = fiatAmount,
            limitState = limitState,
            limitProgress = converter.limitProgress,
            withoutFee = toTransaction(withoutFee),
            rate = rate?.prefixWithNbsp(CurrencyResources.symbolForCode(rateState.fiat.code)),
            balance = balanceTransformer(balance))
    }

    /**
     * A null transaction yields all-empty fields. Only total gets the currency symbol; the
     * subtotal fiat and crypto strings are passed through unchanged.
     */
    private fun toAction(amounts: ConverterModels.State.Transaction?): ValreNorViewModel.ValreNorAction {
        val token = amounts?.token.orEmpty()
        val fiat = amounts?.subTotal?.fiat.orEmpty()
        val crypto = amounts?.subTotal?.crypto.orEmpty()
        val total = amounts.withSymbol(amounts?.total?.fiat)
        return ValreNorViewModel.ValreNorAction(token, fiat, crypto, total)
    }

    /**
     * Nulls are handled the same way as in toAction, but here both fee and total are prefixed with
     * the symbol.
     */
    private fun toTransaction(amounts: ConverterModels.State.Transaction?): ValreNorViewModel.ValreNorTransaction {
        val fee = amounts.withSymbol(amounts?.fee?.fiat)
        val total = amounts.withSymbol(amounts?.total?.fiat)
        val fiat = amounts?.subTotal?.fiat.orEmpty()
        val crypto = amounts?.subTotal?.crypto.orEmpty()
        return ValreNorViewModel.ValreNorTransaction(fee, total, fiat, crypto)
    }

    // Prefixes the amount with the currency symbol of these amounts; empty when either is missing
    private fun ConverterModels.State.Transaction?.withSymbol(amount: String?) = if (this != null && amount != null) {
        amount.prefixWithNbsp(CurrencyResources.symbolForCode(fiat.code))
    } else ""

    // Non-finite rates are shown as an empty string
    private fun formatAmount(rate: Double, currency: Currency): String {
        if (rate.isInfinite() || rate.isNaN()) return ""
        // Digits come from the rate's fiat currency. For example, two display digits turn 1.239
        // into "1.23" through FLOOR.
        formatter.maximumFractionDigits = CurrencyResources.getCurrencyInfo(currency.code).getDisplayDigits()
        return formatter.format(rate)
    }

    /**
     * Groups the four states so that one invoke can build the whole view model.
     */
    data class StateCombiner(
        val converterState: ConverterModels.State,
        val valreNorState: BuyCryptoFeature.State,
        val balanceState: CryptoBalanceFeature.State,
        val rateState: CurrencyExchangeViewModel.State
    )
}
