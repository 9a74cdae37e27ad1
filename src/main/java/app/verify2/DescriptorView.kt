package app.verify2

import moxy.MvpView

/**
 * The descriptor check screen: the currency hint and the loading state while the code is sent.
 */
interface DescriptorView : MvpView {
    fun showDescriptor(descriptor: String)

    fun setLoading(isLoading: Boolean, message: String = "")
}
