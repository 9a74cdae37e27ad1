/*
 * Turns a tapped list item into navigation for one crypto currency, but only once the user's
 * verification status is complete, and supplies the list of recent withdrawal wallets that the
 * taps come from. handleAction reads the status from the account service on every tap. An
 * unfinished status replaces the whole navigation chain and drops the tapped item. Otherwise the
 * item's type picks the screen: wallet and logging items open withdrawal, card items open card
 * purchase, and a transaction type item replaces the root with crypto info.
 */
package app.cardflow

import app.auth.AppRouter
import app.exchange.EmptyValue
import app.exchange.NonInstantiableBase
import app.exchange.VerificationStatus
import com.weldano.models.entity.Currency
import wallet.ui.header.RecentWalletHeaderItem
import io.reactivex.Single
import com.xwray.groupie.Item
import com.xwray.groupie.Group as ListItem
import payment.LinkedCardItem
import items.RecentWalletItem
import app.wallet3.AccountService
import app.wallet3.TransactionRepository
import app.flow.FlowRouter
import app.transaction.selector.CardItem
import app.transaction.selector.LoggingTransactionTypeItem
import app.transaction.selector.TransactionTypeItem

class CardFlowPresenter(
    private val crypto: Currency.Crypto,
    private val flowRouter: FlowRouter,
    private val transactionInteractor: TransactionRepository,
    private val profileInteractor: AccountService
) : SelectorType() {
    override fun getScreen(): NonInstantiableBase = EmptyValue
    override fun handleAction(item: Item<*>) {
        val verificationStatus = profileInteractor.getUserLimits()

        // Any status other than COMPLETE blocks the action. INCOMPLETE goes to the skippable step,
        // and every other status goes to the KYC flow with that status passed along.
        if (verificationStatus != VerificationStatus.COMPLETE) {
            if (verificationStatus == VerificationStatus.INCOMPLETE) {
                flowRouter.newRootChain(AppRouter.openOptionalSkip(false))
            } else {
                flowRouter.newRootChain(AppRouter.openKycFlow(
                    isFromReg = false,
                    kycState = verificationStatus
                ))
            }
            // Returning here means the tapped item is not handled at all.
            return
        }

        when (item) {
            is RecentWalletItem -> {
                flowRouter.navigateTo(AppRouter.openWithdraw(crypto = crypto, walletAddress = item.address))
            }
            is TransactionTypeItem -> flowRouter.newRootScreen(AppRouter.openCryptoInfo(crypto))
            is LoggingTransactionTypeItem -> flowRouter.navigateTo(
                AppRouter.openWithdraw(
                    crypto = crypto
                )
            )
            is LinkedCardItem -> {
                // A card item with a null card does nothing; the same holds for CardItem below and
                // for any item type not listed.
                item.card?.let {
                    flowRouter.navigateTo(AppRouter.openCardBuy(it, crypto))
                }
            }
            is CardItem -> {
                item.card?.let {
                    flowRouter.navigateTo(AppRouter.openCardBuy(it, crypto))
                }
            }
        }
    }

    override fun observeItems(): Single<List<Item<*>>> {
        return transactionInteractor.fetchWithdrawals(crypto)
            .map { item -> RecentWalletItem(item) }
            .toList()
            .map { list ->
                // A header is shown only above a non-empty list of wallets
                if (list.isNotEmpty()) {
                    // Example: two fetched withdrawals give three rows with the header first,
                    // while none give an empty list with no header.
                    listOf<Item<*>>(RecentWalletHeaderItem(), *list.toTypedArray())
                } else {
                    list
                }
            }
    }
}
