/*
 * Turns each user action from ConverterSellFragment into one of four kinds of output: navigation
 * commands, analytics events, feature wishes and converter amount updates. Each nested object is
 * one such mapping and is called like a function on the same action. A mapper returns null for
 * every action outside its own cases. The same action can produce results from several mappers;
 * SourceClicked, for example, yields both a navigation command and an analytics event.
 */
package app.mapping

import com.github.terrakok.cicerone.androidx.FragmentScreen

import app.analytics.AnalyticsEvent
import app.auth.AppRouter
import app.converter.zentedor.ZenteDorConverterFragment
import exchange.ConverterModels.ConverterAmount
import app.flow.FlowCommand
import app.elvirix.ConverterSellFragment
import app.elvirix.ElviRixFeature
import com.weldano.models.entity.ConverterType
import com.weldano.models.entity.Currency
import com.weldano.models.entity.PaymentType

/**
 * Because the class extends a function type, each object can be passed anywhere a
 * (ConverterAction) -> E lambda is expected. All four subclasses choose a nullable E, so null
 * means "not handled here".
 */
sealed class EventMapper<E> :
    ((ConverterSellFragment.ConverterAction) -> E)
{
    object FragmentEventMapper :
        EventMapper<FlowCommand?>() {
        override fun invoke(event: ConverterSellFragment.ConverterAction): FlowCommand? {
            return when {
                event is ConverterSellFragment.ConverterAction.BackClick -> FlowCommand.Back
                // LimitClick opens the crypto options screen for the crypto carried by the action.
                event is ConverterSellFragment.ConverterAction.LimitClick ->
                    FlowCommand.NavigateTo(
                        AppRouter.openCryptoOptions(event.crypto)
                    )

                // Reopens the converter as an IBAN fiat sell for the clicked wallet. The fiat
                // payment type is always built with the "EUR" code, whatever the wallet, and
                // isLeft is passed through unchanged.
                event is ConverterSellFragment.ConverterAction.SourceClicked -> {
                    FlowCommand.NavigateTo(
                        AppRouter.openConverter(
                            ConverterType.IbanFiatSell(
                                event.wallet,
                                PaymentType.IbanFiatSellExt(
                                    Currency.Fiat("EUR")
                                )
                            ),
                            event.isLeft
                        )
                    )
                }

                // The swap builds the reverse, buying, converter. Its payment source is a fiat
                // with the recipient's fiat code, and its recipient is the action's source.
                event is ConverterSellFragment.ConverterAction.OnSwapClicked -> {
                    val buy = ConverterType.IbanValreNor(
                        source = PaymentType.IbanValreNorExt(
                            fiat = Currency.Fiat(event.recipient.fiat.code)
                        ),
                        recipient = event.source
                    )
                    // This screen is created inline through a FragmentScreen around
                    // ZenteDorConverterFragment, not through an AppRouter route.
                    FlowCommand.NavigateTo(
                        FragmentScreen(
                            fragmentCreator = {
                                ZenteDorConverterFragment.newInstance(buy)
                            }
                        )
                    )
                }
                else -> null
            }
        }
    }

    object ToggleEventMapper :
        EventMapper<AnalyticsEvent?>() {
        override fun invoke(event: ConverterSellFragment.ConverterAction): AnalyticsEvent? {
            return when (event) {
                is ConverterSellFragment.ConverterAction.SourceClicked -> {
                    // isLeft true is reported as ScreenClosed, and false as ScreenOpened.
                    when (event.isLeft) {
                        true -> AnalyticsEvent.ScreenClosed
                        else -> AnalyticsEvent.ScreenOpened
                    }
                }
                else -> null
            }
        }
    }

    object RateEventMapper :
        EventMapper<ElviRixFeature.Wish?>() {
        /**
         * Only SellClick leads to a wish, which submits the transaction identified by the action's
         * token.
         */
        override fun invoke(event: ConverterSellFragment.ConverterAction): ElviRixFeature.Wish? {
            return when (event) {
                is ConverterSellFragment.ConverterAction.SellClick -> ElviRixFeature.Wish.SubmitTransaction(
                    event.token
                )
                else -> null
            }
        }
    }

    object ConverterInputEventMapper :
        EventMapper<ConverterAmount?>() {
        override fun invoke(event: ConverterSellFragment.ConverterAction): ConverterAmount? {
            return when {
                // Fiat and crypto edits both become the same ChangeAmount, so the result does not
                // record which field was edited. Only ChangeConverterFocus carries which side,
                // crypto or not, is focused.
                event is ConverterSellFragment.ConverterAction.ChangeFiatAmount -> ConverterAmount.ChangeAmount(event.amount)
                event is ConverterSellFragment.ConverterAction.ChangeCryptoAmount -> ConverterAmount.ChangeAmount(event.amount)
                event is ConverterSellFragment.ConverterAction.ChangeCurrency -> ConverterAmount.ChangeCurrency(event.currency)
                event is ConverterSellFragment.ConverterAction.ChangeConverterFocus -> ConverterAmount.FocusedCurrency(isCrypto = event.isCrypto)
                else -> null
            }
        }
    }
}
