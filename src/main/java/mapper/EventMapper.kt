/*
 * Routes buy-screen actions to four consumers: navigation, analytics, the purchase feature and the
 * converter. The mapper objects hold no state, so one action can pass through every mapper in any
 * order.
 */
package mapper

import app.analytics.AnalyticsEvent
import app.auth.AppRouter
import exchange.ConverterModels
import app.converter.buy2.ValreNorFragment.ValreNorAction
import app.exchange3.BuyCryptoFeature
import app.flow.FlowCommand
import com.weldano.models.entity.ConverterType
import com.weldano.models.entity.PaymentType

/**
 * Every mapper reads the same ValreNorAction stream, keeps only the actions it understands and
 * returns null for the rest.
 */
sealed class EventMapper<E> : (ValreNorAction) -> E {

    /**
     * A source click opens the converter with the fiat wallet paying and the crypto wallet
     * receiving, and tells it which side was clicked. A limit click opens options for that crypto,
     * and dismiss goes back.
     */
    object TransactionMapper : EventMapper<FlowCommand?>() {
        override fun invoke(event: ValreNorAction): FlowCommand? {
            return when (event) {
                is ValreNorAction.SourceClicked -> FlowCommand.NavigateTo(AppRouter.openConverter(
                    ConverterType.ValreNor(PaymentType.FiatWallet(event.fiat), PaymentType.Wallet(event.crypto)),
                    event.isLeft
                ))
                is ValreNorAction.LimitClick -> FlowCommand.NavigateTo(AppRouter.openCryptoOptions(event.crypto))
                is ValreNorAction.Dismiss -> FlowCommand.Back
                else -> null
            }
        }
    }

    /**
     * Logs only source clicks: a left click reports ScreenClosed and any other click reports
     * ScreenOpened.
     */
    object StatusMapper : EventMapper<AnalyticsEvent?>() {
        override fun invoke(event: ValreNorAction): AnalyticsEvent? {
            return if (event is ValreNorAction.SourceClicked) {
                if (event.isLeft) AnalyticsEvent.ScreenClosed else AnalyticsEvent.ScreenOpened
            } else null
        }
    }

    /**
     * Only the buy click reaches the purchase feature, carrying the action's token.
     */
    object FeeMapper : EventMapper<BuyCryptoFeature.BuyCryptoWish?>() {
        override fun invoke(event: ValreNorAction): BuyCryptoFeature.BuyCryptoWish? {
            return if (event is ValreNorAction.BuyClick) {
                BuyCryptoFeature.BuyCryptoWish.SubmitTransaction(event.token)
            } else null
        }
    }

    object ConverterUpdateMapper : EventMapper<ConverterModels.ConverterAmount?>() {
        override fun invoke(event: ValreNorAction): ConverterModels.ConverterAmount? {
            // Fiat and crypto amount changes become the same ChangeAmount, so the update
            // does not say which side changed.
            return when (event) {
                is ValreNorAction.ChangeFiatAmount -> ConverterModels.ConverterAmount.ChangeAmount(event.amount)
                is ValreNorAction.ChangeCryptoAmount -> ConverterModels.ConverterAmount.ChangeAmount(event.amount)
                is ValreNorAction.ChangeCurrency -> ConverterModels.ConverterAmount.ChangeCurrency(event.currency)
                is ValreNorAction.ChangeConverterFocus -> ConverterModels.ConverterAmount.FocusedCurrency(event.isCrypto)
                else -> null
            }
        }
    }
}
