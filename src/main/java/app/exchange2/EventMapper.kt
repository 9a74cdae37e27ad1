/*
 * Translates one invoice-screen UI action into one of four outputs: an analytics event, a
 * converter amount change, a store wish, or a flow command. Each mapper object is a function from
 * the action to its own output type. Each returns null for the actions it does not handle, so the
 * same action can be fed to every mapper and each one picks out only its cases. SourceClicked is
 * handled by two mappers, so one click can yield both an analytics event and a navigation.
 */
package app.exchange2

import app.analytics.AnalyticsEvent
import app.auth.AppRouter
import app.flow.FlowCommand
import app.melberex.ZenteDorInvoiceFragment.ZenteDorInvoiceAction
import app.melberex.ZenteDorInvoiceStore
import com.weldano.models.entity.ConverterType
import com.weldano.models.entity.PaymentType
import exchange.ConverterModels

sealed class EventMapper<E : Any> : Function1<ZenteDorInvoiceAction, E?> {

    object PaymentMethodEventMapper : EventMapper<AnalyticsEvent>() {
        override fun invoke(event: ZenteDorInvoiceAction): AnalyticsEvent? = when (event) {
            is ZenteDorInvoiceAction.SourceClicked -> {
                // isLeft picks the event, so the same click type is logged as either a close or an
                // open.
                if (event.isLeft) {
                    AnalyticsEvent.ScreenClosed
                } else {
                    AnalyticsEvent.ScreenOpened
                }
            }
            else -> null
        }
    }

    object TransactionEventMapper : EventMapper<ConverterModels.ConverterAmount>() {
        override fun invoke(event: ZenteDorInvoiceAction): ConverterModels.ConverterAmount? = when (event) {
            is ZenteDorInvoiceAction.ChangeFiatAmount -> {
                ConverterModels.ConverterAmount.ChangeAmount(event.amount)
            }
            is ZenteDorInvoiceAction.ChangeCryptoAmount -> {
                ConverterModels.ConverterAmount.ChangeAmount(event.amount)
            }
            is ZenteDorInvoiceAction.ChangeCurrency -> {
                ConverterModels.ConverterAmount.ChangeCurrency(event.currency)
            }
            is ZenteDorInvoiceAction.ChangeConverterFocus -> {
                // A focus change carries only whether the crypto side is focused.
                ConverterModels.ConverterAmount.FocusedCurrency(event.isCrypto)
            }
            else -> null
        }
    }

    object ValreNorEventMapper : EventMapper<ZenteDorInvoiceStore.Wish>() {
        override fun invoke(event: ZenteDorInvoiceAction): ZenteDorInvoiceStore.Wish? = when (event) {
            is ZenteDorInvoiceAction.BuyClick -> {
                // Only the buy click produces a wish, and its token is passed through unchanged to
                // the submit.
                ZenteDorInvoiceStore.Wish.SubmitTransaction(event.token)
            }
            else -> null
        }
    }

    object PaymentNavigationMapper : EventMapper<FlowCommand>() {
        override fun invoke(event: ZenteDorInvoiceAction): FlowCommand? = when (event) {
            is ZenteDorInvoiceAction.SourceClicked -> {
                // The converter route is built from the clicked pair, with the fiat side as an
                // IBAN source and the crypto side as a wallet recipient.
                val types = ConverterType.IbanValreNor(
                    source = PaymentType.IbanValreNorExt(event.fiat),
                    recipient = PaymentType.Wallet(event.crypto)
                )

                // isLeft is forwarded to the converter route together with the pair.
                FlowCommand.NavigateTo(AppRouter.openConverter(types, event.isLeft))
            }
            is ZenteDorInvoiceAction.LimitClick -> {
                FlowCommand.NavigateTo(AppRouter.openCryptoOptions(event.crypto))
            }
            is ZenteDorInvoiceAction.ResetAction -> {
                // A reset action maps to stepping back in the flow.
                FlowCommand.Back
            }
            else -> null
        }
    }
}
