/*
 * Presenter for the verify container, whose goBack closes the current screen through the injected
 * router.
 */
package verify

import com.github.terrakok.cicerone.Router

import app.base.BasePresenter
import app.manager.MessengerManager
import moxy.MvpView

class VerifyPresenter(
    private val router: Router,
    private val messengerManager: MessengerManager
) : BasePresenter<MvpView>() {

    fun goBack() = router.exit()

}
