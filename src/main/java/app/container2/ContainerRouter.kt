/*
 * Presenter whose one action closes the current screen through the Cicerone router's exit.
 */
package app.container2

import com.github.terrakok.cicerone.Router

import app.base.BasePresenter
import moxy.MvpView

class ContainerRouter(
    private val router: Router
) : BasePresenter<MvpView>() {

    fun finishContainer() {
        router.exit()
    }
}
