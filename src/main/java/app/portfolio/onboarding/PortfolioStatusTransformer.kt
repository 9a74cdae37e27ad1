/*
 * Builds the portfolio status summary as a flow: wallet fiat balances are totalled, a count of
 * crypto transactions is loaded, and both are combined with the verification state and user into
 * one PortfolioStatusDisplay. The combined flow emits nothing until each of its four inputs has
 * emitted at least once, then emits again whenever any input changes.
 */
package app.portfolio.onboarding

import app.exchange.VerificationStatus
import app.wallet3.TransactionRepository
import com.weldano.models.entity.Currency
import com.weldano.models.entity.usercheck.User
import logging.Logger2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx2.await
import wallet.display.PortfolioStatusDisplay
import wallet.display.WalletDisplay
import java.math.BigDecimal
import java.math.RoundingMode

class PortfolioStatusTransformer(
    private val transactionInteractor: TransactionRepository,
    wallets: Flow<List<WalletDisplay>>,
    private val user: Flow<User>,
    private val kycState: Flow<VerificationStatus>
) : () -> Flow<PortfolioStatusDisplay> {
    private val balance: Flow<Pair<BigDecimal, Currency>> =
        BalanceFlow(
            wallets
        ).distinctUntilChanged()

    /**
     * Cold flow: each collection runs the load again, awaits the Rx result once and emits a single
     * count, so the count does not update while it is being collected.
     */
    private val transactionCount: Flow<Int> = flow {
        val newTransactionCount =
            transactionInteractor.load(TransactionRepository.TransactionQuery(Currency.Crypto.any()))
                .await().size
        emit(newTransactionCount)
    }.distinctUntilChanged()

    override fun invoke(): Flow<PortfolioStatusDisplay> {
        return combine(
            transactionCount,
            balance,
            kycState,
            user
        ) { transactionCount, balance, kycState, user ->

            Logger2.log("Combine status $transactionCount, $balance, $kycState, $user")
            PortfolioStatusDisplay(
                balance = balance.first,
                currency = balance.second,
                kycState = kycState,
                country = user.countryCode,
                transactionsCount = transactionCount
            )
        }
    }

    private class BalanceFlow(
        private val wallets: Flow<List<WalletDisplay>>
    ) : Flow<Pair<BigDecimal, Currency>> {
        /**
         * Each wallet balance is floored to two decimals before summing, so 10.239 and 5.005 give
         * 10.23 + 5.00 = 15.23. The currency comes from the first wallet, or is
         * Currency.fiatDefault with a zero total when the list is empty.
         */
        override suspend fun collect(collector: FlowCollector<Pair<BigDecimal, Currency>>) {
            wallets.collect { wallets ->
                collector.emit(
                    wallets.fold(BigDecimal.ZERO) { acc, walletDisplay ->
                        acc + walletDisplay.fiatBalance.setScale(2, RoundingMode.FLOOR)
                    } to (wallets.firstOrNull()?.run { fiatCurrency } ?: Currency.fiatDefault)
                )
            }
        }
    }
}
