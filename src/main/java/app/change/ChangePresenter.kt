package app.change

import com.github.terrakok.cicerone.Router

import app.base.BasePresenter
import app.view.Component

class ChangePresenter(private val router: Router) : BasePresenter<Component>() {

    /**
     * Leaves this container by stepping back once through the router.
     */
    fun exit() {
        router.exit()
    }
}
