/*
 * Turns news from the buy feature into three kinds of output: analytics events, converter actions
 * and navigation commands. Each nested object is a function from one news item to a nullable
 * result. It returns null for any news it does not handle, so the same news can be passed to every
 * mapper and only the matching ones produce something. The shared toAnalytics extension builds the
 * transaction analytics payload that only the processing mapper uses.
 */
package buy.mapper

import app.ui.toBadgeColor

import app.analytics.AnalyticsEvent
import app.analytics.params.Enrollment
import app.analytics.params.PayMethod
import app.auth.AppRouter
import app.base.ConverterAction
import app.flow.FlowCommand
import com.weldano.analytics.InTransactionAnalytics
import com.weldano.domain.features.BuyFeature
import com.weldano.ui.redirect.RedirectInfo
import com.weldano.ui.redirect.RedirectType

sealed class BuyNewsMapper<E> : (BuyFeature.News) -> E? {

    /**
     * Builds the in-transaction analytics payload from operation data. Enrollment is always wallet
     * and pay method is always bank card, while the KYC badge colour and the crypto and fiat
     * currencies come from the operation data.
     */
    fun BuyFeature.OperationData.toAnalytics(): InTransactionAnalytics = InTransactionAnalytics(
        kycStatus = kycState.toBadgeColor(),
        enrollment = Enrollment.WALLET,
        enrolmentCurrency = cryptoCurrency,
        payMethod = PayMethod.BANK_CARD,
        payCurrency = fiatCurrency
    )

    object ProcessingMapper : BuyNewsMapper<AnalyticsEvent?>() {
        override fun invoke(news: BuyFeature.News): AnalyticsEvent? = when (news) {
            is BuyFeature.News.StartBuy -> {
                val appraisal = news.operationData.toAnalytics()
                // Starting a buy yields two events wrapped in one multi-event: the transaction
                // start with the analytics payload, then a click event that carries only the fiat
                // currency and amount.
                AnalyticsEvent.MultiAnalyticsEvent(
                    listOf(
                        AnalyticsEvent.TopUpTransactionStart(appraisal),
                        AnalyticsEvent.BuyClicked(
                            fiatCurrency = news.operationData.fiatCurrency,
                            fiatAmount = news.operationData.fiatAmount
                        )
                    )
                )
            }
            is BuyFeature.News.TransactionCreated -> {
                val appraisal = news.operationData.toAnalytics()
                // Transaction creation pairs the confirm event with a created event that carries
                // both the crypto and the fiat currency and amount.
                AnalyticsEvent.MultiAnalyticsEvent(
                    listOf(
                        AnalyticsEvent.TopUpTransactionConfirm(appraisal),
                        AnalyticsEvent.BuyTransactionCreated(
                            cryptoCurrency = news.operationData.cryptoCurrency,
                            cryptoAmount = news.operationData.cryptoAmount,
                            fiatCurrency = news.operationData.fiatCurrency,
                            fiatAmount = news.operationData.fiatAmount
                        )
                    )
                )
            }
            is BuyFeature.News.CompleteTransaction -> {
                // Completion emits a single event with amounts only and does not build the
                // analytics payload.
                AnalyticsEvent.BuyCompleted(
                    cryptoCurrency = news.operationData.cryptoCurrency,
                    cryptoAmount = news.operationData.cryptoAmount,
                    fiatCurrency = news.operationData.fiatCurrency,
                    fiatAmount = news.operationData.fiatAmount
                )
            }
            else -> null
        }
    }

    object RedirectMapper : BuyNewsMapper<ConverterAction?>() {
        /**
         * An error is forwarded as a converter error holding the same throwable. Starting a buy
         * resets the converter, and any other news gives null.
         */
        override fun invoke(news: BuyFeature.News): ConverterAction? = when (news) {
            is BuyFeature.News.Error -> ConverterAction.Error(news.throwable)
            is BuyFeature.News.StartBuy -> ConverterAction.Reset
            else -> null
        }
    }

    object NavigationMapper : BuyNewsMapper<FlowCommand?>() {
        /**
         * Each navigation news opens its router destination with the transaction state or
         * descriptor. The redirect confirmation bundles the redirect and a buy redirect type
         * carrying the transaction state into RedirectInfo.
         */
        override fun invoke(news: BuyFeature.News): FlowCommand? = when (news) {
            is BuyFeature.News.Pending -> FlowCommand.NavigateTo(AppRouter.openTransactionState(news.transactionState))
            is BuyFeature.News.VerifyDescriptor -> FlowCommand.NavigateTo(AppRouter.openStateDetails(news.descriptor))
            is BuyFeature.News.OTP -> FlowCommand.NavigateTo(AppRouter.openTransactionStatus(news.transactionState))
            is BuyFeature.News.RedirectConfirm -> FlowCommand.NavigateTo(
                AppRouter.openRedirect(
                    RedirectInfo(news.redirect, RedirectType.BuyRedirect(news.transactionState))
                )
            )
            else -> null
        }
    }

}
