/*
 * Copies withdraw operation data field by field into a withdraw transaction analytics record, with
 * feePaidByUser going unchanged into isPaidByUser.
 */
package withdraw.state

import com.weldano.analytics.WithdrawTransactionAnalytics
import com.weldano.domain.features.WithdrawFeature

fun WithdrawFeature.OperationData.toWithdrawTransactionAnalytics(): WithdrawTransactionAnalytics {
    return WithdrawTransactionAnalytics(
            fiatCurrency = this.fiatCurrency,
            fiatAmount = this.fiatAmount,
            cryptoCurrency = this.cryptoCurrency,
            cryptoAmount = this.cryptoAmount,
            fee = this.fee,
            isPaidByUser = this.feePaidByUser
    )
}
