/*
 * Closes the current screen on the router as soon as the presenter starts.
 */
package app.container

import com.github.terrakok.cicerone.Router

import app.base.BasePresenter
import moxy.MvpView

class ContainerPresenter(
    private val router: Router,
) : BasePresenter<MvpView>() {

    fun start() {
        router.exit()
    }
}
