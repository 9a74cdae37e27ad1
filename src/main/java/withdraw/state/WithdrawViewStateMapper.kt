/*
 * Builds the withdraw screen's view model from five feature states bundled in StateCombiner. It
 * derives a validity flag that picks the withdraw button's token, a combined loading flag, a rate
 * string from the shared DecimalFormat and a total of crypto amount plus fee; fee and balance
 * display go to the injected transformers.
 */
package withdraw.state

import app.wallet.balance.CryptoBalanceFeature
import exchange.Converter
import app.exchange3.CurrencyExchangeViewModel
import app.exchange3.WithdrawFeeStore
import app.manager.CurrencyResources
import app.ui.joinWithNbsp
import app.ui.prefixWithNbsp
import app.ui.unboxOrZero
import app.withdraw2.FeeViewModelMapper
import app.withdraw2.WithdrawViewModel
import balanceview.BalanceViewDataMapper
import com.weldano.domain.features.WithdrawFeature
import com.weldano.models.entity.Currency
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class WithdrawViewStateMapper(
        private val balanceTransformer: BalanceViewDataMapper = BalanceViewDataMapper(),
        private val feeTransformer: FeeViewModelMapper = FeeViewModelMapper()
) : (WithdrawViewStateMapper.StateCombiner) -> WithdrawViewModel {
    /**
     * Dot separator whatever the device locale, no grouping, no trailing zeros and always rounded
     * down: 1.239 at two digits gives 1.23.
     */
    private val decimalFormat: DecimalFormat = DecimalFormat("#.########").apply {
        decimalFormatSymbols = DecimalFormatSymbols(Locale.US)
        roundingMode = RoundingMode.FLOOR
    }

    override fun invoke(states: StateCombiner): WithdrawViewModel {
        // Destructuring follows StateCombiner's property order, so reordering those properties
        // changes which state each name receives.
        val (
                converterState,
                feeState,
                balanceState,
                withdrawState,
                rateState
        ) = states
        // Valid only when the crypto amount parses above zero, nothing loads, no limit check runs,
        // neither limit reports an error (a missing limit counts as fine) and the address is not
        // blank.
        val isValid = (converterState.amount.toDoubleOrNull().unboxOrZero() > 0.0
                && !converterState.isLoading
                && !converterState.limitProgress
                && converterState.limitState.min?.isError != true
                && converterState.limitState.max?.isError != true)
                && !withdrawState.address.isBlank()
                && !withdrawState.isLoading
                && (!feeState.isLoading && !feeState.isEnable || !feeState.isLoading && feeState.isEnable && feeState.actualFee != null)

        fun formatCurrencyAmount(amount: Double, currency: Currency) : String {
            return when {
                amount.isInfinite() || amount.isNaN() -> ""
                else -> decimalFormat.apply { maximumFractionDigits = CurrencyResources.getCurrencyInfo(currency.code).getDisplayDigits() }.format(amount)
            }
        }

        val rate = rateState.rate?.let { formatCurrencyAmount(it, rateState.fiat) }

        // Fee loading only counts while the fee is enabled.
        val isLoading = converterState.isLoading || withdrawState.isLoading || (feeState.isEnable && feeState.isLoading)
        // BigDecimal built from each Double's string adds the decimal digits exactly: amount 0.1
        // plus fee 0.0005 gives 0.1005; a non-numeric amount gives null.
        val withdrawAmount = converterState.amount.toDoubleOrNull()?.let {
            BigDecimal(it.toString()).add(BigDecimal(feeState.actualFee?.fee?.toDoubleOrNull().unboxOrZero().toString())).toPlainString()
        }

        return WithdrawViewModel(
                isLoading = isLoading,
                address = withdrawState.address,
                crypto = converterState.crypto.code,
                fiat = converterState.fiat.code,
                amount = converterState.amount,
                fiatAmount = converterState.fiatAmount,
                limitState = converterState.limitState,
                limitProgress = converterState.limitProgress,
                withdrawButton = WithdrawViewModel.WithdrawButton(
                        token = if (isValid) "1" else "",
                        fiatAmount = converterState.fiatAmount,
                        cryptoAmount = converterState.amount,
                        total = withdrawAmount
                                ?.joinWithNbsp(converterState.crypto.code)
                                .orEmpty()
                ),
                rate = rate?.prefixWithNbsp(CurrencyResources.symbolForCode(rateState.fiat.code)),
                fee = feeTransformer(feeState),
                balance = balanceTransformer(balanceState)
        )
    }

    data class StateCombiner(
            val converterState: Converter.State,
            val feeState: WithdrawFeeStore.State,
            val balanceState: CryptoBalanceFeature.State,
            val withdrawState: WithdrawFeature.State,
            val rateState: CurrencyExchangeViewModel.State
    )
}
