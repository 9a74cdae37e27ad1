/*
 * Presenter that, on request, sends the Router to the portfolio tab screen built by
 * AppRouter.openTab.
 */
package app.kyc

import com.github.terrakok.cicerone.Router

import app.auth.AppRouter
import app.mainflow.SelectedTab
import moxy.MvpView
import app.base.BasePresenter

class ContainerPresenter(
    private val router: Router
) : BasePresenter<MvpView>() {

    fun openNextScreen() {
        router.navigateTo(AppRouter.openTab(SelectedTab.PortfolioTab))
    }
}
