/*
 * Maps actions from the buy converter fragment onto four targets: an analytics event, a buy
 * feature wish, a converter wish and a flow command. Each nested mapper is a function from one
 * converter action to a nullable result and returns null for actions it ignores. One action can
 * match more than one mapper. SourceClicked, for example, is handled both by the toggle mapper,
 * giving analytics, and by the screen mapper, giving navigation.
 */
package buy.mapper

import com.github.terrakok.cicerone.androidx.FragmentScreen

import app.analytics.AnalyticsEvent
import app.auth.AppRouter
import exchange.Converter.ConverterWish as ConverterNews
import app.converter.buy.BuyConverterFragment
import app.flow.FlowCommand
import com.github.terrakok.cicerone.androidx.Creator as FragmentFactoryProvider
import com.weldano.domain.features.BuyFeature
import com.weldano.models.entity.ConverterType
import com.weldano.models.entity.PaymentType
import converter.sell.SellConverterFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

sealed class EventMapper<E> : (BuyConverterFragment.ConverterAction) -> E? {

    object ToggleMapper : EventMapper<AnalyticsEvent?>() {
        override fun invoke(event: BuyConverterFragment.ConverterAction): AnalyticsEvent? = when (event) {
            is BuyConverterFragment.ConverterAction.SourceClicked -> {
                // A source click with isLeft true reports the screen as closed; any other source
                // click reports it as opened.
                if (event.isLeft) AnalyticsEvent.ScreenClosed else AnalyticsEvent.ScreenOpened
            }
            else -> null
        }
    }

    object FeatureEventMapper : EventMapper<BuyFeature.Wish?>() {
        override fun invoke(event: BuyConverterFragment.ConverterAction): BuyFeature.Wish? = when (event) {
            is BuyConverterFragment.ConverterAction.ChangeCvc -> BuyFeature.Wish.ChangeCvc(event.cvc)
            is BuyConverterFragment.ConverterAction.ChangePin -> BuyFeature.Wish.ChangePin(event.pin)
            is BuyConverterFragment.ConverterAction.BuyClick -> {
                // Arguments are passed by position, so their order (amount, fiat amount, token,
                // card id, user agent) must stay in step with SubmitTransaction's parameter order.
                BuyFeature.Wish.SubmitTransaction(
                    event.amount,
                    event.fiatAmount,
                    event.token,
                    event.cardId,
                    event.userAgent
                )
            }
            else -> null
        }
    }

    object AmountEventMapper : EventMapper<ConverterNews?>() {
        override fun invoke(event: BuyConverterFragment.ConverterAction): ConverterNews? = when (event) {
            is BuyConverterFragment.ConverterAction.ChangeFiatAmount -> {
                // The boolean tells the converter which field was edited: false here for the fiat
                // amount, true below for the crypto amount.
                ConverterNews.ChangeAmount(event.amount, false)
            }
            is BuyConverterFragment.ConverterAction.ChangeCryptoAmount -> {
                ConverterNews.ChangeAmount(event.amount, true)
            }
            is BuyConverterFragment.ConverterAction.ChangeCurrency -> {
                ConverterNews.ChangeCurrency(event.currency)
            }
            is BuyConverterFragment.ConverterAction.ChangeConverterFocus -> {
                // Forwards whether the crypto field now holds focus, so the converter knows which
                // side the user is editing.
                ConverterNews.FocusedCurrency(event.isCrypto)
            }
            else -> null
        }
    }

    object ScreenEventMapper : EventMapper<FlowCommand?>() {
        /**
         * LimitClick opens the crypto options for the event's crypto, and Reload maps to a back
         * command rather than to any reload step.
         */
        override fun invoke(event: BuyConverterFragment.ConverterAction): FlowCommand? = when (event) {
            is BuyConverterFragment.ConverterAction.LimitClick -> FlowCommand.NavigateTo(AppRouter.openCryptoOptions(event.crypto))
            is BuyConverterFragment.ConverterAction.Reload -> FlowCommand.Back
            is BuyConverterFragment.ConverterAction.SourceClicked -> {
                // Opens a buy converter built from the event's card and a wallet for the event's
                // crypto, with isLeft passed through to the router unchanged.
                FlowCommand.NavigateTo(
                    AppRouter.openConverter(
                        ConverterType.Buy(event.card, PaymentType.Wallet(event.crypto)),
                        event.isLeft
                    )
                )
            }
            is BuyConverterFragment.ConverterAction.OnSwapClicked -> {
                // For a swap, the recipient becomes the wallet payment type and the source is
                // passed as the second argument of the sell converter type.
                val sell = ConverterType.Sell(PaymentType.Wallet(event.recipient), event.source)
                // The sell converter screen is created lazily from the fragment factory
                FlowCommand.NavigateTo(
                    FragmentScreen(
                        fragmentCreator = FragmentFactoryProvider<FragmentFactory, Fragment> {
                            // The lambda captures sell, so every fragment the screen creates uses
                            // the converter type built at the moment the swap was clicked.
                            SellConverterFragment.newInstance(sell)
                        }
                    )
                )
            }
            else -> null
        }
    }

}
