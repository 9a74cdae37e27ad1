/*
 * Handles the same card-binding return, but on success it opens buying the given crypto with the
 * newly bound card. processRedirectUrl fetches the card info and then routes the reply through
 * createStatusFlow. A redirect reopens, and a status other than "succeeded" shows an error toast
 * and exits. Success clears the cache and looks the card up by id in a freshly loaded list. The
 * stream never emits Outcome values.
 */
package com.weldano.ui.redirect

import alert.UiMessageBus
import app.analytics.AnalyticsDispatcher
import app.auth.AppRouter
import app.bindcard.BindCardResponse
import com.weldano.app.R
import com.weldano.models.entity.Currency
import app.exchange.Outcome
import app.flow.FlowRouter
import io.reactivex.Observable
import io.reactivex.Single
import timber.log.Timber
import app.ui.LocalizedResources
import app.wallet3.CardUseCase

class CryptoCardRedirectPresenter(
    private val crypto: Currency.Crypto,
    private val flowRouter: FlowRouter,
    redirectUrl: String,
    private val cardInteractor: CardUseCase,
    private val notifier: UiMessageBus,
    private val resourceManager: LocalizedResources,
    private val analytics: AnalyticsDispatcher
) : BaseRedirectPresenter(redirectUrl) {

    override val titleResId: Int = R.string.card_add

    private fun createStatusFlow(response: BindCardResponse): Observable<Outcome<*>> = when {
        response.redirect != null -> {
            openRedirect(flowRouter, response.redirect, RedirectType.CardRedirect)
            Observable.empty()
        }
        response.status != "succeeded" -> {
            notifier.post(alert.UiMessage.ErrorToastMessage(resourceManager.getString(R.string.card_bind_failed_msg)))
            flowRouter.exit()
            Observable.empty()
        }
        else -> Single.fromCallable {
            analytics.onBannerClicked()
            cardInteractor.clearCache()
            return@fromCallable response.id
        }.flatMapObservable {
            // With no id there is nothing to match, so the flow finishes when the empty stream
            // completes.
            if (it.isEmpty())
                Observable.empty<Outcome<*>>().doOnComplete(::reportMissingCard)
            else return@flatMapObservable cardInteractor.load(CardUseCase.CardQuery())
                .map {
                    // The inner it is each loaded card; without a match the flow finishes instead
                    // of opening the buy screen.
                    val card = it.find { it.id == response.id }
                    if (card != null)
                        flowRouter.navigateTo(AppRouter.openCardBuy(card, crypto))
                    else
                        reportMissingCard()
                }
                .doOnError {
                    // Finishes the flow on a load failure; the error still reaches the subscriber
                    // afterwards.
                    reportMissingCard()
                }.flatMapObservable {
                    Observable.empty<Outcome<*>>()
                }
        }
    }

    /**
     * Shared fallback for an empty id, an unmatched card and a load error.
     */
    private fun reportMissingCard() {
        Timber.e("Card id is empty, can't find in list")
        flowRouter.finishFlow()
    }

    override fun processRedirectUrl(url: String): Observable<Outcome<*>> {
        return Single.fromCallable { extractId(url) }
            .flatMap { id ->
                cardInteractor.getCardInfo(id)
                    // Keeps the requested id when the response carries none
                    .map { res -> if (res.id.isEmpty()) res.copy(_id = id) else res }

            }
            .flatMapObservable(::createStatusFlow)
    }
}
