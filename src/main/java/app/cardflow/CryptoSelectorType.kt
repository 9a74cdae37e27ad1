/*
 * Decides where a tap on a selector row leads when buying one crypto currency. It first reads the
 * verification status from the account service: incomplete users go to the optional-skip flow,
 * other unverified users go to the KYC flow with their status, and only a completed status lets
 * the tapped item choose the next screen. It supplies no screen object and no extra rows of its
 * own.
 */
package app.cardflow

import app.auth.AppRouter
import app.exchange.Empty
import app.exchange.NonInstantiableBase
import app.exchange.VerificationStatus
import app.flow.FlowRouter
import app.transaction.selector.CardItem
import app.transaction.selector.LoggingTransactionTypeItem
import app.transaction.selector.TransactionTypeItem
import app.wallet3.AccountService
import com.weldano.models.entity.Currency
import io.reactivex.Single
import com.xwray.groupie.Item
import payment.LinkedCardItem

class CryptoSelectorType(
    private val flowRouter: FlowRouter,
    private val crypto: Currency.Crypto,
    private val profileInteractor: AccountService
) : SelectorType() {

    override fun getScreen(): NonInstantiableBase = Empty

    /**
     * Emits an empty list at once, so the presenter shows only its fixed rows plus cards.
     */
    override fun observeItems(): Single<List<Item<*>>> = Single.just(emptyList())

    override fun handleAction(item: Item<*>) {
        val verStatus = profileInteractor.getUserLimits()
        if (verStatus != VerificationStatus.COMPLETE) {
            if (verStatus == VerificationStatus.INCOMPLETE) {
                flowRouter.startFlowScreen(AppRouter.openOptionalSkip(false))
            } else {
                flowRouter.startFlowScreen(
                    AppRouter.openKycFlow(
                        false,
                        verStatus
                    )
                )
            }
            return
        }
        // The first matching branch wins, so the order matters if one item type extends another; a
        // card row whose card is null, or any other item type, does nothing.
        when (item) {
            is LoggingTransactionTypeItem -> {
                flowRouter.navigateTo(AppRouter.openQrFriend(crypto))
            }
            is LinkedCardItem -> item.card?.let { card ->
                flowRouter.navigateTo(AppRouter.openCardBuy(card, crypto))
            }
            is CardItem -> item.card?.let { card ->
                flowRouter.navigateTo(AppRouter.openCardBuy(card, crypto))
            }
            is TransactionTypeItem -> {
                // Unlike the other branches, this uses replaceScreen instead of navigateTo.
                flowRouter.replaceScreen(AppRouter.openCryptoWallet(crypto))
            }
        }
    }
}
