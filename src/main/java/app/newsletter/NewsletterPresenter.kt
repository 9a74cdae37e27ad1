/*
 * Handles the newsletter screen's buttons and back press. On subscribe, it logs a screen event and
 * waits for profile changes from the consent use case. If that succeeds it opens the main tab; if
 * it fails the error becomes an alert on the message bus. Later and back only log and open the
 * tab. Destroying the presenter clears the consent state.
 */
package app.newsletter

import com.github.terrakok.cicerone.Router

import alert.UiMessage
import alert.UiMessageBus
import app.analytics.AnalyticsDispatcher
import app.auth.AppRouter
import app.base.BasePresenter
import moxy.MvpView
import app.ui.LoginPresenter
import app.wallet3.MarketingConsentUseCase

class NewsletterPresenter(
    private val router: Router,
    private val analytics: AnalyticsDispatcher,
    private val notifier: UiMessageBus,
    private val errorHandler: LoginPresenter,
    private val marketingInteractor: MarketingConsentUseCase
) : BasePresenter<MvpView>() {

    fun onSubscribeClicked() {
        analytics.onScreenOpened()

        // The subscription is handed to BasePresenter rather than kept in a field, so its lifetime
        // follows the presenter's lifecycle.
        addLifecycleDisposable(
            marketingInteractor.getProfileChanges()
                .subscribe(
                    { navigateToNext() },
                    { dispatchError(it) }
                )
        )
    }

    override fun onDestroy() {
        super.onDestroy()

        // Runs after super.onDestroy, so the consent state is cleared after the base teardown.
        marketingInteractor.clearConsent()
    }

    fun onBackPressed() {
        analytics.onAppBackground()

        navigateToNext()
    }

    fun onLaterClicked() {
        analytics.onAppBackground()

        navigateToNext()
    }

    private fun navigateToNext() {
        router.navigateTo(AppRouter.openTab())
    }

    private fun dispatchError(e: Throwable) {
        // errorHandler decides the title, message and code, and this callback only packs them into
        // an AlertMessage for the bus.
        errorHandler.proceed(e) { title, message, code ->
            notifier.post(UiMessage.AlertMessage(title, message, code))
        }
    }
}
