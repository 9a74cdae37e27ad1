package app.container

import com.github.terrakok.cicerone.Router

import app.base.BasePresenter
import app.view.Component

class ContainerPresenter(
    private val router: Router,
) : BasePresenter<Component>() {

    /**
     * Starting leaves this screen at once by exiting the router.
     */
    fun start() {
        router.exit()
    }
}
