/*
 * Forwards dismissal of the IBAN transactions flow to the injected IbanTransferListener.
 */
package ui.flow

import androidx.lifecycle.ViewModel
import app.navigation.IbanTransferListener

class IbanTransactionsViewModel(private val navRoutes: IbanTransferListener) : ViewModel() {
    fun goBack() {
        navRoutes.onDismissed()
    }
}
