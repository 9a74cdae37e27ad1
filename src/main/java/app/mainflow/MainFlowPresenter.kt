/*
 * Loads promotions once, when the first view attaches, and ties the subscription to the
 * presenter's lifecycle. Load errors are dropped when the user is not logged in, and logged
 * otherwise.
 */
package app.mainflow

import app.auth.AppRouter
import app.base.BasePresenter
import app.flow.FlowRouter
import app.payment2.PromoRepository
import app.wallet2.WalletSettings
import io.reactivex.Completable
import timber.log.Timber
import moxy.MvpView

class MainFlowPresenter(
    private val flowRouter: FlowRouter,
    private val appInfoHolder: WalletSettings,
    private val promoRepository: PromoRepository
) : BasePresenter<MvpView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        promoRepository
            .loadPromos()
            .onErrorResumeNext { throwable ->
                if (appInfoHolder.isLoggedIn) {
                    Completable.error(throwable)
                } else {
                    Completable.complete()
                }
            }
            .subscribe(
                { },
                { Timber.e(it) }
            )
            .addLifecycleDisposable()
    }

    fun openTransactionHistory() {
        flowRouter.navigateTo(AppRouter.openCardList())
    }
}
