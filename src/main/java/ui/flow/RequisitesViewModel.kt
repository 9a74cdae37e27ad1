/*
 * Closes the requisites flow by calling exit on the injected FlowRouter.
 */
package ui.flow

import androidx.lifecycle.ViewModel
import app.flow.FlowRouter

class RequisitesViewModel(private val router: FlowRouter) : ViewModel() {
    fun close() {
        router.exit()
    }
}
