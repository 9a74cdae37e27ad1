package app.change

import app.base.BasePresenter
import app.navigation.Router
import app.view.Component

class ChangePresenter(private val router: Router) : BasePresenter<Component>() {

    /**
     * Leaves this container by stepping back once through the router.
     */
    fun exit() {
        router.goBack()
    }
}
