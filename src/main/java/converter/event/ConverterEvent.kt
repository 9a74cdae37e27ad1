/*
 * Sealed set of converter events, each subclass carrying its own payload, so a `when` over them
 * can be exhaustive; NoOp is the only payload-free case.
 */
package converter.event

import com.weldano.models.entity.ConverterType
import com.weldano.models.entity.Currency

sealed class ConverterEvent {

    object NoOp : ConverterEvent()

    data class ConverterCurrencyChanged(val currency: Currency) : ConverterEvent()
    data class ConverterTypeChanged(val converterType: ConverterType) : ConverterEvent()
    data class UpdateTransactions(val cryptoCurrency: Currency.Crypto) : ConverterEvent()
    data class WalletAddressParsed(val address: String, val amount: Double?) : ConverterEvent()

}
