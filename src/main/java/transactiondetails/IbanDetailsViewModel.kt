/*
 * Wraps the flow router so that a back request exits the current router flow.
 */
package transactiondetails

import androidx.lifecycle.ViewModel
import app.flow.FlowRouter

class IbanDetailsViewModel(private val router: FlowRouter) : ViewModel() {
    fun navigateBack() {
        router.exit()
    }
}
