/*
 * Forwards the view model's screen states and close requests to a host activity that implements
 * StateRouter.
 */
package screen

import android.os.Bundle
import android.view.View
import base.BaseFragment
import app.sns.util.StateRouter

abstract class BaseStateFragment<VM: BaseStateViewModel> : BaseFragment<VM>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle; the state is dropped if the event or its content is null, or
        // if the host isn't a StateRouter.
        viewModel.state.observe(viewLifecycleOwner) { event ->
            event?.getContent()?.also {
                (activity as? StateRouter)?.handleState(it)
            }
        }
    }

    override fun onCloseRequested() {
        (activity as? StateRouter)?.onClose()
    }
}
