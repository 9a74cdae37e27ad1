package app.container2

import com.github.terrakok.cicerone.Router

import app.base.BasePresenter
import app.mvp.Component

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
