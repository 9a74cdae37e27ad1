/*
 * Turns IBAN transfer listener callbacks into navigation. Dismissal replaces the current screen on
 * the root router with the portfolio tab, while selections push detail screens or buy-selector
 * screens onto the flow router.
 */
package app.di3

import com.github.terrakok.cicerone.Router

import app.auth.AppRouter
import app.flow.FlowRouter
import app.mainflow.SelectedTab
import app.navigation.IbanTransferListener
import app.wallet.RequisitesScreenFactory
import com.weldano.models.entity.Currency
import com.weldano.models.entity.response.iban.IbanTransaction
import com.weldano.transactions.models.RequisitesHeaderData
import com.weldano.ui.transaction.topup.TransactionInitialScreen

/**
 * Обрабатывает события IbanTransferListener и открывает соответствующие экраны
 */
class TransactionNavigator(
    private val router: Router,
    private val flowRouter: FlowRouter
) : IbanTransferListener {

    /**
     * replaceScreen swaps out the current screen instead of pushing a new one, so going back does
     * not return to the dismissed screen.
     */
    override fun onDismissed() {
        router.replaceScreen(AppRouter.openTab(SelectedTab.PortfolioTab))
    }

    override fun onIbanTransactionSelected(transaction: IbanTransaction) {
        flowRouter.navigateTo(RequisitesScreenFactory.ibanTransactionDetailScreen(transaction))
    }

    override fun onFiatCurrencySelected(fiat: Currency.Fiat) {
        flowRouter.navigateTo(RequisitesScreenFactory.requisitesHeaderDetailScreen(RequisitesHeaderData()))
    }

    /**
     * This and onFiatCurrencyConfirmed both open the buy selector and differ only in the initial
     * screen: IbanSelector when the currency changes, FromIbanToWallet when it is confirmed.
     */
    override fun onFiatCurrencyChanged(fiat: Currency.Fiat) {
        flowRouter.navigateTo(AppRouter.openBuySelector(TransactionInitialScreen.IbanSelector(fiat)))
    }

    override fun onFiatCurrencyConfirmed(fiat: Currency.Fiat) {
        flowRouter.navigateTo(AppRouter.openBuySelector(TransactionInitialScreen.FromIbanToWallet(fiat)))
    }
}
