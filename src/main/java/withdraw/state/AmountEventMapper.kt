/*
 * Turns a parsed wallet address that carries an amount into a crypto amount change for the
 * converter; any other event, or no amount, gives null.
 */
package withdraw.state

import exchange.Converter
import app.ui.formatPlainNumber
import converter.event.ConverterEvent

class AmountEventMapper : (ConverterEvent) -> Converter.ConverterWish? {
    override fun invoke(event: ConverterEvent): Converter.ConverterWish? {
        return when(event){
            is ConverterEvent.WalletAddressParsed -> event.amount?.let {
                Converter.ConverterWish.ChangeAmount(it.toDouble().formatPlainNumber(), true)
            }
            else -> null
        }
    }
}
