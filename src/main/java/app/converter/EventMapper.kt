/*
 * Sends each SellAction from the sell screen to different consumers. There is one mapper for
 * sell-feature wishes, one for navigation commands, one for converter input wishes and one for
 * analytics events. Each mapper returns null for actions it does not handle, so one action may
 * produce output from several mappers or from none. For example, SourceClicked yields both a
 * navigation command and an analytics event, while SellClick only reaches SellStateMapper.
 */
package app.converter

import com.github.terrakok.cicerone.androidx.FragmentScreen

import app.analytics.AnalyticsEvent
import app.auth.AppRouter
import app.converter.buy.BuyConverterFragment
import app.exchange3.SellCryptoFeature
import exchange.Converter
import app.flow.FlowCommand
import com.weldano.models.entity.ConverterType
import com.weldano.models.entity.PaymentType
import converter.sell.SellConverterFragment.SellAction

/**
 * Each subclass is a stateless object, so one instance can be shared.
 */
sealed class EventMapper<E> : (SellAction) -> E? {

    /**
     * Only SellClick leads to a wish; its amounts, token and card are passed on unchanged.
     */
    object SellStateMapper : EventMapper<SellCryptoFeature.SellWish>() {
        override fun invoke(event: SellAction): SellCryptoFeature.SellWish? = when (event) {
            is SellAction.SellClick -> SellCryptoFeature.SellWish.SubmitTransaction(
                amount = event.amount,
                fiatAmount = event.fiatAmount,
                buyToken = event.token,
                cardId = event.cardId
            )
            else -> null
        }
    }

    object ConverterEventMapper : EventMapper<FlowCommand>() {
        /**
         * This when has no else branch, so it must cover every SellAction type. Adding a new
         * action will not compile until it is mapped here, even if only to null.
         */
        override fun invoke(event: SellAction): FlowCommand? = when (event) {
            is SellAction.ChangeCurrency -> null
            is SellAction.ChangeFiatAmount -> null
            is SellAction.ChangeCryptoAmount -> null
            is SellAction.ChangeConverterFocus -> null
            is SellAction.Idle -> FlowCommand.Back
            is SellAction.LimitClick -> FlowCommand.NavigateTo(AppRouter.openCryptoOptions(event.crypto))
            is SellAction.SourceClicked -> FlowCommand.NavigateTo(
                AppRouter.openConverter(
                    converterType = ConverterType.Sell(PaymentType.Wallet(event.crypto), event.card),
                    isSource = event.isLeft
                )
            )
            is SellAction.SellClick -> null
            is SellAction.OnSwapClicked -> {
                // The swap opens the buy converter: the event's recipient becomes the buy target
                // and its source is paid from as a wallet.
                val buy = ConverterType.Buy(event.recipient, PaymentType.Wallet(event.source))
                FlowCommand.NavigateTo(
                    FragmentScreen {
                        // The fragment is created only when the router shows the screen, not when
                        // this command is built.
                        BuyConverterFragment.createInstance(buy)
                    }
                )
            }
        }
    }

    object LoadingMapper : EventMapper<Converter.ConverterWish>() {
        /**
         * The isCrypto flag tells the converter which field the user edited, so it can work out
         * the other side.
         */
        override fun invoke(event: SellAction): Converter.ConverterWish? = when (event) {
            is SellAction.ChangeCurrency -> Converter.ConverterWish.ChangeCurrency(event.currency)
            is SellAction.ChangeFiatAmount -> Converter.ConverterWish.ChangeAmount(
                amount = event.amount,
                isCrypto = false
            )
            is SellAction.ChangeCryptoAmount -> Converter.ConverterWish.ChangeAmount(
                amount = event.amount,
                isCrypto = true
            )
            is SellAction.ChangeConverterFocus -> Converter.ConverterWish.FocusedCurrency(event.isCrypto)
            else -> null
        }
    }

    object ModeMapper : EventMapper<AnalyticsEvent>() {
        /**
         * A left-side click is logged as ScreenClosed; any other click is logged as ScreenOpened.
         */
        override fun invoke(event: SellAction): AnalyticsEvent? = when (event) {
            is SellAction.SourceClicked -> if (event.isLeft) AnalyticsEvent.ScreenClosed else AnalyticsEvent.ScreenOpened
            else -> null
        }
    }
}
