/*
 * Ends the flow by exiting the injected router on back navigation.
 */
package ui.syronex

import androidx.lifecycle.ViewModel
import app.flow.FlowRouter

class SyroNexViewModel(
    private val router: FlowRouter
) : ViewModel() {

    fun close() = router.exit()
}
