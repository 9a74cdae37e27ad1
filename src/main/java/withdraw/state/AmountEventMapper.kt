package withdraw.state

import app.converter.Converter
import app.ui.formatPlainNumber
import converter.event.ConverterEvent

class AmountEventMapper : (ConverterEvent) -> Converter.Event? {
    override fun invoke(event: ConverterEvent): Converter.Event? {
        return when(event){
            is ConverterEvent.WalletAddressParsed -> event.amount?.let {
                Converter.Event.Amount(it.toDouble().formatPlainNumber(), true)
            }
            else -> null
        }
    }
}
