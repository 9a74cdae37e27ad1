/*
 * Routes withdraw screen events to separate outputs: each stateless object of this sealed class
 * maps a WithdrawEvent to one kind of result and returns null for events it does not handle.
 * Because foreign events are ignored, one event may reach several mappers; SourceClicked, for
 * example, is matched by both ScreenEventMapper and FragmentEventMapper.
 */
package withdraw.state

import com.github.terrakok.cicerone.androidx.FragmentScreen

import app.analytics.AnalyticsEvent
import app.auth.AppRouter
import exchange.Converter
import app.flow.FlowCommand
import app.topup2.TopUpConverterFragment
import app.withdraw.WithdrawWalletFragment.WithdrawEvent
import androidx.fragment.app.Fragment
import com.weldano.domain.features.WithdrawFeature
import com.weldano.models.entity.ConverterType
import com.weldano.models.entity.PaymentType
import app.exchange3.AddressQrFeature
import app.exchange3.WithdrawFeeStore

sealed class WithdrawEventMapper<E>: (WithdrawEvent) -> E {
    /**
     * Only a scanned QR code becomes a parse request, carrying the raw QR content and the crypto
     * it was scanned for.
     */
    object LimitEventMapper: WithdrawEventMapper<AddressQrFeature.AddressQrWish?>(){
        override fun invoke(event: WithdrawEvent): AddressQrFeature.AddressQrWish? {
            return when(event){
                is WithdrawEvent.ScannedQR -> AddressQrFeature.AddressQrWish.ParseQr(event.qr, event.crypto)
                else -> null
            }
        }
    }
    /**
     * Forwards only the id of the chosen fee option.
     */
    object FeeEventMapper: WithdrawEventMapper<WithdrawFeeStore.WithdrawFeeEvent?>(){
        override fun invoke(event: WithdrawEvent): WithdrawFeeStore.WithdrawFeeEvent? {
            return when(event){
                is WithdrawEvent.ChangeFee -> WithdrawFeeStore.WithdrawFeeEvent.SelectFee(event.id)
                else -> null
            }
        }
    }
    object ScreenEventMapper: WithdrawEventMapper<AnalyticsEvent?>() {
        override fun invoke(event: WithdrawEvent): AnalyticsEvent? {
            return when(event){
                is WithdrawEvent.SourceClicked -> when(event.isLeft){
                    true -> AnalyticsEvent.ScreenClosed
                    false -> AnalyticsEvent.ScreenOpened
                }
                else -> null
            }
        }
    }
    object FragmentEventMapper : WithdrawEventMapper<FlowCommand?>() {

        override fun invoke(event: WithdrawEvent): FlowCommand? {
            return when(event){
                is WithdrawEvent.AddressClicked -> FlowCommand.NavigateTo(AppRouter.openCryptoDetails(event.crypto))
                is WithdrawEvent.ResetEvent -> FlowCommand.Back
                is WithdrawEvent.OnSwapClicked -> ConverterType.QR(PaymentType.FriendWallet(event.source), PaymentType.Wallet(event.source))
                                .let { qr -> FragmentScreen { createQrFragment(qr) } }
                                .let { FlowCommand.NavigateTo(it) }
                is WithdrawEvent.LimitClick -> FlowCommand.NavigateTo(AppRouter.openCryptoOptions(event.crypto))
                is WithdrawEvent.SourceClicked -> ConverterType.Withdraw(PaymentType.Wallet(event.crypto), PaymentType.FriendWallet(event.crypto))
                                .let { FlowCommand.NavigateTo(AppRouter.openConverter(it, event.isLeft)) }
                else -> null
            }
        }

        private fun createQrFragment(qr: ConverterType.QR): Fragment {
            return TopUpConverterFragment.newInstance(qr)
        }
    }
    object ConverterEventMapper: WithdrawEventMapper<Converter.ConverterWish?>() {
        override fun invoke(event: WithdrawEvent): Converter.ConverterWish? {
            // The boolean of ChangeAmount marks which field the amount belongs to: true for
            // crypto, false for fiat.
            return when(event) {
                is WithdrawEvent.ChangeCryptoAmount -> Converter.ConverterWish.ChangeAmount(event.amount, true)
                is WithdrawEvent.ChangeFiatAmount -> Converter.ConverterWish.ChangeAmount(event.amount, false)
                is WithdrawEvent.ChangeCurrency -> Converter.ConverterWish.ChangeCurrency(event.currency)
                is WithdrawEvent.ChangeConverterFocus -> Converter.ConverterWish.FocusedCurrency(event.isCrypto)
                else -> null
            }
        }
    }
    object WithdrawEffectMapper: WithdrawEventMapper<WithdrawFeature.Wish?>() {
        override fun invoke(event: WithdrawEvent): WithdrawFeature.Wish? {
            return when(event) {
                is WithdrawEvent.ChangeAddress -> event.address.let { WithdrawFeature.Wish.SetAddress(it) }
                is WithdrawEvent.WithdrawClick -> WithdrawFeature.Wish.SubmitTransaction(event.amount, event.estimateId, event.fiatAmount, event.fee, !event.isFree)
                else -> null
            }
        }

    }

}
