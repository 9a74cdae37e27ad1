/*
 * Turns each UI ConverterAction into one kind of downstream output: an analytics event, a
 * converter amount change, a feature wish or a navigation FlowCommand. Every mapper is a singleton
 * function object, so callers apply it directly to an action and drop the null results. The same
 * action can match more than one mapper; SourceClicked, for example, yields both an analytics
 * event and a navigation command.
 */
package app.zentedor.state

import com.github.terrakok.cicerone.androidx.FragmentScreen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.analytics.AnalyticsEvent
import app.auth.AppRouter
import exchange.ConverterModels
import app.converter.zentedor.ZenteDorExtFeature
import app.converter.zentedor.ZenteDorConverterFragment.ConverterAction
import app.flow.FlowCommand
import app.elvirix.ConverterSellFragment
import com.github.terrakok.cicerone.androidx.Creator as FragmentFactoryProvider
import com.weldano.models.entity.ConverterType
import com.weldano.models.entity.PaymentType

/**
 * Each mapper handles only its own subset of ConverterAction and returns null for the rest, so one event
 * stream can feed several mappers.
 */
sealed class EventMapper<E> : (ConverterAction) -> E {

    /**
     * SourceClicked with isLeft true maps to ScreenClosed, and with isLeft false to ScreenOpened;
     * every other action produces no analytics event.
     */
    object BooleanEventMapper : EventMapper<AnalyticsEvent?>() {
        override fun invoke(
            event: ConverterAction
        ) = when (event) {
            is ConverterAction.SourceClicked -> if (event.isLeft) {
                AnalyticsEvent.ScreenClosed
            } else {
                AnalyticsEvent.ScreenOpened
            }
            else -> null
        }
    }

    /**
     * Fiat and crypto amount edits collapse into one ChangeAmount whose flag is true for fiat and
     * false for crypto, so the converter tells the two sides apart by that flag alone.
     */
    object ConverterEventMapper : EventMapper<ConverterModels.ConverterAmount?>() {
        override fun invoke(
            event: ConverterAction
        ): ConverterModels.ConverterAmount? {
            return when (event) {
                is ConverterAction.ChangeFiatAmount -> ConverterModels.ConverterAmount.ChangeAmount(event.amount, true)
                is ConverterAction.ChangeCryptoAmount -> ConverterModels.ConverterAmount.ChangeAmount(event.amount, false)
                is ConverterAction.ChangeCurrency -> ConverterModels.ConverterAmount.ChangeCurrency(event.currency)
                is ConverterAction.ChangeConverterFocus -> ConverterModels.ConverterAmount.FocusedCurrency(event.isCrypto)
                else -> null
            }
        }
    }

    object ValreNorEventMapper : EventMapper<ZenteDorExtFeature.ZenteDorExtWish?>() {
        override fun invoke(
            event: ConverterAction
        ): ZenteDorExtFeature.ZenteDorExtWish? {
            // Only BuyClick becomes a wish, carrying the token from the event.
            return when (event) {
                is ConverterAction.BuyClick -> ZenteDorExtFeature.ZenteDorExtWish.SubmitTransaction(event.token)
                else -> null
            }
        }
    }

    /**
     * Turns actions into navigation: LimitClick opens crypto options for the event's crypto, and
     * Idle goes back. SourceClicked reopens the converter with an IBAN ValreNor type built from
     * the event's fiat and crypto, and passes isLeft through.
     */
    object ConverterActionMapper : EventMapper<FlowCommand?>() {
        /**
         * Builds the sell screen from the sell converter type prepared in invoke.
         */
        private fun createSellFragment(
            sell: ConverterType.IbanFiatSell,
            factory: FragmentFactory
        ): Fragment = ConverterSellFragment.newInstance(sell)

        override fun invoke(
            event: ConverterAction
        ): FlowCommand? {
            return when (event) {
                is ConverterAction.LimitClick -> FlowCommand.NavigateTo(AppRouter.openCryptoOptions(event.crypto))
                is ConverterAction.Idle -> FlowCommand.Back
                is ConverterAction.SourceClicked -> FlowCommand.NavigateTo(
                    AppRouter.openConverter(
                        ConverterType.IbanValreNor(
                            PaymentType.IbanValreNorExt(event.fiat),
                            PaymentType.Wallet(event.crypto)
                        ),
                        event.isLeft
                    )
                )
                is ConverterAction.OnSwapClicked -> {
                    // Swapping reverses the direction: the buy recipient becomes the sell source and
                    // the buy source's fiat goes into the sell-side payment type.
                    val sell = ConverterType.IbanFiatSell(
                        event.recipient,
                        PaymentType.IbanFiatSellExt(event.source.fiat)
                    )
                    // The sell type is computed now, but the fragment itself is created only when
                    // Cicerone asks the FragmentScreen creator for it and supplies the navigator's
                    // FragmentFactory.
                    FlowCommand.NavigateTo(
                        FragmentScreen(
                            fragmentCreator = FragmentFactoryProvider<FragmentFactory, Fragment> { factory ->
                                createSellFragment(sell, factory)
                            })
                    )
                }
                else -> null
            }
        }
    }

}
