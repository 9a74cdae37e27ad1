package app.kyc

import app.auth.AppRouter
import app.mainflow.MainFlowTab
import mvp.Component
import app.base.BasePresenter
import routing.Router

class ContainerPresenter(
    private val router: Router
) : BasePresenter<Component>() {

    /**
     * Takes no state into account; the target is fixed.
     */
    fun openNextScreen() {
        router.navigateTo(AppRouter.openTab(MainFlowTab.PortfolioTab))
    }
}
