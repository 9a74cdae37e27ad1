/*
 * Finishes a purchase after the payment page redirects back. processRedirectUrl reads invoice from
 * the URL, fetches the transaction, and passes non-Success outcomes through unchanged. A Success
 * is routed by checks in order: verification opens state details, a redirect opens the next
 * redirect, and a failed status shows a cancel toast and finishes the flow. Anything else logs a
 * purchase event, then shows the order-verified message or loads and opens the transaction. The
 * first three emit the Success after navigating; the last completes without emitting.
 */
package com.weldano.ui.redirect

import alert.UiMessage
import alert.UiMessageBus
import app.analytics.AnalyticsDispatcher
import app.auth.AppRouter
import app.cardflow.getFailedStatuses
import app.errors.BackNavigationCommand
import app.exchange.Outcome
import app.exchange.Success
import app.exchange.TransactionStatusResponse
import app.flow.FlowRouter
import app.ui.LocalizedResources
import app.verify2.ErrorHandlingTransformer
import app.wallet3.ZenteDorUseCase
import app.wallet3.TransactionRepository
import com.weldano.app.R
import com.weldano.models.entity.TransactionState
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

internal class TransactionRedirectPresenter(
    private val flowRouter: FlowRouter,
    redirectUrl: String,
    private val transactionInteractor: TransactionRepository,
    private val notifier: UiMessageBus,
    private val resourceManager: LocalizedResources,
    private val data: TransactionState,
    private val buyInteractor: ZenteDorUseCase,
    private val analytics: AnalyticsDispatcher

) : BaseRedirectPresenter(redirectUrl) {
    override val titleResId = R.string.limits_buy

    override fun processRedirectUrl(url: String): Observable<Outcome<*>> {
        return buyInteractor.getTransactionById(extractId(url))
            .compose(

                ErrorHandlingTransformer {
                    // The argument of the transformer's callback becomes transactionId in a copy
                    // of data for the transaction state screen.
                    flowRouter.navigateTo(AppRouter.openTransactionState(data.copy(transactionId = it)))
                }
            )
            .flatMap { status ->
                if (status is Success<TransactionStatusResponse>) {
                    processBuyStatus(status)
                } else {
                    Observable.just(status)
                }
            }
    }

    override fun extractId(url: String): String {
        // For example pay?invoice=7&a=b gives 7; a URL without invoice= gives an empty string.
        val start = url.indexOf("invoice=")
        if (start == -1) return ""
        val end = url.indexOf("&", start)
        return url.substring(
            start,
            if (end == -1) url.length else end
        ).replace("invoice=", "")
    }

    private fun processBuyStatus(status: Success<TransactionStatusResponse>): Observable<Outcome<*>> {
        return Single.just(status.payload).flatMapObservable { value ->
            val redirect = value.redirect
            return@flatMapObservable when {
                // Checked before the redirect, so a verify descriptor that also carries a redirect
                // opens state details.
                value.isVerifyDescriptor() -> {
                    Observable.fromCallable {
                        analytics.onConfigLoaded()
                        flowRouter.navigateTo(
                            AppRouter.openStateDetails(
                                data.copy(transactionId = value.id)
                            )
                        )
                        // The original Success is emitted after navigation so the subscriber still
                        // receives it.
                        status
                    }
                }
                redirect != null -> {
                    Observable.fromCallable {
                        openRedirect(flowRouter, redirect, RedirectType.BuyRedirect(data))
                        status
                    }
                }
                else -> {
                    // Failed transactions cancel the purchase, the rest continue with the status flow
                    return@flatMapObservable Single.just(getFailedStatuses().contains(value.status))
                        .flatMapObservable { failed ->
                            if (failed) {
                                cancelPurchaseFlow(status)
                            } else {
                                statusRedirectFlow(value)
                            }
                        }
                }
            }
        }
    }

    private fun cancelPurchaseFlow(status: Success<TransactionStatusResponse>): Observable<Success<TransactionStatusResponse>> {
        // The toast and finishFlow run on subscription, then the same Success is emitted.
        return Observable.fromCallable {
            notifier.post(UiMessage.ErrorToastMessage(resourceManager.getString(R.string.error_purchase_cancelled_title)))
            flowRouter.finishFlow()
            return@fromCallable status
        }
    }

    private fun statusRedirectFlow(status: TransactionStatusResponse): Observable<Outcome<*>> {
        // A failing analytics call is swallowed so the navigation below still happens.
        return logPurchaseEvent()
            .onErrorResumeNext { _: Throwable -> Completable.complete() }
            .andThen(
                when {
                    // Whichever source is picked is subscribed only after the analytics
                    // completable completes.
                    status.isOrderVerifiedNotComplete() -> showOrderVerifiedFlow()
                    else ->
                        pollTransaction(status.id)
                }
            )
    }

    /**
     * Reports the fiat and crypto currencies and amounts from data, with both amounts converted to
     * Double.
     */
    private fun logPurchaseEvent(): Completable {
        return Completable.fromAction {
            analytics.onPairConverted(
                data.fiatCurrency,
                data.fiatAmount.toDouble(),
                data.cryptoCurrency,
                data.cryptoAmount.toDouble()
            )
        }
    }

    /**
     * Replaces the screen with the order-verified text and BackNavigationCommand, then completes
     * without emitting.
     */
    private fun showOrderVerifiedFlow(): Observable<Outcome<*>> {
        return Single.fromCallable {
            flowRouter.replaceScreen(
                AppRouter.openSubtitled(
                    resourceManager.getString(R.string.converter_order_verified_ready_text),
                    BackNavigationCommand
                )
            )
        }
            .ignoreElement()
            .toObservable()
    }

    /**
     * On a fetch error the flow exits and the error is swallowed, so both outcomes complete
     * without emitting.
     */
    private fun pollTransaction(transactionId: String): Observable<Outcome<*>> {
        return transactionInteractor.fetchTransaction(transactionId)
            .doOnError { flowRouter.exit() }
            .doOnSuccess { transaction ->
                flowRouter.replaceScreen(AppRouter.openTransaction(transaction, true))
            }
            .ignoreElement()
            .onErrorResumeNext { _: Throwable -> Completable.complete() }
            .toObservable()
    }
}
