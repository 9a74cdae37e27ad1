/*
 * Joins a computed converter amount and a withdraw change-info news item into one fee update,
 * taking the address from the news (second) and the amount from the computation (first).
 */
package withdraw.state

import exchange.Converter
import app.exchange3.WithdrawFeeStore
import com.weldano.domain.features.WithdrawFeature

class PairStateMapper : (Pair<Converter.ConverterEvent.AmountsComputed, WithdrawFeature.News.ChangeInfo>) -> WithdrawFeeStore.WithdrawFeeEvent{
    override fun invoke(states: Pair<Converter.ConverterEvent.AmountsComputed, WithdrawFeature.News.ChangeInfo>): WithdrawFeeStore.WithdrawFeeEvent {
        return WithdrawFeeStore.WithdrawFeeEvent.UpdateFee(states.second.address, states.first.amount)
    }
}
