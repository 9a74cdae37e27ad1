/*
 * Runs the agreement screen's actions and navigation. For a new card, openAgreement binds the card
 * with the agreement flag set and shows loading while it runs. On success it opens the redirect
 * returned by the bind, or else it clears the card cache and either opens buying for the newest
 * card or finishes the flow. For KYC it only exits. Errors pass through errorHandler and are
 * posted as alerts. Each Rx subscription is registered with addLifecycleDisposable.
 */
package i6

import alert.UiMessage
import alert.UiMessageBus
import app.auth.AppRouter
import app.base.BasePresenter
import app.bindcard.Redirect
import com.weldano.ui.redirect.RedirectInfo
import com.weldano.ui.redirect.RedirectType
import app.exchange.CardInfo
import app.flow.FlowRouter
import io.reactivex.Completable
import io.reactivex.Single
import logging.Logger2
import app.manager.MessengerManager
import app.ui.LoginPresenter
import app.wallet3.AccountService
import app.wallet3.CardUseCase

class AgreementPresenter(private val flowRouter: FlowRouter,
                         private val messengerManager: MessengerManager,
                         private val cardInteractor: CardUseCase,
                         private val profileInteractor: AccountService,
                         private val notifier: UiMessageBus,
                         private val redirectType: RedirectType,
                         private val errorHandler: LoginPresenter) : BasePresenter<AgreementView>() {

    /**
     * A null cardInfo makes this a no-op, and no loading indicator is shown.
     */
    private fun submitNewCard(cardInfo: CardInfo?, userAgent: String, parentFlowDialog: Boolean) {
        if (cardInfo == null) {
            return
        }
        // doOnError only sees bind failures. On success, loading is hidden by performRedirect or
        // by the success consumer.
        addLifecycleDisposable(cardInteractor.bindCard(cardInfo.copy(zhAgreed = true), userAgent)
                .doOnSubscribe { viewState.setLoading(show = true)  }
                .doOnError { viewState.setLoading(show = false)  }
                .flatMapCompletable {
                    // A non-null redirect means the bind needs an extra step. Without one, the
                    // card flow either continues to buying or finishes.
                    val redirect = it.redirect
                    if (redirect != null) {
                        openRedirect(redirect, parentFlowDialog)
                    } else {
                        openCardRedirect(parentFlowDialog)
                    }
                }
                .subscribe( { viewState.setLoading(show = false)  }, { showError(it) }))
    }

    /**
     * fromAction defers navigation until the chain subscribes, which happens only after the bind
     * succeeds.
     */
    private fun openRedirect(redirect: Redirect, parentFlowDialog: Boolean): Completable {
        return Completable.fromAction {
            performRedirect(parentFlowDialog, redirect)
        }
    }

    private fun performRedirect(parentFlowDialog: Boolean, redirect: Redirect) {
        viewState.setLoading(show = false)
        // Inside a flow dialog the redirect is pushed onto the current flow. Otherwise it starts
        // as a new flow screen.
        if (parentFlowDialog) {
            flowRouter.navigateTo(AppRouter.openRedirect(RedirectInfo(redirect, redirectType)))
        } else {
            flowRouter.startFlowScreen(AppRouter.openRedirectInfo(RedirectInfo(redirect, redirectType)))
        }
    }

    private fun openCardRedirect(parentFlowDialog: Boolean): Completable {
        // fromCallable delays the cache clear until subscription, so the clear runs after binding
        // and before the cards reload.
        return Single.fromCallable { loadCards(parentFlowDialog) }
                .flatMapCompletable { closeFlowNeed ->
                    if (closeFlowNeed) {
                        // The card with the latest createdAt is chosen, e.g. from cards created at
                        // 1000 ms and 2000 ms it picks the second. An empty list throws, and
                        // onErrorResumeNext turns any failure into finishFlow.
                        cardInteractor.load(CardUseCase.CardQuery())
                                .map { cards ->
                                    cards.maxByOrNull { it.createdAt.toDateTime().millis } ?: throw NullPointerException("cards is empty :(")
                                }
                                .doOnSuccess { flowRouter.navigateTo(AppRouter.openCardBuy(it, profileInteractor.getSelectedCrypto())) }
                                .ignoreElement()
                                .onErrorResumeNext { Completable.fromAction { flowRouter.finishFlow() } }
                    } else {
                        Completable.fromAction { flowRouter.finishFlow() }
                    }
                }
    }

    /**
     * Clears the card cache and returns the flag unchanged. True means the newest card should be
     * opened for buying.
     */
    private fun loadCards(parentFlowDialog: Boolean): Boolean {
        cardInteractor.clearCache()
        return parentFlowDialog
    }

    fun openAgreement(openType: AgreementOpenType, cardInfo: CardInfo?, userAgent: String, parentIsFlowDialog: Boolean) {
        when (openType) {
            AgreementOpenType.AgreementNewCard -> submitNewCard(cardInfo, userAgent, parentIsFlowDialog)
            // Nothing is submitted for KYC, and the flow is simply exited.
            AgreementOpenType.AgreementKyc -> flowRouter.exit()
        }
    }

    fun close() {
        flowRouter.finishFlow()
    }

    fun openMoneyTransmitterDisclosures() {
        flowRouter.startFlowScreen(AppRouter.openUrl("https://zerohash.zendesk.com/hc/en-us/articles/360008819314-State-Money-Transmitter-Disclosures"))
    }

    /**
     * Emitted values are ignored and only errors are logged.
     */
    fun subscribeMessenger() {
        addLifecycleDisposable(messengerManager.showMessengerRx().subscribe({
        }, Logger2::e))
    }

    fun openPrivacyPolicy() {
        flowRouter.startFlowScreen(AppRouter.openUrl("https://zerohash.zendesk.com/hc/en-us/articles/360009900494-Privacy-Policy"))
    }

    fun openZerohashSite() {
        flowRouter.startFlowScreen(AppRouter.openUrl("https://zerohash.com/examplepay/"))
    }

    /**
     * errorHandler turns the throwable into a title, a message and a resolvable flag, which are
     * posted as an alert message.
     */
    private fun showError(error: Throwable) {
        errorHandler.proceed(error) { title, message, canResolve ->
            notifier.post(UiMessage.AlertMessage(title, message, canResolve))
        }
    }
}
