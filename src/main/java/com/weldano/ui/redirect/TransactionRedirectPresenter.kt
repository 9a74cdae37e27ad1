package com.weldano.ui.redirect

import alert.UiMessage
import alert.UiMessageBus
import app.analytics.AnalyticsDispatcher
import app.auth.AppRouter
import app.cardflow.TransactionFormatter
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
import kh.b_2
import kh.l_2
import kh.q_2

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

    /**
     * Looks up the transaction by the invoice id taken from the URL. Outcomes other than Success
     * are passed on unchanged.
     */
    override fun processRedirectUrl(url: String): l_2<Outcome<*>> {
        return buyInteractor.getTransactionById(extractId(url))
            .o(

                ErrorHandlingTransformer {
                    // The error handler gets a transaction id and opens the state screen for that
                    // id.
                    flowRouter.navigateTo(AppRouter.openTransactionStatus(data.copy(transactionId = it)))
                }
            )
            .R { status ->
                if (status is Success) {
                    processBuyStatus(status)
                } else {
                    l_2.g0(status)
                }
            }
    }

    /**
     * Same parsing as the base method, keyed on "invoice=" instead: "cb?invoice=7&s=1" gives "7".
     */
    override fun extractId(url: String): String {
        return url.substring(
            url.indexOf("invoice="),
            if (url.indexOf("&") == -1) url.length else url.indexOf("&")
        ).replace("invoice=", "")
    }

    private fun processBuyStatus(status: Success<TransactionStatusResponse>): l_2<Outcome<*>> {
        return q_2.x(status.payload).u { value ->
            val redirect = value.redirect
            // Order matters here. A verification descriptor wins over a redirect, and the status
            // check runs only when neither applies.
            return@u when {
                value.isVerifyDescriptor() -> {
                    l_2.Z {
                        analytics.onConfigLoaded()
                        flowRouter.navigateTo(
                            AppRouter.openStateDetails(
                                data.copy(transactionId = value.id)
                            )
                        )
                        // The navigation happens as a side effect; the original Success is what
                        // gets emitted.
                        status
                    }
                }
                redirect != null -> {
                    l_2.Z {
                        openRedirect(flowRouter, redirect, RedirectType.BuyRedirect(data))
                        status
                    }
                }
                else -> {
                    // Failed transactions cancel the purchase, the rest continue with the status flow
                    return@u q_2.x(TransactionFormatter.failedStatuses.contains(value.status))
                        .u { failed ->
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

    /**
     * Shows the cancellation toast and ends the whole flow, not just this screen.
     */
    private fun cancelPurchaseFlow(status: Success<TransactionStatusResponse>): l_2<Success<TransactionStatusResponse>> {
        return l_2.Z {
            notifier.post(UiMessage.ErrorToastMessage(resourceManager.getString(R.string.error_purchase_cancelled_title)))
            flowRouter.finishFlow()
            return@Z status
        }
    }

    private fun statusRedirectFlow(status: TransactionStatusResponse): l_2<Outcome<*>> {
        // The purchase analytics event is logged before either the order-verified dialog or
        // transaction polling starts.
        return logPurchaseEvent()
            .p { b_2.f() }
            .d(
                when {
                    // Orders that are verified but not complete get a message dialog; every other
                    // status opens the transaction.
                    status.isOrderVerifiedNotComplete() -> showOrderVerifiedFlow()
                    else ->
                        pollTransaction(status.id)
                }
            )
    }

    private fun logPurchaseEvent(): b_2 {
        return b_2.n {
            analytics.onPairConverted(
                data.fiatCurrency,
                data.fiatAmount.toDouble(),
                data.cryptoCurrency,
                data.cryptoAmount.toDouble()
            )
        }
    }

    private fun showOrderVerifiedFlow(): l_2<Outcome<*>> {
        return q_2.v {
            flowRouter.replaceScreen(
                AppRouter.messageDialog(
                    resourceManager.getString(R.string.converter_order_verified_ready_text),
                    BackNavigationCommand
                )
            )
        }
            .w()
            .z()
    }

    private fun pollTransaction(transactionId: String): l_2<Outcome<*>> {
        return transactionInteractor.fetchTransaction(transactionId)
            .m { flowRouter.exit() }
            .o { transaction ->
                flowRouter.replaceScreen(AppRouter.openTransaction(transaction, true))
            }
            .w()
            .p { b_2.f() }
            .z()
    }
}
