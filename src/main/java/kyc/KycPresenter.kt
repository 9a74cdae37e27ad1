/*
 * Turns the screen's actions into router navigation, logout through the auth interactor, and
 * analytics events. The only state is a flag set by markLogoutPending, which makes a later logout
 * report one extra event and lasts for the life of this presenter instance. The messenger
 * subscription is registered with the presenter's lifecycle disposables.
 */
package kyc

import com.github.terrakok.cicerone.Router

import app.analytics.AnalyticsDispatcher
import logging.Logger2
import app.mainflow.SelectedTab
import app.manager.AuthInteractor
import app.manager.MessengerManager
import app.base.BasePresenter
import app.base.BaseView
import app.auth.AppRouter.openLimitsInfo
import app.auth.AppRouter.openSignUp
import app.auth.AppRouter.openTab

class KycPresenter(
    private val router: Router,
    private val authInteractor: AuthInteractor,
    private val messengerManager: MessengerManager,
    private val analytics: AnalyticsDispatcher

) : BasePresenter<BaseView>() {

    /**
     * Serves as the success callback for the messenger stream, while errors go to the logger.
     */
    private fun doNothing() {}

    // Set when a failed verification is shown right after registration
    private var logoutPending = false

    fun openNeedEmailScreen() {
        router.navigateTo(openSignUp(needEmail = true))
    }

    fun openSupport() {
        router.navigateTo(openTab(SelectedTab.PortfolioTab))
    }

    fun onContinue() {
    }


    /**
     * An analytics event is reported every time the presenter is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        analytics.onWalletAdded()
    }

    fun trackScreenShown() {
        analytics.onCardAction()
    }

    /**
     * The steps run in order: the extra event when the flag is set, then logout, then navigation
     * to the limits info screen.
     */
    fun logout() {
        if (logoutPending) {
            analytics.onShopOpened()
        }
        authInteractor.logoutUser()
        router.navigateTo(openLimitsInfo())
    }

    fun markLogoutPending() {
        logoutPending = true
        analytics.onChatClosed()
    }

    fun subscribeToMessenger() {
        analytics.onDocumentViewed()
        // Registering the subscription ties its disposal to the presenter, and stream errors are
        // logged rather than rethrown.
        addLifecycleDisposable(
            messengerManager
                .showMessengerRx()
                .subscribe(::doNothing) { Logger2.d(it) })
    }
}
