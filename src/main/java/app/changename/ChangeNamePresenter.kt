package app.changename

import com.github.terrakok.cicerone.Router

import app.base.BasePresenter
import app.manager.MessengerManager
import timber.log.Timber
import moxy.MvpView

class ChangeNamePresenter(
    private val router: Router,
    private val messengerManager: MessengerManager,
) : BasePresenter<MvpView>() {

    fun navigateBack() {
        router.exit()
    }

    /**
     * Success is ignored and errors go to Timber.e; the subscription is registered for lifecycle
     * disposal.
     */
    fun save() {
        messengerManager.showMessengerRx()
            .subscribe({ }, { Timber.e(it) })
            .let(::addLifecycleDisposable)
    }
}
