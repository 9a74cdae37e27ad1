/*
 * Presenter for the blocked-user screen. It exits the router on back, logs the user out and resets
 * navigation, and subscribes to the messenger stream, sending errors to the logger.
 */
package ui.userblocked

import com.github.terrakok.cicerone.Router

import app.auth.AppRouter
import app.base.BasePresenter
import app.base.BaseView
import logging.Logger2
import app.manager.AuthInteractor
import app.manager.MessengerManager

class UserBlockedPresenter(private val router: Router,
                           private val authInteractor: AuthInteractor,
                           private val messengerManager: MessengerManager) : BasePresenter<BaseView>() {

    fun goBack() {
        router.exit()
    }
    fun subscribeToMessenger(){
        // Success is ignored. The subscription is held as a lifecycle disposable, so it is
        // released with the presenter.
        addLifecycleDisposable(messengerManager.showMessengerRx().subscribe({
        },
            ErrorLogger
        ))
    }

    fun logout() {
        authInteractor.logoutUser()
        // Logout runs first, then newRootScreen replaces the whole stack, so back cannot return to
        // the blocked screen.
        router.newRootScreen(AppRouter.openLimitsInfo())
    }

    /**
     * Shared error handler for the subscription, logging each error through Logger2.d.
     */
    private object ErrorLogger: (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            Logger2.d(e)
        }
    }

}
