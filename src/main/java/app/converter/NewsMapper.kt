/*
 * Maps the results of the sell feature to navigation, to screen actions and to analytics events.
 * Each mapper returns null for results it ignores. StartSell reaches both ActionMapper and
 * ItemsMapper, and CompleteTransaction reaches both ResultMapper and ItemsMapper. The
 * OperationData conversions live in the sealed base class so every mapper object can use them.
 */
package app.converter

import app.analytics.AnalyticsEvent
import app.auth.AppRouter
import app.base.ConverterAction
import app.exchange3.SellCryptoFeature
import app.flow.FlowCommand
import app.analytics.params.PayMethod as BankCardSource
import app.analytics.params.Enrollment
import app.ui.toBadgeColor
import com.weldano.analytics.OutTransactionAnalytics
import com.weldano.analytics.SellTransactionAnalytics

sealed class NewsMapper<E> : (SellCryptoFeature.SellResult) -> E? {

    /**
     * Payment method and enrollment are fixed values here. Only the KYC badge color and the two
     * currencies come from the operation data.
     */
    fun SellCryptoFeature.OperationData.toOutTransactionAnalytics() = OutTransactionAnalytics(
        kycState.toBadgeColor(),
        BankCardSource.BANK_CARD,
        fiatCurrency,
        Enrollment.WALLET,
        cryptoCurrency
    )

    fun SellCryptoFeature.OperationData.toSellTransactionAnalytics() =
        SellTransactionAnalytics(fiatCurrency, fiatAmount, cryptoCurrency, cryptoAmount)

    /**
     * A finished sale with a transaction replaces the stack with that transaction's screen.
     * Without a transaction, it just moves forward.
     */
    object ResultMapper : NewsMapper<FlowCommand>() {
        override fun invoke(news: SellCryptoFeature.SellResult): FlowCommand? = when (news) {
            is SellCryptoFeature.SellResult.CompleteTransaction -> news.transaction
                ?.let { FlowCommand.NewRootScreen(AppRouter.openTransaction(it, true)) }
                ?: FlowCommand.Forward

            else -> null
        }
    }

    object ActionMapper : NewsMapper<ConverterAction>() {
        /**
         * Only errors and the start of a sale change the screen's action state; all other results
         * give null.
         */
        override fun invoke(news: SellCryptoFeature.SellResult): ConverterAction? = when (news) {
            is SellCryptoFeature.SellResult.Error -> ConverterAction.Error(news.throwable)
            is SellCryptoFeature.SellResult.StartSell -> ConverterAction.Loading
            else -> null
        }
    }

    object ItemsMapper : NewsMapper<AnalyticsEvent>() {
        /**
         * Start and creation each log a pair of events, one out-transaction event and one sell
         * event. Completion logs only the sell event, still wrapped in a MultiAnalyticsEvent.
         */
        override fun invoke(news: SellCryptoFeature.SellResult): AnalyticsEvent? = when (news) {
            is SellCryptoFeature.SellResult.StartSell -> AnalyticsEvent.MultiAnalyticsEvent(
                listOf(
                    AnalyticsEvent.SendTransactionStart(news.data.toOutTransactionAnalytics()),
                    AnalyticsEvent.SellClicked(news.data.toSellTransactionAnalytics())
                )
            )
            is SellCryptoFeature.SellResult.TransactionCreated -> AnalyticsEvent.MultiAnalyticsEvent(
                listOf(
                    AnalyticsEvent.SendTransactionConfirm(news.data.toOutTransactionAnalytics()),
                    AnalyticsEvent.SellCreated(news.data.toSellTransactionAnalytics())
                )
            )
            is SellCryptoFeature.SellResult.CompleteTransaction -> AnalyticsEvent.MultiAnalyticsEvent(
                listOf(
                    AnalyticsEvent.SellCompleted(news.data.toSellTransactionAnalytics())
                )
            )
            else -> null
        }
    }
}
