/*
 * Drives the redirect screen around a BaseRedirectPresenter that decides which urls matter. On
 * first attach it shows the controller's title and a spinner. onUrlChanged hides the spinner for
 * urls the controller does not match. checkRedirectUrl hands a matching url to processRedirectUrl
 * while the spinner stays up. Any failure becomes an alert through errorHandler, and then the
 * screen exits.
 */
package com.weldano.ui.redirect

import alert.UiMessageBus
import app.base.BasePresenter
import app.exchange.Loading
import app.flow.FlowRouter
import app.ui.LocalizedResources
import app.ui.LoginPresenter

class RedirectPresenter(
    private val flowRouter: FlowRouter,
    private val redirectController: BaseRedirectPresenter,
    private val resourceManager: LocalizedResources,
    private val notifier: UiMessageBus,
    private val errorHandler: LoginPresenter
) :
    BasePresenter<RedirectView>() {

    fun onUrlChanged(url: String?) {
        if (url == null || !redirectController.matchesRedirectUrl(url)) {
            viewState.showProgress(false)
        }
    }

    fun checkRedirectUrl(url: String?) {
        if (url != null && redirectController.matchesRedirectUrl(url)) {
            // The subscription is passed to addLifecycleDisposable rather than kept here.
            redirectController.processRedirectUrl(url)
                .doOnSubscribe { viewState.showProgress(true) }
                .doOnError { viewState.showProgress(true) }
                .subscribe({
                    // Only Loading changes the view; any other Outcome value is ignored.
                    when (it) {
                        is Loading -> viewState.showProgress(true)
                        else -> {}
                    }
                }, {
                    errorHandler.proceed(it) { title, text, code ->
                        notifier.post(alert.UiMessage.AlertMessage(title, text, code))
                    }
                    // Runs after the alert is posted, so every processing error leaves the screen.
                    flowRouter.exit()
                })
                .let(::addLifecycleDisposable)
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.showTitle(resourceManager.getString(redirectController.titleResId))
        viewState.showProgress(true)
    }

    fun goBack() {
        flowRouter.exit()
    }

    /** Moxy looks the view state up by name: RedirectPresenter$$ViewStateProvider. */
    class `$ViewStateProvider` : RedirectPresenterFactory()
}
