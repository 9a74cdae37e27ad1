package app.verify2

import app.base.CommandViewState
import moxy.MvpView
import moxy.viewstate.strategy.*

/** DescriptorView's view state, as Moxy's processor names it: its calls kept by their strategies and replayed to views that attach. */
class `DescriptorView$$State` : CommandViewState<DescriptorView>(), DescriptorView {
    override fun showDescriptor(descriptor: String) =
        command("showDescriptor", AddToEndSingleStrategy::class) { it.showDescriptor(descriptor) }

    override fun setLoading(isLoading: Boolean, message: String) =
        command("setLoading", AddToEndSingleStrategy::class) { it.setLoading(isLoading, message) }
}
