/*
 * Builds the crypto holdings summary. Each wallet list from the repository becomes per-currency
 * entries sorted by percent, largest first. These are paired with the latest user to total the
 * fiat balances under the user's fiat currency.
 */
package ui.account.transformers

import com.weldano.models.entity.Currency
import com.weldano.models.entity.usercheck.User
import app.display.BlockOverviewDisplay
import app.display.OverviewInfo
import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlow
import repository.WalletRepository

class OverviewTransformer(
    private val user: Flow<User>,
    private val walletRepository: WalletRepository,
    private val action: (() -> Unit)? = null
) : () -> Flow<BlockOverviewDisplay> {
    /**
     * The comparator compares o2 to o1, which gives descending order; for example, percents 10,
     * 60, 30 come out as 60, 30, 10.
     */
    private val wallets = walletRepository.getCryptoWallets().asFlow().map { list ->
        list.map {
            OverviewInfo(
                Currency.Crypto(it.currency),
                BigDecimal(it.fiatBalance), it.percent
            )
        }
            .sortedWith { o1, o2 -> o2.percent compareTo o1.percent }
    }

    /**
     * The fold starts at zero, so an empty wallet list gives a zero total.
     */
    override fun invoke(): Flow<BlockOverviewDisplay> =
        combine(user, wallets) { user, cryptoData ->
            BlockOverviewDisplay(
                cryptoData.fold(BigDecimal.ZERO) { acc: BigDecimal, overviewInfo ->
                    acc.add(overviewInfo.fiatBalance)
                },
                Currency.Fiat(user.fiatCurrency),
                cryptoData,
                action
            )
        }.distinctUntilChanged()
}
