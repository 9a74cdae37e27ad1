/*
 * Presenter whose one action closes the current screen through the Cicerone router.
 */
package app.redirect

import com.github.terrakok.cicerone.Router

import app.base.BasePresenter
import moxy.MvpView

class RedirectNavigator(private val router: Router) : BasePresenter<MvpView>() {

    fun navigateBack() {
        router.exit()
    }
}
