/*
 * Finishes a card binding after the provider redirects back. processRedirectUrl reads card_id from
 * the URL and fetches the binding state. It then opens a further redirect, or reports failure and
 * exits, or clears the card cache, reloads the cards and opens the crypto sell screen for the
 * bound card. Every branch routes through flowRouter as a side effect and completes without
 * emitting an Outcome.
 */
package com.weldano.ui.redirect

import app.analytics.AnalyticsDispatcher
import app.auth.AppRouter
import app.bindcard.BindCardResponse
import app.exchange.Outcome
import app.flow.FlowRouter
import app.ui.LocalizedResources
import app.wallet3.CardUseCase
import alert.UiMessage
import alert.UiMessageBus
import com.weldano.app.R
import com.weldano.models.entity.Currency
import io.reactivex.Observable
import io.reactivex.Single
import logging.Logger2

class CardRedirectPresenter(
    private val crypto: Currency.Crypto,
    private val flowRouter: FlowRouter,
    redirectUrl: String,
    private val cardInteractor: CardUseCase,
    private val notifier: UiMessageBus,
    private val resourceManager: LocalizedResources,
    private val analytics: AnalyticsDispatcher

) : BaseRedirectPresenter(redirectUrl) {
    override val titleResId: Int = R.string.card_add

    override fun processRedirectUrl(url: String): Observable<Outcome<*>> {
        // fromCallable defers the URL parsing until subscription; an empty id is still passed on
        // to getCardInfo.
        return Single.fromCallable { extractId(url) }
            .flatMap {
                cardInteractor
                    .getCardInfo(it)
                    .map { response: BindCardResponse ->
                        // Falls back to the id from the URL when the response has none
                        if (response.id.isEmpty()) {
                            response.copy(_id = it)
                        } else response
                    }
            }
            .flatMapObservable { data ->
                val redirect = data.redirect
                // A pending redirect takes priority over the status check, so the status is not
                // read in that case.
                if (redirect != null) {
                    openRedirect(flowRouter, redirect, RedirectType.CardRedirect)
                    Observable.empty()
                } else if (data.status != "succeeded") {
                    notifier.post(UiMessage.ErrorToastMessage(resourceManager.getString(R.string.card_bind_failed_msg)))
                    flowRouter.exit()
                    Observable.empty()
                } else {
                    Single.fromCallable {
                        reloadAndGetCardId(data)
                    }
                        .flatMapObservable { cardId ->

                            when {
                                // An empty id, found in neither the response nor the URL, exits
                                // once the empty stream completes.
                                cardId.isEmpty() ->
                                    Observable.empty<Outcome<*>>()
                                        .doOnComplete { navigateBackOnMissingCard() }
                                else ->
                                    cardInteractor
                                        .load(CardUseCase.CardQuery())
                                        .map { cards ->
                                            cards.firstOrNull { it.id == cardId }?.let {
                                                // If no loaded card has the id, the elvis branch
                                                // exits instead; the mapped value itself is dropped
                                                // by the flatMapObservable below.
                                                flowRouter.replaceScreen(AppRouter.openCryptoSell(it, crypto))
                                            } ?: navigateBackOnMissingCard()
                                        }
                                        .doOnError {
                                            navigateBackOnMissingCard()
                                        }
                                        .flatMapObservable { Observable.empty<Outcome<*>>() }
                            }
                        }
                }
            }
    }

    private fun navigateBackOnMissingCard() {
        Logger2.log("Card id is empty, can't find in list")
        flowRouter.exit()
    }

    private fun reloadAndGetCardId(it: BindCardResponse): String {
        analytics.onBannerClicked()
        // Runs before the load in processRedirectUrl so that load does not reuse the card list
        // cached before binding.
        cardInteractor.clearCache()
        return it.id
    }
}
