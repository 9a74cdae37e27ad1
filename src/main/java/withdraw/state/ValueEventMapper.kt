/*
 * Passes the address of a parsed wallet address event on as a withdraw address wish; every other
 * converter event maps to null.
 */
package withdraw.state

import com.weldano.domain.features.WithdrawFeature
import converter.event.ConverterEvent

class ValueEventMapper : (ConverterEvent) -> WithdrawFeature.Wish? {
    override fun invoke(event: ConverterEvent): WithdrawFeature.Wish? {
        return when(event){
            is ConverterEvent.WalletAddressParsed -> WithdrawFeature.Wish.SetAddress(event.address)
            else -> null
        }
    }
}
