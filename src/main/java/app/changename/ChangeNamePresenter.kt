package app.changename

import com.github.terrakok.cicerone.Router

import app.base.BasePresenter
import app.manager.MessengerManager
import kn.a_2
import moxy.MvpView

class ChangeNamePresenter(
    private val router: Router,
    private val messengerManager: MessengerManager,
) : BasePresenter<MvpView>() {

    fun navigateBack() {
        router.exit()
    }

    /**
     * Success is ignored and errors go to a_2::e; the subscription is registered for lifecycle
     * disposal.
     */
    fun save() {
        messengerManager.showMessengerRx()
            .subscribe({ }, a_2::e)
            .let(::addLifecycleDisposable)
    }
}
