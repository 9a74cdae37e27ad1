/*
 * Callbacks for an IBAN transfer flow: dismissal, picking a transaction, and selecting, changing
 * or confirming a fiat currency.
 */
package app.navigation

import com.weldano.models.entity.Currency
import com.weldano.models.entity.response.iban.IbanTransaction

interface IbanTransferListener {
    fun onDismissed()
    fun onIbanTransactionSelected(transaction: IbanTransaction)
    fun onFiatCurrencySelected(fiat: Currency.Fiat)
    fun onFiatCurrencyChanged(fiat: Currency.Fiat)
    fun onFiatCurrencyConfirmed(fiat: Currency.Fiat)
}
