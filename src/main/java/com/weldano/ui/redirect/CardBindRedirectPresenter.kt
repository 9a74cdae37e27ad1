/*
 * Finishes binding a card once the web flow returns to its redirect url. The card info for the id
 * taken from that url is fetched, and handleCardResponse picks the next step from the reply:
 * reopen a redirect, show a failure alert and exit, or report analytics, clear the card cache and
 * finish the flow.
 */
package com.weldano.ui.redirect

import alert.UiMessage
import alert.UiMessageBus
import app.analytics.AnalyticsDispatcher
import app.bindcard.BindCardResponse
import com.weldano.app.R
import app.exchange.Outcome
import app.flow.FlowRouter
import io.reactivex.Observable
import app.ui.LocalizedResources
import app.wallet3.CardUseCase

class CardBindRedirectPresenter(
    private val flowRouter: FlowRouter,
    redirectUrl: String,
    private val cardInteractor: CardUseCase,
    private val notifier: UiMessageBus,
    private val resourceManager: LocalizedResources,
    private val analytics: AnalyticsDispatcher
) : BaseRedirectPresenter(redirectUrl) {

    override val titleResId: Int = R.string.card_add

    private fun handleCardResponse(response: BindCardResponse) {
        when {
            // Checked first, so a reply carrying a redirect opens it whatever its status.
            response.redirect != null -> {
                openRedirect(flowRouter, response.redirect, RedirectType.CardRedirect)
            }
            response.status != "succeeded" -> {
                notifier.post(UiMessage.AlertMessage(message = resourceManager.getString(R.string.card_bind_failed_msg)))
                flowRouter.exit()
            }
            else -> {
                analytics.onBannerClicked()
                cardInteractor.clearCache()
                flowRouter.finishFlow()
            }
        }
    }

    override fun processRedirectUrl(url: String): Observable<Outcome<*>> {
        // Results show up only as navigation; the stream emits nothing, and it errors if the
        // lookup fails.
        return cardInteractor.getCardInfo(extractId(url))
            .doOnSuccess(::handleCardResponse)
            .flatMapObservable { Observable.empty<Outcome<*>>() }
    }
}
