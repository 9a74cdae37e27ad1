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
import kh.b_2
import kh.l_2
import kh.q_2
import qh.e_2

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

        // The descriptor text is built from the fiat currency of the transaction.
        viewState.showDescriptor(transactionState.fiatCurrency)
    }

    fun goBack() {
        flowRouter.exit()
    }

    fun confirmDescriptor(descriptorFromUser: String) {
        // The transformer comes first, so a pending transaction navigates away and never reaches
        // the error consumer below.
        buyInteractor.verifyDescriptor(transactionState.transactionId, descriptorFromUser)
            .o(ErrorHandlingTransformer { id ->
                flowRouter
                    .navigateTo(AppRouter.openTransactionStatus(transactionState.copy(transactionId = id)))
            })
            .R { result ->
                if (result is Success) {
                    // Only a Success is followed up; any other result is emitted as it is.
                    redirectOnStateFlow(result)
                } else {
                    l_2.g0(result)
                }
            }
            .H {
                viewState.setLoading(true)
            }
            .z {
                viewState.setLoading(false)
            }
            .y0(
                e_2 { result ->
                    if (result is Loading) {
                        // Only Loading results touch the view here; screen changes happen in
                        // redirectOnStateFlow.
                        viewState.setLoading(isLoading = true, message = "")
                    } else
                        Unit
                },
                e_2 { e: Throwable ->
                    // This error code is shown as a message and closes the flow
                    when ((e as? WeldanoApiException)?.code) {
                        401003 -> {
                            // Throws if this exception carries no message.
                            reportAndClose(e.message!!)
                        }
                        else ->
                            errorHandler.proceed(e) { alertTitle, alertMessage, alertCode ->
                                notifier.post(UiMessage.AlertMessage(alertTitle, alertMessage, alertCode))
                            }
                    }

                })
            .autoDispose()
    }

    /**
     * Posts the toast before finishing, so the message outlives the closed flow.
     */
    private fun reportAndClose(message: String) {
        notifier.post(UiMessage.ErrorToastMessage(message))
        flowRouter.finishFlow()
    }

    private fun redirectOnStateFlow(
        state: Success<TransactionStatusResponse>
    ): l_2<Outcome<TransactionStatusResponse>> {
        val txStatus = state.payload

        // Order matters: a redirect wins even when the status is failed, and failure wins over
        // conversion.
        return l_2.g0(txStatus.status in failedStatuses).R { isFailed ->
            when {
                txStatus.redirect != null -> {
                    l_2.Z {
                        // The redirect keeps the local state but takes the transaction id from the
                        // response.
                        flowRouter.navigateTo(AppRouter.openRedirect(RedirectInfo(
                            txStatus.redirect,
                            RedirectType.BuyRedirect(transactionState.copy(
                                transactionId = txStatus.id
                            ))
                        )))
                        // The original Success is passed on, so subscribers still receive the
                        // status.
                        state as Outcome<TransactionStatusResponse>
                    }
                }
                isFailed -> {
                    l_2.Z {
                        notifier.post(UiMessage.AlertMessage(
                            alertMessage = resourceManager
                                .getString(R.string.error_purchase_cancelled_title)
                        ))
                        // Leaves the flow after posting the cancellation alert.
                        flowRouter.exit()
                        state as Outcome<TransactionStatusResponse>
                    }
                }
                else -> {
                    // Conversion analytics are sent only for transactions that neither redirect
                    // nor fail.
                    b_2.n {
                        analytics.onPairConverted(
                            currencyFrom = transactionState.fiatCurrency,
                            amountFrom = transactionState.fiatAmount.toDouble(),
                            currencyTo = transactionState.cryptoCurrency,
                            amountTo = transactionState.cryptoAmount.toDouble()
                        )
                    }
                        .d(
                            if (txStatus.isOrderVerifiedNotComplete)
                                createRetryLoader()
                            else
                                loadTransaction(txStatus.id)
                        )
                }
            }
        }
    }

    /**
     * Replaces the current screen with a message whose button navigates back, instead of loading
     * the transaction.
     */
    private fun createRetryLoader(): l_2<Outcome<TransactionStatusResponse>> {
        return q_2
            .v {
                flowRouter.replaceScreen(
                    AppRouter.openMessageScreen(
                        buttonAction = BackNavigationCommand,
                        message = resourceManager.getString(
                            R.string.converter_order_verified_ready_text
                        )
                    )
                )
            }
            .w()
            .z()
    }

    /**
     * Uses the id from the status response, which may differ from transactionState's.
     */
    private fun loadTransaction(
        transactionId: String
    ): l_2<Outcome<TransactionStatusResponse>> =
        transactionInteractor
            .fetchTransaction(transactionId)
            .m { flowRouter.finishFlow() }
            .o { tx -> flowRouter.replaceScreen(AppRouter.openTransaction(tx, true)) }
            .w()
            .p { b_2.f() }
            .z()
}
