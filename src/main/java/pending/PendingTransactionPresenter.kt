/*
 * Drives the pending-transaction screen: on first view attach it waits for a status response for
 * the transaction in TransactionState, then routes the flow from that response. The Buy type
 * watches the transaction and reports an analytics conversion, while the ValreNor type polls with
 * a timeout; both yield a TransactionStatusResponse. Each subscription is registered through
 * addLifecycleDisposable. Any error posts a message and then ends the whole flow.
 */
package pending

import alert.UiMessage
import alert.UiMessageBus
import app.analytics.AnalyticsDispatcher
import app.api2.WeldanoApiException
import com.weldano.app.R
import com.weldano.models.entity.TransactionState
import com.weldano.ui.redirect.RedirectInfo
import com.weldano.ui.redirect.RedirectType
import app.errors.BackNavigationCommand
import app.exchange.TransactionStatusResponse
import app.flow.FlowRouter
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import app.base.BasePresenter
import app.base.BaseView
import app.auth.AppRouter
import app.ui.ErrorHandler
import app.ui.LocalizedResources
import app.wallet3.ZenteDorUseCase
import app.wallet3.TransactionRepository
import app.wallet3.TransactionService

class PendingTransactionPresenter(
    private val flowRouter: FlowRouter,
    private val transactionState: TransactionState,
    private val buyInteractor: ZenteDorUseCase,
    private val valreNorInteractor: TransactionService,
    private val transactionInteractor: TransactionRepository,
    private val resourceManager: LocalizedResources,
    private val analytics: AnalyticsDispatcher,
    private val notifier: UiMessageBus,
    private val errorHandler: ErrorHandler
) : BasePresenter<BaseView>() {

    /**
     * Used when the response needs no other screen: a failed fetch exits the flow, and a loaded
     * transaction opens its details screen.
     */
    private fun fetchTransaction(transactionId: String) {
        addLifecycleDisposable(
            transactionInteractor
                .fetchTransaction(transactionId)
                .subscribeBy({ flowRouter.exit() }) { transaction ->
                    flowRouter.navigateTo(AppRouter.openTransaction(transaction, true))
                })
    }

    fun goBack() {
        flowRouter.exit()
    }

    private fun createPaymentSingle(): Single<TransactionStatusResponse> {
        // This when is an expression with one branch per TransactionStateType, so a new type needs
        // its own branch here.
        return when (transactionState.type) {
            TransactionState.TransactionStateType.Buy -> {
                buyInteractor
                    .watchTransaction(transactionState.transactionId)
                    .flatMap { response ->
                        // Report the conversion; an analytics error is ignored
                        Completable.fromAction {
                            // The amounts are turned into Double only for reporting. Any failure
                            // while reporting is swallowed, so the payment response still reaches
                            // the subscriber unchanged.
                            analytics.onPairConverted(
                                fiatCurrency = transactionState.fiatCurrency,
                                fiatAmount = transactionState.fiatAmount.toDouble(),
                                cryptoCurrency = transactionState.cryptoCurrency,
                                cryptoAmount = transactionState.cryptoAmount.toDouble()
                            )
                        }
                            .onErrorResumeNext { Completable.complete() }
                            .andThen(Single.just(response))
                    }
            }
            TransactionState.TransactionStateType.ValreNor -> {
                valreNorInteractor
                    .pollTransactionWithTimeout(transactionState.transactionId)
            }
        }
    }

    private fun showOrderVerifiedMessage() {
        flowRouter.navigateTo(
            AppRouter.openSubtitled(
                resourceManager.getString(R.string.converter_order_verified_ready_text),
                BackNavigationCommand
            )
        )
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        addLifecycleDisposable(
            createPaymentSingle()
                .subscribe({ response ->
                    when {
                        // Branch order decides the outcome: a response that is both a verify
                        // descriptor and carries a redirect opens the state details, not the
                        // redirect. The copied state carries response.id, so the details screen
                        // works with the id returned in the response rather than the original one.
                        response.isVerifyDescriptor() -> {
                            flowRouter.replaceScreen(
                                AppRouter.openStateDetails(transactionState = transactionState.copy(transactionId = response.id))
                            )
                        }
                        // Reached only when the response is not a verify descriptor; the state is
                        // passed unchanged into BuyRedirect.
                        response.redirect != null -> {
                            flowRouter.replaceScreen(
                                AppRouter.openRedirect(
                                    RedirectInfo(
                                        redirect = response.redirect,
                                        redirectType = RedirectType.BuyRedirect(transactionState)
                                    )
                                )
                            )
                        }
                        response.isOrderVerifiedNotComplete() -> {
                            showOrderVerifiedMessage()
                        }
                        else -> {
                            // The fallback fetches by the original transactionId from the state,
                            // not by response.id.
                            fetchTransaction(transactionState.transactionId)
                        }
                    }
                }, { error ->
                    if (error is WeldanoApiException) {
                        errorHandler.proceed(error) { title, message, details ->
                            notifier.post(UiMessage.AlertMessage(title, message, details))
                        }
                    } else {
                        notifier.post(
                            UiMessage.ErrorToastMessage(
                                resourceManager.getString(R.string.error_purchase_cancelled_title)
                            )
                        )
                    }

                    // Runs after either message is posted, so every error ends the flow rather
                    // than leaving the user on the pending screen.
                    flowRouter.finishFlow()
                })
        )
    }

}
