package app.changename

import app.base.BasePresenter
import app.manager.MessengerManager
import kn.a_2
import mvp.Component
import routing.Router

class ChangeNamePresenter(
    private val router: Router,
    private val messengerManager: MessengerManager,
) : BasePresenter<Component>() {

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
