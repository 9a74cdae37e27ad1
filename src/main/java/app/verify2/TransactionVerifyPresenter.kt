/*
 * Confirms a purchase with the descriptor the user typed, then routes the screen flow from the
 * result. confirmDescriptor builds one reactive chain. A pending transaction becomes navigation
 * plus an empty stream. A Success goes to redirectOnStateFlow. Other outcomes reach the
 * subscriber, which only reacts to Loading. Routing runs as side effects inside the chain, so the
 * retry and load branches complete without emitting.
 */
package app.verify2

import app.analytics.AnalyticsDispatcher
import app.api2.WeldanoApiException
import app.auth.AppRouter
import app.base.BasePresenter
import app.errors.BackNavigationCommand
import app.exchange.Loading
import app.exchange.Outcome
import app.exchange.Success
import app.exchange.TransactionStatusResponse
import app.flow.FlowRouter
import app.ui.failedStatuses
import app.ui.LocalizedResources
import app.ui.LoginPresenter
import app.wallet3.ZenteDorUseCase
import app.wallet3.TransactionRepository
import alert.UiMessage
import alert.UiMessageBus
import com.weldano.app.R
import com.weldano.models.entity.TransactionState
import com.weldano.ui.redirect.RedirectInfo
import com.weldano.ui.redirect.RedirectType
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Consumer

class TransactionVerifyPresenter(
    private val flowRouter: FlowRouter,
    private val transactionState: TransactionState,
    private val transactionInteractor: TransactionRepository,
    private val buyInteractor: ZenteDorUseCase,
    private val resourceManager: LocalizedResources,
    private val notifier: UiMessageBus,
    private val analytics: AnalyticsDispatcher,
    private val errorHandler: LoginPresenter,
) : BasePresenter<DescriptorView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // The view formats the transaction's fiat currency into its instruction text.
        viewState.showDescriptor(transactionState.fiatCurrency)
    }

    fun goBack() {
        flowRouter.exit()
    }

    fun confirmDescriptor(descriptorFromUser: String) {
        // Composed before flatMap so that a PendingTransactionException opens the
        // transaction-state screen with the exception's id, and the stream then completes with no
        // item and no error.
        buyInteractor.confirmTransaction(transactionState.transactionId, descriptorFromUser)
            .compose(ErrorHandlingTransformer { id ->
                flowRouter
                    .navigateTo(AppRouter.openTransactionState(transactionState.copy(transactionId = id)))
            })
            .flatMap { result ->
                if (result is Success<TransactionStatusResponse>) {
                    redirectOnStateFlow(result)
                } else {
                    // Non-Success outcomes, such as Loading, reach the subscriber unchanged.
                    Observable.just(result)
                }
            }
            .doOnSubscribe {
                // doFinally runs on completion, error or disposal, so the spinner switched on at
                // subscription is switched off however the chain ends.
                viewState.setLoading(true)
            }
            .doFinally {
                viewState.setLoading(false)
            }
            .subscribe(
                Consumer { result ->
                    if (result is Loading<TransactionStatusResponse>) {
                        // Only Loading changes the view; a routed Success is ignored because its
                        // navigation has already run.
                        viewState.setLoading(isLoading = true, message = "")
                    } else
                        Unit
                },
                Consumer { e: Throwable ->
                    // This error code is shown as a message and closes the flow
                    when ((e as? WeldanoApiException)?.code) {
                        // Any other throwable, or an API error with another code, goes to
                        // errorHandler, whose callback posts an alert with the title, message and
                        // code.
                        401003 -> {
                            reportAndClose(e.message!!)
                        }
                        else ->
                            errorHandler.proceed(e) { alertTitle, alertMessage, alertCode ->
                                notifier.post(UiMessage.AlertMessage(alertTitle, alertMessage, alertCode))
                            }
                    }

                })
            .let { addLifecycleDisposable(it) }
    }

    private fun reportAndClose(message: String) {
        notifier.post(UiMessage.ErrorToastMessage(message))
        flowRouter.finishFlow()
    }

    private fun redirectOnStateFlow(
        state: Success<TransactionStatusResponse>
    ): Observable<Outcome<TransactionStatusResponse>> {
        val txStatus = state.payload

        // Branch order matters: a non-null redirect wins over the failed check. For example, a
        // failed status that carries a redirect still opens the redirect screen, using the
        // response's id.
        return Observable.just(txStatus.status in failedStatuses).flatMap { isFailed ->
            when {
                txStatus.redirect != null -> {
                    Observable.fromCallable {
                        flowRouter.navigateTo(AppRouter.openRedirect(RedirectInfo(
                            txStatus.redirect,
                            RedirectType.BuyRedirect(transactionState.copy(
                                transactionId = txStatus.id
                            ))
                        )))
                        // The original Success is re-emitted so the subscriber still receives one
                        // item.
                        state as Outcome<TransactionStatusResponse>
                    }
                }
                isFailed -> {
                    Observable.fromCallable {
                        notifier.post(UiMessage.AlertMessage(
                            message = resourceManager
                                .getString(R.string.error_purchase_cancelled_title)
                        ))
                        flowRouter.exit()
                        state as Outcome<TransactionStatusResponse>
                    }
                }
                else -> {
                    // A status that is neither redirected nor failed counts as converted: the
                    // analytics event, with both amounts as Double, fires before andThen
                    // subscribes to the next step, which emits no item.
                    Completable.fromAction {
                        analytics.onPairConverted(
                            fiatCurrency = transactionState.fiatCurrency,
                            fiatAmount = transactionState.fiatAmount.toDouble(),
                            cryptoCurrency = transactionState.cryptoCurrency,
                            cryptoAmount = transactionState.cryptoAmount.toDouble()
                        )
                    }
                        .andThen(
                            if (txStatus.isOrderVerifiedNotComplete())
                                createRetryLoader()
                            else
                                loadTransaction(txStatus.id)
                        )
                }
            }
        }
    }

    /**
     * Replaces the current screen with a subtitled order-verified screen whose next command is
     * BackNavigationCommand; the Unit result is dropped, so this only completes.
     */
    private fun createRetryLoader(): Observable<Outcome<TransactionStatusResponse>> {
        return Single
            .fromCallable {
                flowRouter.replaceScreen(
                    AppRouter.openSubtitled(
                        nextCommand = BackNavigationCommand,
                        subTitle = resourceManager.getString(
                            R.string.converter_order_verified_ready_text
                        )
                    )
                )
            }
            .ignoreElement()
            .toObservable()
    }

    /**
     * Fetches the transaction and, on success, replaces the screen with its detail. On failure the
     * flow finishes and the error is swallowed, so confirmDescriptor's error consumer never sees
     * it. Either way nothing is emitted.
     */
    private fun loadTransaction(
        transactionId: String
    ): Observable<Outcome<TransactionStatusResponse>> =
        transactionInteractor
            .fetchTransaction(transactionId)
            .doOnError { flowRouter.finishFlow() }
            .doOnSuccess { tx -> flowRouter.replaceScreen(AppRouter.openTransaction(tx, true)) }
            .ignoreElement()
            .onErrorResumeNext { Completable.complete() }
            .toObservable()
}
