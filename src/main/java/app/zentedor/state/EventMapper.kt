package app.zentedor.state

import com.github.terrakok.cicerone.androidx.FragmentScreen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.analytics.AnalyticsEvent
import app.auth.AppRouter
import app.converter.ConverterModels
import app.converter.zentedor.ZenteDorExtFeature
import app.converter.zentedor.ZenteDorExtView.UiEvent
import app.flow.FlowCommand
import app.elvirix.ConverterSellFragment
import app.navigation.FragmentFactoryProvider
import com.weldano.models.entity.ConverterType
import com.weldano.models.entity.PaymentType

/**
 * Each mapper handles only its own subset of UiEvent and returns null for the rest, so one event
 * stream can feed several mappers.
 */
sealed class EventMapper<E> : (UiEvent) -> E {

    /**
     * SourceClicked is also mapped by ConverterActionMapper, so one click produces both an
     * analytics event and a navigation command.
     */
    object BooleanEventMapper : EventMapper<AnalyticsEvent?>() {
        override fun invoke(
            event: UiEvent
        ) = when (event) {
            is UiEvent.SourceClicked -> if (event.isClosed) {
                AnalyticsEvent.ScreenClosed
            } else {
                AnalyticsEvent.ScreenOpened
            }
            else -> null
        }
    }

    object ConverterEventMapper : EventMapper<ConverterModels.ConverterAmount?>() {
        override fun invoke(
            event: UiEvent
        ): ConverterModels.ConverterAmount? {
            // The boolean flag marks which field was edited: true for the fiat amount, false for
            // the crypto amount.
            return when (event) {
                is UiEvent.ChangeFiatAmount -> ConverterModels.ConverterAmount.ConverterAmountUpdate(event.amount, true)
                is UiEvent.ChangeCryptoAmount -> ConverterModels.ConverterAmount.ConverterAmountUpdate(event.amount, false)
                is UiEvent.ChangeCurrency -> ConverterModels.ConverterAmount.ConverterStatusUpdate(event.status)
                is UiEvent.ChangeConverterFocus -> ConverterModels.ConverterAmount.ConverterErrorUpdate(event.error)
                else -> null
            }
        }
    }

    object ValreNorEventMapper : EventMapper<ZenteDorExtFeature.ZenteDorExtWish?>() {
        override fun invoke(
            event: UiEvent
        ): ZenteDorExtFeature.ZenteDorExtWish? {
            // Only BuyClick becomes a wish, carrying the amount from the event.
            return when (event) {
                is UiEvent.BuyClick -> ZenteDorExtFeature.ZenteDorExtWish.Token(event.amount)
                else -> null
            }
        }
    }

    object ConverterActionMapper : EventMapper<FlowCommand?>() {
        private fun createSellFragment(
            sell: ConverterType.IbanFiatSell,
            factory: FragmentFactory
        ): Fragment = ConverterSellFragment.newInstance(sell)

        override fun invoke(
            event: UiEvent
        ): FlowCommand? {
            // Idle maps to Back, so it leaves the screen rather than being ignored.
            return when (event) {
                is UiEvent.LimitClick -> FlowCommand.NavigateTo(AppRouter.openCryptoOptions(event.crypto))
                is UiEvent.Idle -> FlowCommand.Back
                is UiEvent.SourceClicked -> FlowCommand.NavigateTo(
                    AppRouter.openConverter(
                        ConverterType.IbanValreNor(
                            PaymentType.IbanValreNorExt(event.fiat),
                            PaymentType.Wallet(event.crypto)
                        ),
                        event.isClosed
                    )
                )
                is UiEvent.OnSwapClicked -> {
                    // Swapping keeps the event source and moves the target fiat into the sell-side
                    // payment type.
                    val sell = ConverterType.IbanFiatSell(
                        event.source,
                        PaymentType.IbanFiatSellExt(event.target.fiat)
                    )
                    // The sell fragment is built only when the destination invokes the factory
                    // lambda, which captures the prepared sell type.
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
