/*
 * Turns the wallet list into portfolio list items and shows nothing while verification is still
 * required. Wallets are sorted, mapped to rows, cut to a visible count that depends on the expand
 * state, and followed by a show-less or show-all item. Those items only report the requested state
 * through stateChangeAction; the list changes once expandedState emits.
 */
package app.portfolio.onboarding

import androidx.viewbinding.ViewBinding
import app.exchange.VerificationStatus
import app.portfolio.items.PortfolioActionItem
import app.portfolio.items.PortfolioWalletItem
import app.portfolio.items.WalletAction
import com.weldano.app.R
import com.weldano.models.entity.Currency
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import com.xwray.groupie.viewbinding.BindableItem
import wallet.display.ExpandState
import wallet.display.PortfolioStatusDisplay
import wallet.display.WalletDisplay
import java.math.BigDecimal

class PortfolioWalletsTransformer(
    private val currencies: Flow<List<Currency.Crypto>>,
    private val wallets: Flow<List<WalletDisplay>>,
    private val expandedState: Flow<ExpandState>,
    private val profileStatus: Flow<PortfolioStatusDisplay>,
    private val stateChangeAction: ((ExpandState) -> Unit)? = null,
    private val walletItemAction: ((WalletAction, WalletDisplay) -> Unit)? = null,
) : () -> Flow<List<BindableItem<out ViewBinding>?>> {

    private val walletItems: Flow<List<BindableItem<out ViewBinding>?>> = combine(
        currencies,
        wallets,
        expandedState
    ) { listedCurrencies, wallets, isExpanded ->
        val currencyPositions = listedCurrencies.withIndex().associate { it.value to it.index}
        // Wallets with a balance sort before empty ones, since false orders before true. Within
        // each group they follow their position in the currencies list. A currency missing from
        // that list has a null key, which sorts ahead of every listed one.
        val sortedWallets =
            wallets.sortedWith(compareBy<WalletDisplay> { it.isEmpty() }.thenBy {
                currencyPositions[it.currency]
            })

        val wallet1 =
            sortedWallets.map { walletDisplay -> PortfolioWalletItem(walletDisplay) { action, wallet -> wallet?.let { walletItemAction?.invoke(action, it) } } }
        val itemsWithBalance = wallets.count { it.balance > BigDecimal.ZERO }

        // At least six rows stay visible, or more if more wallets hold a balance. With 10 wallets
        // and 3 funded, collapsed shows 6 rows plus show-all, and expanded shows all 10 plus
        // show-less.
        val limitForItems = itemsWithBalance.coerceAtLeast(6)
        val isWalletListExpanded = isExpanded == ExpandState.EXPANDED

        val showCollapsedCount = limitForItems.coerceAtLeast(
            if (isWalletListExpanded) wallets.size else 6
        )

        val showLess = takeIf { isWalletListExpanded && wallet1.size > limitForItems }?.run {
            PortfolioActionItem(
                textRes = R.string.portfolio_show_less_title,
                action = ::collapseWallets
            )
        }

        val showAll = takeIf { isWalletListExpanded.not() && wallet1.size > limitForItems }?.run {
            PortfolioActionItem(
                textRes = R.string.wallets_all_crypto,
                action = ::expandWallets
            )
        }

        // The list always ends with two entries, each null unless its action applies; with no more
        // wallets than the limit, both are null.
        wallet1.take(showCollapsedCount) + listOf(showLess, showAll)
    }.distinctUntilChanged()

    private fun collapseWallets() {
        stateChangeAction?.invoke(ExpandState.COLLAPSED)
    }

    private fun expandWallets() {
        stateChangeAction?.invoke(ExpandState.EXPANDED)
    }

    override fun invoke(): Flow<List<BindableItem<out ViewBinding>?>> {
        // flatMapLatest cancels the running wallet-items collection whenever a new status arrives.
        // It restarts that collection when the new status does not require verification.
        return profileStatus
            // skip statuses until the KYC state is known
            .dropWhile { it.kycState == VerificationStatus.UNDEFINED }
            .flatMapLatest { status ->
                if (status.isKycRequiredState()) flowOf(emptyList()) else walletItems
            }
    }
}
