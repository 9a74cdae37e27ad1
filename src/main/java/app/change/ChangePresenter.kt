/*
 * Exposes one exit action that delegates to the injected Router.
 */
package app.change

import com.github.terrakok.cicerone.Router

import app.base.BasePresenter
import moxy.MvpView

class ChangePresenter(private val router: Router) : BasePresenter<MvpView>() {

    fun exit() {
        router.exit()
    }
}
