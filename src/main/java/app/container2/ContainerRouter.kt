package app.container2

import app.base.BasePresenter
import app.mvp.Component
import app.navigation.Router

class ContainerRouter(
    private val router: Router
) : BasePresenter<Component>() {

    /**
     * Exits through the injected Router, which closes the whole container.
     */
    fun finishContainer() {
        router.exit()
    }
}
