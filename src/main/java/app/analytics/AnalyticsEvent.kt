/*
 * Models analytics events as values that each know how to report themselves. Every event is a
 * function of an AnalyticsDispatcher: invoking it with a dispatcher forwards the event's fields to
 * one dispatcher method. Callers can therefore build an event where something happens and apply it
 * later to whichever dispatcher they hold. MultiAnalyticsEvent groups events so several reports go
 * out through one call. Events keep no state beyond their constructor fields, and because the
 * class is sealed, every subtype is declared in this file.
 */
package app.analytics

import com.weldano.analytics.InTransactionAnalytics
import com.weldano.analytics.OutTransactionAnalytics
import com.weldano.analytics.SellTransactionAnalytics
import com.weldano.analytics.WithdrawTransactionAnalytics

/**
 * Extending the function type lets an event be passed wherever an (AnalyticsDispatcher) -> Unit is
 * expected and be called as event(dispatcher). Being sealed, a when over AnalyticsEvent can be
 * exhaustive without an else branch.
 */
sealed class AnalyticsEvent : (AnalyticsDispatcher) -> Unit {

    data class BuyClicked(
        val fiatCurrency: String,
        val fiatAmount: Double
    ) : AnalyticsEvent() {
        override fun invoke(dispatcher: AnalyticsDispatcher) {
            // Only the fiat side is reported; this event holds no crypto values.
            dispatcher.onAmountEvent(fiatCurrency, fiatAmount)
        }
    }

    data class BuyCompleted(
        val cryptoCurrency: String,
        val cryptoAmount: Double,
        val fiatCurrency: String,
        val fiatAmount: Double
    ) : AnalyticsEvent() {
        override fun invoke(dispatcher: AnalyticsDispatcher) {
            // Named arguments map each field by name, so the constructor's crypto-first order
            // cannot get crossed with whatever parameter order the dispatcher declares.
            dispatcher.onPairConverted(
                fiatCurrency = fiatCurrency,
                fiatAmount = fiatAmount,
                cryptoCurrency = cryptoCurrency,
                cryptoAmount = cryptoAmount
            )
        }
    }

    data class BuyTransactionCreated(
        val cryptoCurrency: String,
        val cryptoAmount: Double,
        val fiatCurrency: String,
        val fiatAmount: Double
    ) : AnalyticsEvent() {
        override fun invoke(dispatcher: AnalyticsDispatcher) {
            dispatcher.onRateUpdated(
                fiatCurrency = fiatCurrency,
                fiatAmount = fiatAmount,
                cryptoCurrency = cryptoCurrency,
                cryptoAmount = cryptoAmount
            )
        }
    }

    /**
     * A singleton with no fields, so every use shares one instance and equality is identity.
     */
    object ScreenOpened : AnalyticsEvent() {
        override fun invoke(dispatcher: AnalyticsDispatcher) {
            dispatcher.onPushReceived()
        }
    }

    object ScreenClosed : AnalyticsEvent() {
        override fun invoke(dispatcher: AnalyticsDispatcher) {
            dispatcher.onPhoneVerified()
        }
    }

    /**
     * Events are dispatched in list order, an empty list reports nothing, and a duplicate entry is
     * reported once per occurrence. A nested MultiAnalyticsEvent is expanded recursively through
     * its own invoke.
     */
    data class MultiAnalyticsEvent(val list: List<AnalyticsEvent>) : AnalyticsEvent() {
        override fun invoke(dispatcher: AnalyticsDispatcher) {
            list.forEach { it.invoke(dispatcher) }
        }
    }

    data class SellClicked(val sellTransactionAnalytics: SellTransactionAnalytics) : AnalyticsEvent() {
        override fun invoke(dispatcher: AnalyticsDispatcher) {
            dispatcher.onSellCompleted(sellTransactionAnalytics)
        }
    }

    data class SellCompleted(val sellTransactionAnalytics: SellTransactionAnalytics) : AnalyticsEvent() {
        override fun invoke(dispatcher: AnalyticsDispatcher) {
            dispatcher.onSellFailed(sellTransactionAnalytics)
        }
    }

    data class SellCreated(val sellTransactionAnalytics: SellTransactionAnalytics) : AnalyticsEvent() {
        override fun invoke(dispatcher: AnalyticsDispatcher) {
            dispatcher.onSellAnalytics(sellTransactionAnalytics)
        }
    }

    data class SendTransactionConfirm(val model: OutTransactionAnalytics) : AnalyticsEvent() {
        override fun invoke(dispatcher: AnalyticsDispatcher) {
            dispatcher.onOutTransaction(model)
        }
    }

    data class SendTransactionStart(val model: OutTransactionAnalytics) : AnalyticsEvent() {
        override fun invoke(dispatcher: AnalyticsDispatcher) {
            dispatcher.onOutTransactionFailed(model)
        }
    }

    data class TopUpTransactionConfirm(val data: InTransactionAnalytics) : AnalyticsEvent() {
        override fun invoke(dispatcher: AnalyticsDispatcher) {
            dispatcher.onInTransaction(data)
        }
    }

    data class TopUpTransactionStart(val data: InTransactionAnalytics) : AnalyticsEvent() {
        override fun invoke(dispatcher: AnalyticsDispatcher) {
            dispatcher.onInTransactionFailed(data)
        }
    }

    data class WithdrawClicked(val withdrawTransactionAnalytics: WithdrawTransactionAnalytics) : AnalyticsEvent() {
        override fun invoke(dispatcher: AnalyticsDispatcher) {
            dispatcher.onWithdrawTransaction(withdrawTransactionAnalytics)
        }
    }

    data class WithdrawCreated(val withdrawTransactionAnalytics: WithdrawTransactionAnalytics) : AnalyticsEvent() {
        override fun invoke(dispatcher: AnalyticsDispatcher) {
            dispatcher.onWithdrawCompleted(withdrawTransactionAnalytics)
        }
    }
}
