/*
 * Presenter for the transaction-type page: on first attach it disables the view's buttons and
 * decides from the crypto wallets whether to re-enable them, and each open method records an
 * analytics event before routing with the currently selected crypto.
 */
package ui.transaction.type

import app.analytics.AnalyticsDispatcher
import app.auth.AppRouter
import app.base.BasePresenter
import app.flow.FlowRouter
import app.wallet3.AccountService
import app.wallet3.IbanWalletQueries
import com.weldano.ui.transaction.topup.TransactionInitialScreen
import io.reactivex.rxkotlin.subscribeBy

class TransactionTypePresenter(
        private val flowRouter: FlowRouter,
        private val profileInteractor: AccountService,
        private val walletInteractor: IbanWalletQueries,
        private val analyticsManager: AnalyticsDispatcher
) : BasePresenter<TransactionTypeView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.setButtonsEnabled(false)

        // Takes only the first non-empty wallet list, e.g. balances [0.0, 2.5] map to true; a
        // source that completes without one errors, which is ignored, so the buttons stay
        // disabled.
        val walletsObservable = walletInteractor.getCryptoWallets()
            .filter {it.isNotEmpty() }
            .firstOrError()

        // Buttons become enabled once any wallet has a positive balance
        val disposable = walletsObservable
            .map { wallets -> wallets.any { it.balance > 0.0 } }
            .subscribeBy(
                onError = {},
                onSuccess = {
                    viewState.setButtonsEnabled(it)
                }
            )

        // Tied to the presenter lifecycle so the subscription stops with the viewState.
        addLifecycleDisposable(disposable)
    }

    /**
     * Reached from the fragment's back navigation and ends the flow through the router.
     */
    fun closeFlow() {
        flowRouter.finishFlow()
    }

    fun openTransactionScreen() {
        analyticsManager.onShareStarted()
        flowRouter.navigateTo(AppRouter.openSellSelector(profileInteractor.getSelectedCrypto()))
    }

    fun openSelector() {
        analyticsManager.onShareDone()
        flowRouter.navigateTo(AppRouter.openBuySelector(TransactionInitialScreen.Selector(profileInteractor.getSelectedCrypto())))
    }

    /**
     * The selected crypto is read at click time, so the buy selector opens on whatever is selected
     * then.
     */
    fun openFromWallet() {
        analyticsManager.onDocumentUpload()

        val initialCrypto = profileInteractor.getSelectedCrypto()
        flowRouter.navigateTo(AppRouter.openBuySelector(TransactionInitialScreen.FromWallet(initialCrypto)))
    }

}
